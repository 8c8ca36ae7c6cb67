/*
 * Fetches blog posts or pages listed in a JSON configuration of language groups and stores the
 * results in a shared cache. The companion holds state shared by all instances: the parsed
 * configuration as LiveData, a cache created by the first manager, and one observer slot. Each new
 * manager swaps in its own observer, so when the configuration changes only the newest manager's
 * coroutine picks one entry per group, fetches it through BlogRepository and caches non-null
 * results. Parse errors and coroutine failures are logged, not rethrown.
 */
package com.drarozo.fotoapp.startup

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import com.drarozo.android.fw.help.blog.BlogRepository
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import androidx.lifecycle.Observer
import app.cards.BlogPostCard
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import logging.Logger2

class BlogArticleCardManager(val context: Context) {
    companion object {
        /**
         * Guards cache creation so only the first constructed manager builds it; cache is
         * lateinit, so reading it before any manager exists throws.
         */
        private var initialized = false
        lateinit var cache: BlogArticleCardCache

        // Builder options for the Json instance that parses the article configuration.
        class JsonConfigurer : (JsonBuilder) -> Unit {
            companion object {
                val instance = JsonConfigurer()
            }
            override fun invoke(json: JsonBuilder) {
                json.encodeDefaults = false
                json.ignoreUnknownKeys = true
                json.isLenient = true
                json.allowSpecialFloatingPointValues = true
            }
        }
        private val json = Json(builderAction = JsonConfigurer.instance)
        /**
         * The outer list holds groups and each inner list holds language variants of one article;
         * any failure, including malformed JSON, is logged and yields an empty list, so nothing
         * loads.
         */
        fun parseConfig(configstr:String) : List<List<BlogArticleConfiguration>> {
            try {
                return json.decodeFromString(ListSerializer(ListSerializer(BlogArticleConfiguration.serializer())),configstr)
            } catch (t: Throwable) {
                if (Logger2.level() > 0) Logger2.error(
                    t, "parseConfig: JSON parsing exception")
            }
            return listOf()
        }
        val configs = MutableLiveData<List<List<BlogArticleConfiguration>>>()
        val subscribers = MutableLiveData<MutableSet<BlogPostCard>>()
        // The single observer that reloads articles when the configuration changes.
        private var loadObserver: Observer<List<List<BlogArticleConfiguration>>>? = null
        init {
            // Gives configs a value from the start, so an observer registered later receives this
            // empty list at once and loads nothing.
            configs.value = parseConfig("[]")
        }
        // Starts loading the post or page described by the configuration.
        fun fetchArticle(manager: BlogArticleCardManager, configuration: BlogArticleConfiguration) : Deferred<*> {
            // For pages the postId field is passed as pageId; any other kind throws, which ends
            // the running loadArticles call and reaches the scope's exception handler.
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
     * JSON keys blog, post and prio map to blogId, postId and priority; for example
     * {"blog":"b1","post":"p1"} yields lang en, priority 20 and kind post.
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
         * Compares all five fields, matching hashCode, so equal configurations also hash alike.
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

    /**
     * Logs exceptions thrown by coroutines launched in this manager's scope.
     */
    val exceptionHandler = ExceptionHandler(CoroutineExceptionHandler.Key)
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, throwable: Throwable) {
            if (Logger2.level() > 0) Logger2.error(throwable,
                "Exception in CardManagerJob")
        }
    }

    private var job = Job()
    /**
     * Dispatchers.Default keeps fetching and awaiting off the main thread.
     */
    private val scope = CoroutineScope(job + Dispatchers.Default + exceptionHandler + CoroutineName("CardManagerJob"))

    private val preferGerman = context.resources.getBoolean(R.bool.blogPreferredLanguage_de)
    init {
        FotoAppApplication.instance()
        if (!initialized) {
            cache = BlogArticleCardCache(context)

            initialized = true
        }

        requestLoad()
    }

    /**
     * LiveData requires observeForever on the main thread, and init calls this, so managers must
     * be constructed there. Because configs already holds a value, registering delivers it at once
     * and starts a load.
     */
    fun requestLoad() {
        if (Logger2.level() > 0) Logger2.debug("requestLoad: " + Companion.configs.value)
        // Removes the previous manager's observer so one observer stays registered across all
        // instances.
        loadObserver?.let { Companion.configs.removeObserver(it) }
        val observer = Observer<List<List<BlogArticleConfiguration>>> { groups -> scope.launch { loadArticles(groups) } }
        loadObserver = observer
        Companion.configs.observeForever(observer)
    }

    // Loads one article of each group (the German one when preferred) and stores it in the cache.
    private suspend fun loadArticles(groups: List<List<BlogArticleConfiguration>>?) {
        groups?.filter { it.isNotEmpty() }?.forEach { group ->
            val configuration = (if (preferGerman) group.firstOrNull { it.lang.equals("de", ignoreCase = true) } else null) ?: group[0]
            // Groups load one after another, each awaited before the next; a null result is
            // skipped.
            val postDetails = fetchArticle(this, configuration).await() as BlogRepository.PostDetails?
            if (postDetails != null) cache.storePostDetails(configuration, postDetails)
        }
    }
}
