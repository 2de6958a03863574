package com.alvibex.bitacoramaq.data.repository

class OdomDateDescendingComparator : Comparator<OdomEntry> {
    /**
     * Arguments are swapped, so greater date strings come first.
     */
    override fun compare(a: OdomEntry, b: OdomEntry): Int = compareValues(b.date, a.date)
}
