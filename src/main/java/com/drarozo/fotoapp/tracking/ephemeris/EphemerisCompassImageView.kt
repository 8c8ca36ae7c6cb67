/*
 * Draws a sun and moon compass over the image: for each body, hands toward the rise and set
 * azimuths and the current azimuth, a daily curve built from 24 hourly samples with solid and
 * dashed parts for above and below the horizon, and an icon at the body's current position.
 * setResult supplies the CelestialDataSet behind the hands and icons, while the hourly samples
 * come from the snapshot held by ModelHolder's model listener at draw time. onDraw renders into a
 * cached bitmap and reuses it while the snapshot and radius are unchanged; a different result
 * passed to setResult drops the cache. All positions are computed relative to the center, with
 * azimuth clockwise from up and altitude pulling points inward from the rim.
 */
package com.drarozo.fotoapp.tracking.ephemeris

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.EmbossMaskFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.drarozo.fotoapp.R

import logging.Logger2

import app.ephemeris.CelestialBody
import app.ephemeris.CelestialDataSet
import app.ephemeris.CelestialPaintConfig
import app.ephemeris.CelestialResult
import app.ephemeris.EphemerisManager
import app.ephemeris.EphemerisPreferences
import app.ephemeris.EphemerisSamples
import app.ephemeris.EphemerisSnapshot
import app.ephemeris.ModelHolder
import app.ephemeris.MapGeoUtils

import app.astro.RiseSetResult

import app.core3.DateUtils2

import geometry.Comparisons

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Every constructor loads the body colors and builds the one shared stroke paint, which onDraw
 * then changes before each hand, curve and icon it draws.
 */
