package com.alvibex.bitacoramaq.data.repository

class OdomThenDescendingComparator(
    private val previous: Comparator<OdomEntry>
) : Comparator<OdomEntry> {
    override fun compare(a: OdomEntry, b: OdomEntry): Int {
        val c = previous.compare(a, b)
        if (c != 0) return c
        // Reached only on a tie in the previous order; higher odom values come first.
        return compareValues(b.odom, a.odom)
    }
}
