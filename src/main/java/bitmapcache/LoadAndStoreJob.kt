package bitmapcache

import android.graphics.BitmapFactory
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * Background job that loads the image a KML icon style names by its URL and stores it in the
 * bitmap cache under that URL. A URL that can't be read is only logged.
 */
class LoadAndStoreJob(private val cache: BitmapCache, private val url: String, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        try {
            URL(url).openStream().use { stream -> cache.storeBitmap(url, BitmapFactory.decodeStream(stream)) }
        } catch (e: Exception) {
            if (Logger2.level() > 0) Logger2.warn("loadAndStore: can't load $url", e)
        }
        return Unit
    }
}
