package com.alvibex.bitacoramaq.ui.reports

/** Maps a list index to the key of the item at that index. */
class ItemKey<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * An index outside the list throws; keys must stay unique.
     */
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