class EphemerisCompassImageView : AppCompatImageView {
    /**
     * Set only through setResult; onDraw draws nothing while this is null, and replacing it with
     * an unequal value recycles the cached bitmap.
     */
    private var result: CelestialDataSet? = null
    /**
     * Snapshot last rendered into compassBitmap, compared by equality on the next draw to decide
     * whether the cached bitmap can be shown as it is.
     */
    var dataSet: EphemerisSnapshot? = null
    /**
     * Scratch values overwritten for each body in onDraw: this one from getBodyResult, the next
     * from bodyDataAlt for the current time.
     */
    var bodyResults: CelestialResult? = null
    var bodyTimeResults: CelestialResult? = null
    /**
     * Hand length used for the last render; for a 500 by 400 view it is 400 / 2 * 0.8 = 160
     * pixels.
     */
    var radius = 0
    /**
     * Cached rendering of the whole compass, the same size as the canvas; null forces a full
     * redraw.
     */
    var compassBitmap: Bitmap? = null
    /**
     * Size of the cached bitmap, compared with the canvas size to decide whether it must be
     * reallocated.
     */
    var bitmapHeight = 0
    var bitmapWidth = 0
    private val radiusScale = 0.8
    /**
     * Above the horizon a point moves inward by up to 40% of the radius at the zenith; below it,
     * by up to 90% at the nadir (see getPointOfAltitude).
     */
    private val innerScale = 0.4
    private val outerScale = 0.9
    private val paint: Paint = Paint()
    /**
     * Half the icon size in pixels, rounded; each icon is drawn as a square twice this size
     * centered on the body's position.
     */
    private val imageHalfSize: Int = Math.round(resources.getDimension(R.dimen.ephemeris_compass_image_size) / 2.0).toInt()
    /**
     * One color set per body, indexed by ordinal; loadStyles fills the SUN and MOON entries.
     */
    private val bodyStyles: Array<CelestialPaintConfig> = Array(CelestialBody.values().size){ CelestialPaintConfig() }
    private val center = Point()
    /**
     * The thicker width is used for the current-direction hand, the standard width for the rise
     * and set hands and for the daily curves.
     */
    private val curStrokeWidth: Float = resources.getDimension(R.dimen.ephemeris_compass_cur_stroke_width)
    private val stdStrokeWidth: Float = resources.getDimension(R.dimen.ephemeris_compass_std_stroke_width)
    /**
     * Dashes marking a current hand or curve part below the horizon.
     */
    private val dashEffect: DashPathEffect
    /**
     * Resolved once in the constructor and chosen in onDraw by the sign of the sun's current
     * elevation.
     */
    private val sunUpDrawable: Drawable?
    private val sunDownDrawable: Drawable?

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // loadStyles reads colors through the context, so it runs only after the superclass
        // constructor has finished.
        loadStyles()
        // Emboss light comes from direction (1, 1, 1) with ambient 0.4, specular 2 and blur radius
        // 3.
        val mask = floatArrayOf(1f, 1f, 1f)
        val emboss = EmbossMaskFilter(mask, 0.4f, 2f, 3f)
        val scale = context.resources.displayMetrics.density
        // Dash and gap lengths are 10 and 5 dp rounded to whole pixels: at density 2.0 they are
        // 20.5 and 10.5, truncated to 20 and 10.
        val intervals = floatArrayOf(
            (scale * 10 + 0.5f).toInt().toFloat(),
            (scale * 5 + 0.5f).toInt().toFloat()
        )
        dashEffect = DashPathEffect(intervals, 0f)
        // Every hand and curve is stroked rather than filled, with square ends and the embossed,
        // antialiased look.
        paint.style = Paint.Style.STROKE
        paint.maskFilter = emboss
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.SQUARE
        sunUpDrawable = DateUtils2.getDrawable(context, R.drawable.ic_sun_up)
        sunDownDrawable = DateUtils2.getDrawable(context, R.drawable.ic_sun_down)
    }

    /**
     * Same setup as the three-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadStyles()
        val mask = floatArrayOf(1f, 1f, 1f)
        val emboss = EmbossMaskFilter(mask, 0.4f, 2f, 3f)
        val scale = context.resources.displayMetrics.density
        val intervals = floatArrayOf(
            (scale * 10 + 0.5f).toInt().toFloat(),
            (scale * 5 + 0.5f).toInt().toFloat()
        )
        dashEffect = DashPathEffect(intervals, 0f)
        paint.style = Paint.Style.STROKE
        paint.maskFilter = emboss
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.SQUARE
        sunUpDrawable = DateUtils2.getDrawable(context, R.drawable.ic_sun_up)
        sunDownDrawable = DateUtils2.getDrawable(context, R.drawable.ic_sun_down)
    }

    /**
     * Same setup as the three-argument constructor.
     */
    constructor(context: Context) : super(context) {
        loadStyles()
        val mask = floatArrayOf(1f, 1f, 1f)
        val emboss = EmbossMaskFilter(mask, 0.4f, 2f, 3f)
        val scale = context.resources.displayMetrics.density
        val intervals = floatArrayOf(
            (scale * 10 + 0.5f).toInt().toFloat(),
            (scale * 5 + 0.5f).toInt().toFloat()
        )
        dashEffect = DashPathEffect(intervals, 0f)
        paint.style = Paint.Style.STROKE
        paint.maskFilter = emboss
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.SQUARE
        sunUpDrawable = DateUtils2.getDrawable(context, R.drawable.ic_sun_up)
        sunDownDrawable = DateUtils2.getDrawable(context, R.drawable.ic_sun_down)
    }

    /**
     * Compares with equality; when the result differs, the cached bitmap is recycled and cleared
     * so the next onDraw cannot reuse it, but no invalidate is issued here.
     */
    fun setResult(result: CelestialDataSet) {
        if (this.result != result) {
            if (compassBitmap != null) {
                compassBitmap!!.recycle()
                compassBitmap = null
            }
            this.result = result
            if (Logger2.level()>0) Logger2.debug("setResults: new result", null)
        } else {
            if (Logger2.level()>0) Logger2.debug("setResults: same result", null)
        }
    }

    /**
     * Synchronized on the view so concurrent reloads do not interleave; colors already in the
     * cached bitmap stay until something else forces a redraw.
     */
    @Synchronized
    fun loadStyles() {
        bodyStyles[CelestialBody.SUN.ordinal].apply {
            with(EphemerisPreferences.Companion) {
                riseLineColor = context.getSunRiseColor()
                setLineColor = context.getSunSetColor()
                curLineColor = context.getSunTimeColor()
                elevVisibleLineColor = context.getSunElevVisibleColor()
                elevInvisibleLineColor = context.getSunElevInvisibleColor()
            }
        }
        bodyStyles[CelestialBody.MOON.ordinal].apply {
            with(EphemerisPreferences.Companion) {
                riseLineColor = context.getMoonRiseColor()
                setLineColor = context.getMoonSetColor()
                curLineColor = context.getMoonTimeColor()
                elevVisibleLineColor = context.getMoonElevVisibleColor()
                elevInvisibleLineColor = context.getMoonElevInvisibleColor()
            }
        }
    }

    /**
     * Nothing extra is drawn in the layout editor, before setResult, on an empty canvas, or while
     * the model has no snapshot.
     */
    override fun onDraw(canvas: Canvas) {
        if (Logger2.level()>0) Logger2.debug("onDraw: start", null)
        super.onDraw(canvas)
        if (isInEditMode) return
        if(result==null) return
        if (canvas.width == 0 || canvas.height == 0) {
            return
        }
        // null while no data set has been calculated yet
        ModelHolder.getModel().listener?.snapshot?.let { snapshot  ->
            val newRadius: Int = (Math.min(width, height) / 2 * radiusScale).toInt()
            // Cache hit: same snapshot and same radius, and the bitmap was not dropped by
            // setResult, so it is blitted without redrawing.
            if (compassBitmap != null && snapshot == dataSet && newRadius == radius) {
                canvas.drawBitmap(compassBitmap!!, 0f, 0f, null)
                if (Logger2.level()>0) Logger2.debug("onDraw: end, no change", null)
                return
            }
            dataSet = snapshot
            radius = newRadius
            // A new bitmap is allocated only on the first draw, after setResult dropped it, or
            // when the canvas size changed.
            if (canvas.width != bitmapWidth || canvas.height != bitmapHeight || compassBitmap == null) {
                if (compassBitmap != null) {
                    compassBitmap!!.recycle()
                }
                compassBitmap = Bitmap.createBitmap(
                    canvas.width,
                    canvas.height,
                    Bitmap.Config.ARGB_8888
                )
                bitmapWidth = canvas.width
                bitmapHeight = canvas.height
            }
            // Cleared because a reused bitmap still holds the previous drawing.
            compassBitmap!!.eraseColor(Color.TRANSPARENT)
            val newCanvas = Canvas(compassBitmap!!)
            // Center from the view size with integer halves; all center-relative points below are
            // shifted by it.
            center[width / 2] = height / 2
            for (body in CelestialBody.values()) {
                // Both results are re-read for every body, and all drawing for a body is skipped
                // when it has no rise/set result.
                bodyResults = result!!.getBodyResult(body)
                bodyTimeResults = result!!.bodyDataAlt[body.ordinal].results
                // Reset before the rise and set hands, since the previous body left the paint
                // thick and possibly dashed.
                paint.strokeWidth = stdStrokeWidth
                paint.pathEffect = null
                if (bodyResults != null) {
                    // The rise hand is drawn only when dateTime is set, and the set hand only when
                    // riseDateTime is set.
                    if ((bodyResults as RiseSetResult).dateTime != null) {
                        paint.color = bodyStyles[body.ordinal].riseLineColor
                        drawHand(
                            radius,
                            center,
                            newCanvas,
                            result!!.bodyData[body.ordinal].riseAzimuthRad,
                            paint
                        )
                    }
                    if ((bodyResults as RiseSetResult).riseDateTime != null) {
                        paint.color = bodyStyles[body.ordinal].setLineColor
                        drawHand(
                            radius,
                            center,
                            newCanvas,
                            result!!.bodyData[body.ordinal].setAzimuthRad,
                            paint
                        )
                    }
                    paint.color = bodyStyles[body.ordinal].curLineColor
                    paint.strokeWidth = curStrokeWidth
                    // Solid when the current elevation is zero or more, dashed when it is negative
                    // or there is no current-time result.
                    paint.pathEffect =
                        if (bodyTimeResults != null && (bodyTimeResults as RiseSetResult).elevation >= 0) null else dashEffect
                    // Without a current-time result both values fall back to 0, so the hand points
                    // straight up and the icon sits on the rim.
                    val azimuth =
                        if (bodyTimeResults == null) 0.0 else (bodyTimeResults as RiseSetResult?)!!.azimuth
                    val elevation =
                        if (bodyTimeResults == null) 0.0 else (bodyTimeResults as RiseSetResult?)!!.elevation

                    // draw "current" body direction hand
                    drawHand(radius, center, newCanvas, azimuth, paint)

                    // the daily curve is drawn as two paths, one above and one below the horizon
                    val pointArray = arrayOfNulls<Point>(24)
                    // One point per hourly sample: azimuth from the raw sun or moon array and
                    // altitude from getAngleRadians, both for hour i.
                    for (i in 0..23) {
                        val azi: Double
                        azi = when (body) {
                            CelestialBody.SUN -> (snapshot as EphemerisSamples).sunRaw[i].toDouble()
                            CelestialBody.MOON -> (snapshot as EphemerisSamples).moonRaw[i].toDouble()
                        }
                        pointArray[i] =
                            getPointOfAltitude(
                                radius,
                                azi.toDouble(),
                                (snapshot as EphemerisSamples).getAngleRadians(i, body)
                            )
                    }
                    // Any exception while building the paths turns into two empty paths, so that
                    // body's curve is skipped while its icon is still drawn.
                    val pathArray =  try {
                        // the first point is repeated at the end to close the daily curve
                        val closedPoints = arrayOfNulls<Point>(25)
                        for (i in 0..24) {
                            closedPoints[i] = if (i < 24) pointArray[i] else pointArray[0]
                        }
                        // cubic bezier control points for each segment
                        val cpA = Comparisons.bezierControls(closedPoints)
                        val cp0 = cpA[0]
                        val cp1 = cpA[1]
                        // find which hours are above the horizon and where the curve crosses it
                        val isAbove = arrayOfNulls<Boolean>(24)
                        // Only an altitude strictly above zero counts as visible; exactly zero
                        // counts as below.
                        for (i in 0..23) {
                            val angleRadiansAtFirstPoint = (snapshot as EphemerisSamples).getAngleRadians(i, body)
                            isAbove[i] = angleRadiansAtFirstPoint > 0
                        }
                        var iLastAbove = -1
                        var iStart = -1
                        // Scans the 24 hours in a ring; with hours 6 to 17 above, iStart becomes 6
                        // and iLastAbove becomes 18, the first hour below. If the curve crosses
                        // more than once, the last crossing found wins.
                        for (i in 0..23) {
                            val n = (i + 1) % 24
                            var b = i - 1
                            if (b < 0) b = 23
                            if (isAbove[i]!! && !isAbove[n]!!) iLastAbove = n
                            else if (!isAbove[b]!! && isAbove[i]!!) iStart = i
                        }
                        when {
                            // The first path runs from the rising hour to the first hour below,
                            // including the segment that crosses the horizon; the second runs from
                            // there back to the rising hour, both wrapping modulo 24.
                            iStart != -1 && iLastAbove != -1 -> {
                                val path1 = Path()
                                val point = pointArray[iStart]
                                path1.moveTo(point!!.x.toFloat(), point.y.toFloat())
                                var iPrev = iStart
                                while (true) {
                                    var i = iPrev + 1
                                    i %= 24
                                    path1.cubicTo(
                                        cp0[iPrev].x.toFloat(),
                                        cp0[iPrev].y.toFloat(),
                                        cp1[iPrev].x.toFloat(),
                                        cp1[iPrev].y.toFloat(),
                                        pointArray[i]!!.x.toFloat(),
                                        pointArray[i]!!.y.toFloat()
                                    )
                                    if (i == iLastAbove) {
                                        break
                                    }
                                    iPrev = i
                                }
                                val path2 = Path()
                                val point1 = pointArray[iLastAbove]
                                path2.moveTo(point1!!.x.toFloat(), point1.y.toFloat())
                                iPrev = iLastAbove
                                while (true) {
                                    var i = iPrev + 1
                                    i %= 24
                                    path2.cubicTo(
                                        cp0[iPrev].x.toFloat(),
                                        cp0[iPrev].y.toFloat(),
                                        cp1[iPrev].x.toFloat(),
                                        cp1[iPrev].y.toFloat(),
                                        pointArray[i]!!.x.toFloat(),
                                        pointArray[i]!!.y.toFloat()
                                    )
                                    if (i == iStart) {
                                        break
                                    }
                                    iPrev = i
                                }
                                arrayOf(path1, path2)
                            }
                            else -> {
                                // No crossing was found: one closed curve through all 25 points,
                                // counted as visible when hour 0 is above the horizon and as
                                // hidden otherwise.
                                val path = Path()
                                val point = closedPoints[0]
                                path.moveTo(point!!.x.toFloat(), point.y.toFloat())
                                for (i in cp0.indices) {
                                    path.cubicTo(
                                        cp0[i].x.toFloat(),
                                        cp0[i].y.toFloat(),
                                        cp1[i].x.toFloat(),
                                        cp1[i].y.toFloat(),
                                        closedPoints[i + 1]!!.x.toFloat(),
                                        closedPoints[i + 1]!!.y.toFloat()
                                    )
                                }
                                path.close()
                                if ((snapshot as EphemerisSamples).getAngleRadians(0, body) > 0) arrayOf(path, Path()) else arrayOf(Path(), path)
                            }
                        }
                    }
                    catch(e: Exception) {
                        null
                    } ?: arrayOf(Path(),Path()) // in case of errors
                    //draw the bezier paths
                    for(i in 0..1) {
                        // Index 0 is the visible part, solid in the visible color; index 1 is the
                        // hidden part, dashed in the invisible color.
                        paint.pathEffect = if(i==0) null else dashEffect
                        paint.color = if(i==0) bodyStyles[body.ordinal].elevVisibleLineColor else bodyStyles[body.ordinal].elevInvisibleLineColor
                        // Offsetting changes the paths in place, moving them from center-relative
                        // points to view coordinates.
                        pathArray[i].offset(center.x.toFloat(),center.y.toFloat())
                        newCanvas.drawPath(pathArray[i],paint)
                    }
                    val drawable = when (body) {
                        CelestialBody.MOON -> {
                            // treated as northern while the location is not available
                            val isSouthern = ((snapshot as EphemerisSamples).location?.latitude ?: 0.0) < 0.0
                            // Moon age is rounded, clamped to 0..29 and mirrored south of the
                            // equator: age 7.6 picks icon 8 in the north and icon 21 in the south.
                            var iMoonAge = Math.round((bodyResults as RiseSetResult?)!!.moonAge)
                                    .toInt()
                            if(iMoonAge<0) iMoonAge=0
                            if(iMoonAge>=30) iMoonAge=29
                            if(isSouthern) iMoonAge=29-iMoonAge
                            DateUtils2.getDrawable(context, MapGeoUtils.moonPhaseIcons[iMoonAge])
                        }
                        // Sun icon follows the same elevation test as the current hand: zero or
                        // more uses the "up" icon.
                        CelestialBody.SUN -> if (elevation >= 0) sunUpDrawable else sunDownDrawable
                    }
                    if (drawable != null) {
                        // The icon uses the same altitude mapping as the curve, so it sits on the
                        // daily curve at the current time.
                        val point = getPointOfAltitude(radius, azimuth, elevation)
                        drawable.setBounds(
                            (point.x - imageHalfSize + center.x),  // left
                            (point.y - imageHalfSize + center.y),  // top
                            (point.x + imageHalfSize + center.x),  // right
                            (point.y + imageHalfSize + center.y) // bottom
                        )
                        drawable.draw(newCanvas)
                    }
                }
            }
            canvas.drawBitmap(compassBitmap!!, 0f, 0f, null)
            if (Logger2.level()>0) Logger2.debug("onDraw: end", null)
        }
    }

    /**
     * Above the horizon the point moves inward by [innerScale], below it by [outerScale].
     * @param altitudeRadians altitude in radians, negative below the horizon
     */
    fun getPointOfAltitude(radius: Int, azimuthRadians: Double, altitudeRadians: Double): Point {
        // With radius 100, altitude pi/4 gives 100 * (1 - 0.4 * 0.5) = 80 and altitude -pi/4 gives
        // 100 * (1 - 0.9 * 0.5) = 55; both horizons map to the full radius.
        return if(altitudeRadians>0) {
            getPointForAngle(radius*(1.0-innerScale*(altitudeRadians/PI*2.0)), azimuthRadians)
        }
        else {
            getPointForAngle(radius*(1.0-outerScale*((-altitudeRadians)/PI*2.0)), azimuthRadians)
        }
    }

    /**
     * Point relative to the center in the direction of the azimuth, with y pointing down.
     * @param radius distance from the center
     * @param azimuthRadians direction in radians, clockwise from up
     */
    private fun getPointForAngle(radius: Double, azimuthRadians: Double): Point {
        // Azimuth 0 gives (0, -radius), straight up on screen; azimuth pi/2 gives (radius, 0), to
        // the right. Coordinates are truncated toward zero.
        return Point(
            (radius * sin(azimuthRadians)).toInt(),
            (-radius * cos(azimuthRadians)).toInt()
        )
    }

    /**
     * drawHand needs no view state, so it is callable without an instance.
     */
    companion object {
        /**
         * @param radiusPx  length of the hand in pixels
         * @param center
         * @param canvas
         * @param angle     direction of the hand in radians, clockwise from up
         * @param paint
         */
        fun drawHand(radiusPx: Int, center: Point, canvas: Canvas, angle: Double, paint: Paint) {
            // The end point keeps y positive upward and the line subtracts it from the center, so
            // angle 0 points straight up, matching getPointForAngle.
            val endPoint = Point(
                ((radiusPx * sin(angle))).toInt(),
                ((radiusPx * cos(angle))).toInt()
            )
            canvas.drawLine(
                center.x.toFloat(),
                center.y.toFloat(),
                (center.x + endPoint.x).toFloat(),
                (center.y - endPoint.y).toFloat(),
                paint
            )
        }
    }
}
