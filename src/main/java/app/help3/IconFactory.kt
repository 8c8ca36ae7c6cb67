/*
 * Turns string ids and HTML snippets into Drawables and Spanned text for the UI. getIcon resolves
 * an id in a fixed order. Ids that need custom drawing come first: icons built from inflated or
 * custom views, lock icons, or icons with fixed colour tints. Plain resources come next, and
 * resources tinted with the theme's colorSecondary come last. The companion helpers do the view
 * snapshotting and tinting and can be used without an instance. The pixel size for view-based
 * icons is computed once per factory from the display density.
 */
package app.help3

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.LockIcons
import com.drarozo.android.fw.ui.ArchiveStatusActionView
import com.drarozo.fotoapp.R

open class IconFactory(context: Context) {

    private val iconSizePx : Int

    init {
        // 32 dp rounded to whole pixels: density 2.625 gives 84.0 + 0.5, truncated to 84; density
        // 1.5 gives 48.
        iconSizePx = (32 * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Parses HTML and hands this factory and the context to HtmlImageGetter for images; API 24 and
     * later use the legacy mode flag, while older versions use the deprecated overload.
     */
    fun fromHtml(context: Context, source: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.text.Html.fromHtml(source, android.text.Html.FROM_HTML_MODE_LEGACY,
                    HtmlImageGetter(this, context), null)
        } else {
            @Suppress("DEPRECATION") android.text.Html.fromHtml(source,
                    HtmlImageGetter(this, context),
                    null)
        }
    }

    fun getStringResourceHtml(context: Context, resourceRef : Int) : Spanned {
        return fromHtml(context, context.resources.getString(resourceRef))
    }

    /**
     * Returns null for a null or empty id and for ids found in neither map; both maps are rebuilt
     * on every call.
     */
    open fun getIcon(context: Context, id: String?): Drawable? {

        if (null == id || id.isEmpty()) return null

        // icons shown as they are
        val plainMapping = mapOf(
        "purchased" to R.drawable.icon_purchaseTickOk,
        "purchase_invalid" to R.drawable.icon_purchaseTickInvalid,
        "button_add" to android.R.drawable.ic_input_add)

        // icons tinted with the theme's secondary colour
        val mapping = mapOf(
        "ratingStar" to R.drawable.icon_ratingStar,
        "icon_add" to -1,
        "icon_camera" to R.drawable.icon_cameraButton,
        "icon_archive" to -1,
        "icon_import" to R.drawable.icon_importButtonToolbar,
        "icon_export" to R.drawable.icon_exportButtonToolbar,
        "archive" to R.drawable.icon_archiveButton,
        "delete" to R.drawable.icon_deleteButton,
        "for_purchase" to R.drawable.icon_purchaseButton,
        "mood_good_black" to R.drawable.ic_mood_good_black_24dp,
        "mood_bad_black" to R.drawable.ic_mood_bad_black_24dp,
        "mood_good" to -1,
        "mood_bad" to -1,
        "favourites" to R.drawable.icon_rateButtonToolbar,
        "tracks" to R.drawable.icon_tracksButtonToolbar,
        "tracking" to R.drawable.icon_trackingButtonToolbar,
        "current_place" to R.drawable.icon_currentPlace,
        "map_cluster" to R.drawable.icon_mapMarkerClusterButton,
        "map_clear" to R.drawable.icon_map_clear,
        "lock_opened" to -1,
        "lock_closed" to -1,
        "search" to R.drawable.icon_searchButton,
        "icon_microphone" to R.drawable.icon_microphoneButton,
        "action_settings" to R.drawable.icon_settingsButtonToolbar,
        "overflow" to R.drawable.icon_overflow,
        "icon_reset_defaults" to R.drawable.icon_resetDefaultButtonToolbar,
        "action_share" to R.drawable.ic_share_black_24dp,
        "file_open" to R.drawable.icon_file_open,
        "undo" to R.drawable.icon_undoButton,
        "time_now" to R.drawable.icon_timeNow,
        "button_delete" to android.R.drawable.ic_menu_delete,
        "home" to R.drawable.icon_homeButton)

        // Ids matched here return before the maps are consulted, so ratingStar gets its fixed
        // colour rather than the theme tint its mapping entry would give.
        when(id) {
            "icon_add" -> {
                val inflater = context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The view is inflated with no parent, so viewToBitmap is handed square iconSizePx
                // layout params for it.
                val v = inflater.inflate(R.layout.include_fab_add, null)
                return viewToBitmap(v, ViewGroup.LayoutParams(iconSizePx, iconSizePx))
            }
            "lock_closed" -> {
                return LockIcons.createLockedIcon(context)
            }
            "lock_opened" -> {
                return LockIcons.createUnlockedIcon(context)
            }
            "icon_archive" -> {
                return viewToBitmap(
                        ArchiveStatusActionView(context),
                        ViewGroup.LayoutParams(iconSizePx, iconSizePx))
            }
            "mood_good" -> return tintedIcon(
                    context,
                    R.drawable.ic_mood_good_black_24dp,
                    R.color.ratingMoodGood)
            "mood_bad" -> return tintedIcon(
                    context,
                    R.drawable.ic_mood_bad_black_24dp,
                    R.color.ratingMoodBad)
            "ratingStar" -> return tintedIcon(
                    context,
                    R.drawable.icon_ratingStar,
                    R.color.ratingStar)
        }

        // Inside apply, this is the resource id; AppCompat loading is tried first, and any
        // Throwable falls back to ResourcesCompat.
        plainMapping[id]?.apply {
            return try {
                androidx.appcompat.content.res.AppCompatResources.getDrawable(context, this)
            } catch (t: Throwable) { // fallback
                ResourcesCompat.getDrawable(context.resources, this, null)
            }
        }

        mapping[id]?.apply {
            // -1 marks ids that the when block above draws; they never reach here, but the check
            // keeps -1 from being loaded as a resource.
            if (-1 != this) {
                return tintedThemeIcon(context, this)
            }
        }
        return null
    }

    companion object {

        /**
         * Snapshots a detached view: it is measured with no size limit, laid out at its measured
         * size, and its drawing cache is wrapped as a BitmapDrawable.
         */
        fun viewToBitmap(
                view: View,
                layoutParams: ViewGroup.LayoutParams): BitmapDrawable {

            //Provide it with a layout params. It will use this as guideline for defining itself.
            view.isDrawingCacheEnabled = true
            view.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW
            view.layoutParams = layoutParams

            val measureSpec = View.MeasureSpec.makeMeasureSpec(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED)

            //Determine the size of the view
            view.measure(measureSpec, measureSpec)
            // Layout must come before buildDrawingCache, because the cache is drawn at the view's
            // laid-out width and height.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()

            return BitmapDrawable(view.context.resources, view.drawingCache)
        }

        /**
         * Loads the drawable and tints it with a colour resource, returning null if the drawable
         * cannot be loaded.
         */
        @JvmStatic fun tintedIcon(context: Context, icon: Int, tintColor: Int): Drawable? {
            val retVal = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, icon)
            if (null != retVal) {
                // mutate gives this drawable its own state, so the tint does not change other
                // drawables loaded from the same resource.
                val wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(retVal).mutate()
                androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, tintColor))
                wrappedDrawable.invalidateSelf()
                return wrappedDrawable
            }
            return null
        }

        /**
         * Works like tintedIcon but tints with the current theme's colorSecondary attribute
         * instead of a fixed colour resource.
         */
        @JvmStatic fun tintedThemeIcon(context: Context, icon: Int): Drawable? {
            val retVal = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, icon)
            if (null != retVal) {
                val wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(retVal).mutate()
                val typedVal = TypedValue()
                // resolveRefs set to true follows attribute references, so data holds the final
                // colour value passed to setTint.
                context.theme.resolveAttribute(R.attr.colorSecondary, typedVal, true)
                androidx.core.graphics.drawable.DrawableCompat.setTint(wrappedDrawable, typedVal.data)
                wrappedDrawable.invalidateSelf()
                return wrappedDrawable
            }
            return null
        }
    }
}
