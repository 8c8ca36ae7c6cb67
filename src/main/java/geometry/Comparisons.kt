package geometry

import android.graphics.Point

/**
 * Smooth curves through sample points.
 */
object Comparisons {

    /**
     * The control points of the cubic Bézier segments of a smooth curve through [knots] (first
     * derivatives continuous at each inner knot). Segment i runs from knots[i] to knots[i + 1]
     * with controls result[0][i] and result[1][i]; both arrays hold knots.size - 1 points.
     */
    @JvmStatic
    fun bezierControls(knots: Array<Point?>): Array<Array<Point>> {
        val n = knots.size - 1
        require(n >= 1) { "at least two knots needed" }
        val px = DoubleArray(n + 1) { knots[it]!!.x.toDouble() }
        val py = DoubleArray(n + 1) { knots[it]!!.y.toDouble() }
        if (n == 1) {
            // A straight line: controls at a third and two thirds of the way.
            val first = Point(((2 * px[0] + px[1]) / 3).toInt(), ((2 * py[0] + py[1]) / 3).toInt())
            val second = Point(((px[0] + 2 * px[1]) / 3).toInt(), ((py[0] + 2 * py[1]) / 3).toInt())
            return arrayOf(arrayOf(first), arrayOf(second))
        }
        val firstX = firstControls(px, n)
        val firstY = firstControls(py, n)
        val first = Array(n) { Point(firstX[it].toInt(), firstY[it].toInt()) }
        val second = Array(n) {
            if (it < n - 1) Point((2 * px[it + 1] - firstX[it + 1]).toInt(), (2 * py[it + 1] - firstY[it + 1]).toInt())
            else Point(((px[n] + firstX[n - 1]) / 2).toInt(), ((py[n] + firstY[n - 1]) / 2).toInt())
        }
        return arrayOf(first, second)
    }

    /** Solves the tridiagonal system for the first control points of one coordinate. */
    private fun firstControls(p: DoubleArray, n: Int): DoubleArray {
        val rhs = DoubleArray(n) {
            when (it) {
                0 -> p[0] + 2 * p[1]
                n - 1 -> (8 * p[n - 1] + p[n]) / 2.0
                else -> 4 * p[it] + 2 * p[it + 1]
            }
        }
        val x = DoubleArray(n)
        val tmp = DoubleArray(n)
        var b = 2.0
        x[0] = rhs[0] / b
        for (i in 1 until n) {
            tmp[i] = 1 / b
            b = (if (i < n - 1) 4.0 else 3.5) - tmp[i]
            x[i] = (rhs[i] - x[i - 1]) / b
        }
        for (i in 1 until n) {
            x[n - i - 1] -= tmp[n - i] * x[n - i]
        }
        return x
    }
}
