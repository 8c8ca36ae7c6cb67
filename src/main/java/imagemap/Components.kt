/*
 * Converts request data in several steps by passing it through the registered mappers in their
 * list order. Each mapper whose registered class accepts the data's current runtime class runs,
 * and its non-null result replaces the data before the next mapper is tested. Conversions can
 * therefore chain: for example, an Int resource id can become an android.resource Uri, which a
 * later Uri mapper may then rewrite. The mapper's a value picks one of the fixed conversions in
 * mapComponent, and the Context for resource lookups is taken from options.a.
 */
package imagemap

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import f4.o_2
import http.s_2
import app.util3.g_2
import java.io.File
import java.nio.ByteBuffer

class Components internal constructor(
    val keyers: List<*>,
    val mappers: List<Pair<c4.b_2<*, *>, Class<*>>>,
    val fetchers: List<*>,
    val decoders: List<*>,
    val interceptors: List<*>,
) {
    fun map(data: Any, options: o_2): Any {
        var mappedData = data

        @Suppress("UNCHECKED_CAST")
            for (index in mappers.indices) {
                val (mapper, type) = mappers[index]
                // The class check uses the data as it is at this step, not the original input, so
                // earlier conversions decide which later mappers apply.
                if ((type as Class<Any?>).isAssignableFrom(mappedData::class.java)) {
                    mapper as c4.a_2
                    val converted = mapComponent(mapper.a, mappedData, options.a)
                    // A null result leaves the data unchanged and lets the remaining mappers still
                    // try it.
                    if (converted != null) {
                        mappedData = converted
                    }
                }
            }
        return mappedData
    }

    // Converts the data according to the kind of mapper; null means the data stays as it is.
    private fun mapComponent(kind: Int, data: Any, context: Context): Any? {
        return when (kind) {
            // ByteBuffer.wrap shares the array rather than copying it.
            0 -> ByteBuffer.wrap(data as ByteArray)

            1 -> {
                val uri = data as Uri
                if (g_2.e(uri)) {
                    null
                } else {
                    val scheme = uri.scheme
                    // Only Uris with no scheme or the "file" scheme become files.
                    if (scheme != null && scheme != "file") {
                        null
                    } else if (uri.path.orEmpty().startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                        // A "/sdcard/a.jpg" Uri with no scheme gives File("/sdcard/a.jpg"), built
                        // from the whole Uri string.
                        if (uri.scheme == "file") uri.path?.let { File(it) } else File(uri.toString())
                    } else {
                        null
                    }
                }
            }

            2 -> (data as s_2).i

            3 -> {
                val resId = (data as Number).toInt()
                val entryName = try {
                    // An unknown id throws NotFoundException, which is caught so the number passes
                    // on unconverted.
                    context.resources.getResourceEntryName(resId)
                } catch (e: Resources.NotFoundException) {
                    null
                }
                if (entryName == null) {
                    null
                } else {
                    Uri.parse(
                        "android.resource://" +
                                context.packageName +
                                "/" + resId,
                    )
                }
            }

            4 -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") {
                    val host = uri.authority
                    // Requires a package authority and exactly two path segments, the resource
                    // type and the resource name.
                    if (host == null || host.isBlank() || uri.pathSegments.size != 2) {
                        null
                    } else {
                        // 'android.resource://<package_name>/<resource type>/<resource name>'
                        val packageName = uri.authority.orEmpty()
                        // getResourcesForApplication throws NameNotFoundException for a package
                        // that is not installed, and nothing here catches it.
                        val resources =
                            context.packageManager.getResourcesForApplication(
                                packageName
                            )
                        val pathSegments = uri.pathSegments
                        val type = pathSegments[0]
                        val id = resources.getIdentifier(pathSegments[1], type, packageName)
                        // getIdentifier returns 0 when the name is not found, so check throws
                        // IllegalStateException rather than building a Uri with id 0.
                        check(id != 0) { "Invalid android.resource URI: $uri" }
                        Uri.parse("android.resource://$packageName/$id")
                    }
                } else {
                    null
                }
            }

            else -> Uri.parse(data as String)
        }
    }
}
