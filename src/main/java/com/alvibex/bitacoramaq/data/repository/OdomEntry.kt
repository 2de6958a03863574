package com.alvibex.bitacoramaq.data.repository

/**
 * date is a String, so sorting compares it character by character.
 */
data class OdomEntry(val odom: Double, val date: String)
