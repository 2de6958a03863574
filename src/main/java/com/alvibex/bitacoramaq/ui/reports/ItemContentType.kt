package com.alvibex.bitacoramaq.ui.reports

/** Maps a list index to the content type of the item at that index. */
class ItemContentType<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    /**
     * Items are read on each call, so they must match the lazy list's count.
     */
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
