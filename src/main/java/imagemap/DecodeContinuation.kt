/*
 * Builds an a4.l_2 over the loader's interceptors from index 0, flagged when a cached bitmap
 * exists, and returns its b result.
 */
package imagemap

import android.graphics.Bitmap

suspend fun ImageLoader.decodeContinuation(
        request: f4.j_2,
        options: g4.f_2,
        registry: ComponentRegistry,
        cachedBitmap: Bitmap?,
        )
:Any {
return ((a4.l_2(request, interceptors, 0, request, options, registry, cachedBitmap != null)    ).b( request)
    )
}
