package http

import httputil.validateHeaderName
import httputil.validateHeaderValue

/** A mutable sequence of HTTP header names and values. */
class HeadersBuilder(

) {
    /**
     * Flat pairs: each name sits at an even index and its value at the next index.
     */
    internal val namesAndValues = ArrayList<String>(20)

    /**
     * Add an HTTP header to this set.
     */
    fun add(name: String, value: String) {
        name.validateHeaderName()
        value.validateHeaderValue(name)
        addUnchecked(name, value)
    }

    internal fun addUnchecked(name: String, value: String) {
        // Skips validation, and only the value is trimmed.
        namesAndValues.addAll(listOf(name, value.trim()))
    }

    /**
     * Remove all headers for [name].
     */
    fun removeAll(name: String) {
        var index = 0
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index], ignoreCase = true)) {
                namesAndValues.removeAt(index) // name
                namesAndValues.removeAt(index) // value
                // Steps back so the pair shifted into this slot is checked next. After removing at
                // 2, index 2 is checked again.
                index -= 2
            }
            index += 2
        }
    }

    fun build(): Headers = Headers(namesAndValues.toTypedArray())
}
