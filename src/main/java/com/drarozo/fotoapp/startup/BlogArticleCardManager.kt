package com.drarozo.fotoapp.startup

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.drarozo.android.fw.help.blog.BlogRepository
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import dm.e0_2
import dm.h0_2
import dm.j0_2
import dm.o0_2
import dm.t1_2
import dm.w0
import hk.c_2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.parcelize.Parcelize
import mi.j_2

class BlogArticleCardManager(val context: Context) {
    companion object {
        private var initialized = false
        lateinit var cache: BlogArticleCardCache

        // Builder options for the Json instance that parses the article configuration.
        class JsonConfigurer : (sm.c_2) -> Unit {
            companion object {
                val instance = JsonConfigurer()
            }
            override fun invoke(json: sm.c_2) {
                json.a = false
                json.c = true
                json.d = true
                json.k = true
            }
        }
        private val json = o3.a_2.a(null, JsonConfigurer.instance, 1)
        /**
         * Any parse failure, including a malformed string, is logged and yields an empty list
         * rather than propagating.
         */
        fun parseConfig(configstr:String) : List<List<BlogArticleConfiguration>> {
            try {
                return json.a(om.a_2.a(om.a_2.a(BlogArticleConfiguration.serializer())),configstr)
            } catch (t: Throwable) {
                if (ho.a_2.e() > 0) ho.a_2.d(
                    t, "parseConfig: JSON parsing exception")
            }
            return listOf()
        }
        val configs = MutableLiveData<List<List<BlogArticleConfiguration>>>()
        val subscribers = MutableLiveData<MutableSet<c_2>>()
        init {
            // Observers start with an empty list of groups until a real configuration is set.
            configs.l(parseConfig("[]"))
        }
        // Starts loading the post or page described by the configuration.
        fun fetchArticle(manager: BlogArticleCardManager, configuration: BlogArticleConfiguration) : o0_2<*> {
            // The "page" kind reuses postId as the page id, and any other kind throws instead of
            // returning a deferred.
            return when (configuration.kind) {
                "post" -> BlogRepository.fetchRecentPostsDeferred(
                    context = manager.context,
                    blogId = configuration.blogId,
                    postId = configuration.postId
                )
                "page" -> BlogRepository.fetchPageDeferred(
                    context = manager.context,
                    blogId = configuration.blogId,
                    pageId = configuration.postId
                )
                else -> throw Exception("Invalid kind "+configuration.kind)
            }
        }
    }


    /**
     * The JSON keys are "blog", "post" and "prio". A missing lang, prio or kind falls back to
     * "en", 20 and "post".
     */
    @kotlinx.serialization.Serializable
    @Parcelize
    class BlogArticleConfiguration(
        val lang: String = "en",
        @kotlinx.serialization.SerialName("blog")
        val blogId: String,
        @kotlinx.serialization.SerialName("post")
        val postId: String,
        @kotlinx.serialization.SerialName("prio")
        val priority: Int = 20,
        val kind: String = "post"
    ) :
        Parcelable {
        /**
         * Two configurations are equal only when all five fields match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlogArticleConfiguration) return false
            if (lang != other.lang) return false
            if (blogId != other.blogId) return false
            if (postId != other.postId) return false
            if (priority != other.priority) return false
            if (kind != other.kind) return false
            return true
        }

        /**
         * Hashes the same five fields that equals compares, so equal configurations hash alike.
         */
        override fun hashCode(): Int {
            var result = lang.hashCode()
            result = 31 * result + blogId.hashCode()
            result = 31 * result + postId.hashCode()
            result = 31 * result + priority
            result = 31 * result + kind.hashCode()
            return result
        }

        override fun toString(): String {
            return "BlogArticleConfiguration(lang=$lang, blogId=$blogId, postId=$postId, priority=$priority, kind=$kind)"
        }
    }

    val exceptionHandler = ExceptionHandler(e0_2.a_2)
    class ExceptionHandler(key: e0_2.a_2) : AbstractCoroutineContextElement(key), e0_2 {
        // Failures in this scope are only logged, never rethrown.
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            if (ho.a_2.e() > 0) ho.a_2.d(throwable,
                "Exception in CardManagerJob")
        }
    }

    private var job = t1_2.a(null, 1, null)
    private val scope = j0_2.a(job + w0.a + exceptionHandler + h0_2("CardManagerJob"))

    private val preferGerman = context.resources.getBoolean(R.bool.blogPreferredLanguage_de)
    init {
        FotoAppApplication.instance()
        // Only the first manager creates the shared cache, with its own context. Later managers
        // reuse it.
        if (!initialized) {
            cache = BlogArticleCardCache(context)

            initialized = true
        }

        // Every new manager triggers a load.
        requestLoad()
    }

    fun requestLoad() {
        if (ho.a_2.e() > 0) ho.a_2.b(null, "requestLoad: " + Companion.configs.d())
        Companion.configs.g(j_2(this, 1))
    }
}
