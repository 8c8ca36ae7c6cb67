/*
 * Yields, one at a time and only when asked, the ranges of the input that lie between matches of
 * the sequence's finder. Each calcNext call yields the text from lastEnd up to the next match.
 * Once no match remains or the limit is reached, it yields the rest of the input and ends on the
 * following call.
 */
package app.textsearch

import java.util.NoSuchElementException

class RegexMatchIterator(

        private val sequence: TextSearchSequence

) : Iterator<IntRange> {

    /**
     * -1 means the next range is not computed yet, 1 means nextRange is ready, and 0 means no
     * ranges are left.
     */
    private var state = -1

    private var nextRange: IntRange? = null

    private var lastEnd = br.d_2.l(sequence.startIndex, sequence.input.length)

    private var nextStart = lastEnd

    private var matchCount = 0

    private fun calcNext() {

        if (nextStart < 0) {

            state = 0

            nextRange = null

        } else {

            // matchCount only grows when limit is positive. With limit 2, the first call counts 1
            // and searches, and the second counts 2 and yields the remainder, so at most limit
            // ranges come out.
            if (sequence.limit > 0 && ++matchCount >= sequence.limit || nextStart > sequence.input.length) {

                nextRange = lastEnd.rangeTo(sequence.input.lastIndex)

                nextStart = -1

            } else {

                val match = sequence.finder(sequence.input, nextStart)

                if (match == null) {

                    nextRange = lastEnd.rangeTo(sequence.input.lastIndex)

                    nextStart = -1

                } else {

                    val (index, length) = match

                    // For "a,b" with a one-character match at 1, this yields 0 until 1 and sets
                    // lastEnd to 2. The next search finds nothing and yields 2..2.
                    nextRange = lastEnd until index

                    lastEnd = index + length

                    // an empty match moves one character on so the search cannot get stuck
                    nextStart = lastEnd + if (length == 0) 1 else 0

                }
            }

            state = 1
        }
    }

    override fun hasNext(): Boolean {

        if (state == -1) calcNext()

        return state == 1
    }

    override fun next(): IntRange {

        if (state == -1) calcNext()

        if (state == 0) throw NoSuchElementException()

        val result = nextRange!!

        nextRange = null

        state = -1

        return result
    }
}
