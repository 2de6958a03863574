package com.alvibex.bitacoramaq.ui.reports

/** Content type lambda that gives every list item no content type. */
object NullContentType : (Any?) -> Nothing? {
    /**
     * Null for every item lets any item reuse any other item's composition.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
