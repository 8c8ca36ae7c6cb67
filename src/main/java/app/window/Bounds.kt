/*
 * Keeps an immutable copy of a Rect's four edges, taken once at construction. It adds derived
 * size, conversion back to a Rect and value equality.
 */
package app.window

import android.graphics.Rect

class Bounds(rect: Rect) {
    val left: Int
    val top: Int
    val right: Int
    val bottom: Int

    init {
        this.left = rect.left
        this.top = rect.top
        this.right = rect.right
        this.bottom = rect.bottom
    }

    /**
     * Not clamped: an inverted rect such as top 50 and bottom 20 gives a height of -30.
     */
    val height: Int
        get() = bottom - top

    val width: Int
        get() = right - left

    /**
     * Builds a new Rect on each call, so callers may change it without affecting this object.
     */
    fun toRect(): Rect {
        return Rect(left, top, right, bottom)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val bounds = o as Bounds

        if (left != bounds.left) return false
        if (top != bounds.top) return false
        if (right != bounds.right) return false
        return bottom == bounds.bottom
    }

    override fun hashCode(): Int {
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    /**
     * Produces, for example, "Bounds { [0,0,100,50] }".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(Bounds::class.java.simpleName).append(" { ")
                .append("[").append(left).append(',').append(top).append(',').append(right).append(',').append(bottom).append("] }")
        return sb.toString()
    }

}
