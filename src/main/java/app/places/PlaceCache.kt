package app.places

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.serializer
import java.io.File

/**
 * The place search cache: one JSON file per key in one folder, each holding the value and the
 * time it expires. When the folder grows past its limit the oldest files go first.
 */
object PlaceCache {
    @PublishedApi
    internal val json = Json { ignoreUnknownKeys = true }

    @Volatile
    private var folder: File? = null
    private var maxBytes = 0L

    @JvmStatic
    val isInitialized: Boolean
        get() = folder != null

    @JvmStatic
    @Synchronized
    fun initialize(dir: File, maxSize: Long) {
        dir.mkdirs()
        folder = dir
        maxBytes = maxSize
    }

    private fun fileOf(key: String): File? {
        val dir = folder ?: return null
        // keys are typed search texts: keep the file name plain and unique
        return File(dir, key.toByteArray().joinToString("") { "%02x".format(it) })
    }

    /** Stores value under key until expiry (epoch millis). */
    @JvmStatic
    @Synchronized
    fun write(key: String, value: Any, expiry: Long) {
        val file = fileOf(key) ?: throw IllegalStateException("The cache is not initialized")
        val element = json.encodeToJsonElement(serializer(value.javaClass), value)
        val entry = buildJsonObject {
            put("expiry", expiry)
            put("value", element)
        }
        file.writeText(entry.toString())
        trim()
    }

    /** The value stored under key, or null when there is none or it has expired. */
    @JvmStatic
    @Synchronized
    fun readElement(key: String): JsonElement? {
        val file = fileOf(key) ?: return null
        if (!file.isFile) return null
        val entry = try {
            json.parseToJsonElement(file.readText()) as JsonObject
        } catch (e: Exception) {
            file.delete()
            return null
        }
        val expiry = entry["expiry"]?.jsonPrimitive?.long ?: 0L
        if (expiry < System.currentTimeMillis()) {
            file.delete()
            return null
        }
        return entry["value"]
    }

    inline fun <reified T> read(key: String): T? {
        val element = readElement(key) ?: return null
        return try {
            json.decodeFromJsonElement<T>(element)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    @Synchronized
    fun remove(key: String) {
        fileOf(key)?.delete()
    }

    private fun trim() {
        val dir = folder ?: return
        val files = dir.listFiles()?.sortedBy { it.lastModified() } ?: return
        var total = files.sumOf { it.length() }
        for (file in files) {
            if (total <= maxBytes) break
            total -= file.length()
            file.delete()
        }
    }
}

inline fun <reified T> StoroWriter.read(key: String): T? = PlaceCache.read<T>(key)

fun StoroWriter.remove(key: String) = PlaceCache.remove(key)
