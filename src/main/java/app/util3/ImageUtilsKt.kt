package app.util3

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import com.drarozo.fotoapp.R
import f4.RequestManager
import g4.Pixels
import http.Headers
import java.io.Closeable
import app.report.Dimension

/** Closes this, rethrowing runtime exceptions and ignoring checked ones. */
internal inline fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (_: Exception) {
    }
}

internal fun View.requestManager() = getTag(R.id.coil_request_manager) as? RequestManager
    ?: synchronized(this) {
        // Checked again under the lock so two threads cannot each create and attach a
        // RequestManager to one view.
        getTag(R.id.coil_request_manager) as? RequestManager
            ?: RequestManager(this).also {
                addOnAttachStateChangeListener(it)
                setTag(R.id.coil_request_manager, it)
            }
    }

internal inline fun Context.imageCacheDir() = checkNotNull(cacheDir) { "cacheDir == null" }
    .apply { mkdirs() }

/**
 * @return True if the uri scheme is 'file' and the first path segment is 'android_asset'.
 */
public fun Uri.isAndroidAsset(): Boolean {
    if (scheme != ContentResolver.SCHEME_FILE) return false
    return pathSegments.firstOrNull() == "android_asset"
}

/**
 * The capacity 20 adds no elements; the array passed in is empty.
 */
val emptyStrings = Headers(ArrayList<String>(20).toTypedArray())

// For non-pixel dimensions, [scale] 1 maps to the minimum and 2 to the maximum int value.
internal fun Dimension.dimensionOf(scale: Int): Int = when (this) {
    is Pixels -> value
    else -> when (scale) {
        1 -> Int.MIN_VALUE
        2 -> Int.MAX_VALUE
        else -> throw NoWhenBranchMatchedException()
    }
}

/** Return the mime type for a file path or URL. */
internal fun MimeTypeMap.getMimeType(path: String?): String? {
    // For "dir/a.tar.gz?x=1#top" the extension looked up is "gz"; a last segment without a dot
    // looks up "".
    return if (path.isNullOrBlank()) null
    else getMimeTypeFromExtension(path
        .substringBefore('#')
        .substringBefore('?')
        .substringAfterLast('/')
        .substringAfterLast('.', missingDelimiterValue = ""))
}
/**
 * RGBA_F16 and HARDWARE exist only from API 26, so older devices get ARGB_8888 alone.
 */
internal val supportedConfigs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
} else {
    arrayOf(Bitmap.Config.ARGB_8888)
}
internal val defaultConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    Bitmap.Config.HARDWARE
} else {
    Bitmap.Config.ARGB_8888
}
