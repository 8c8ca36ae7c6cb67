package app.sequences

private class GeneratorIterator<T : Any>(private val source: GeneratorSequence<T>) : Iterator<T> {

    private var state = -2 // -2 means not started, -1 means the next item is not computed yet, 0 means iteration has ended, 1 means the next item is ready
    private var nextItem: T? = null

    private fun computeNext() {
        // The first item comes from initialValue, and each later one from the previous item.
        val item = if (state == -2) source.initialValue() else source.nextFunction(nextItem!!)
        nextItem = item

        // A null result ends iteration for good, since state 0 is never recomputed.
        state = if (item == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): T {
        if (state < 0) {
            computeNext()
        }

        if (state == 0) throw NoSuchElementException()
        val result = nextItem as T

        // Mark the item as consumed so the next call computes a new one
        state = -1
        return result
    }
}
