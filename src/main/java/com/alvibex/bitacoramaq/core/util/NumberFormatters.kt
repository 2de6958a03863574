package com.alvibex.bitacoramaq.core.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Argentine style numbers: dot for thousands and comma for decimals, e.g. 1234.5 as "1.234,5".
 */
object NumberFormatters {

    // DecimalFormat is not thread safe, so each call builds its own from these fixed symbols.
    private val symbols = DecimalFormatSymbols(Locale.ROOT).apply {
        groupingSeparator = '.'
        decimalSeparator = ','
    }

    fun formatNumber(value: Double): String = DecimalFormat("#,##0.##", symbols).format(value)

    fun formatLiters(value: Double): String = DecimalFormat("#,##0.#", symbols).format(value) + " L"

    fun formatOdometer(value: Double): String = DecimalFormat("#,##0.#", symbols).format(value)

    fun formatCurrency(value: Double): String = "$ " + DecimalFormat("#,##0.00", symbols).format(value)
}
