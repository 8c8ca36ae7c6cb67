/*
 * Stores blog post details on disk in an LRU cache, keyed by the post's blog id, post id and kind.
 * Constructing an instance opens the cache and puts it in a static field, which the static
 * storePost then uses, so an instance must be created before any post is stored. storePost pairs
 * the post with the reference's priority, encodes the pair as JSON and writes it on the IO
 * dispatcher, waiting for the write to finish.
 */
package app.blog;

import android.content.Context;

import kotlinx.coroutines.BuildersKt;
import com.drarozo.android.fw.help.blog.BlogRepository.PostDetails;
import com.drarozo.fotoapp.startup.BlogArticleCardCache;
import com.drarozo.fotoapp.startup.BlogArticleCardCache.CachePostDetails;
import com.drarozo.fotoapp.startup.BlogArticleCardManager.BlogArticleConfiguration;
import kotlinx.coroutines.Dispatchers;
import app.diskcache.DiskCacheWrapper;
import app.diskcache.DiskCacheWrapperCompanion;
import app.diskcache.WriteStringAction;
import java.io.File;
import kotlinx.serialization.json.Json;
import com.jakewharton.disklrucache.DiskLruCache;
import java.io.IOException;
import java.io.UncheckedIOException;
import kotlin.jvm.internal.Intrinsics;

public final class BlogPostCache {
    public static final BlogArticleCardCache.CacheCompanion Companion = BlogArticleCardCache.CacheCompanion;
    /**
     * Shared by all instances. It stays null until the first construction, and each later
     * construction replaces it.
     */
    public static DiskCacheWrapper diskCache;

    public BlogPostCache(Context context) {
        DiskCacheWrapperCompanion companion = DiskCacheWrapper.Companion;
        File file = new File(context.getCacheDir(), "blogPostCache");
        companion.getClass();
        // Opens the LRU cache in a "blogPostCache" folder under the app cache directory: app
        // version 1, one value per entry, at most 100000 bytes.
        try {
            diskCache = new DiskCacheWrapper(DiskLruCache.open(file, 1, 1, 100000L));
        } catch (IOException e) {
            // Rethrown unchecked, so a cache directory that cannot be opened makes the constructor
            // fail.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Joins the three parts with hyphens. For blog id a, post id 7 and kind x, the key is a-7-x.
     */
    public static String buildKey(BlogArticleConfiguration ref) {
        return new StringBuilder(ref.getBlogId()).append("-").append(ref.getPostId()).append("-").append(ref.getKind()).toString();
    }

    public static void storePost(BlogArticleConfiguration postRef, PostDetails post) throws InterruptedException {
        Intrinsics.checkNotNullParameter(postRef, "postRef");
        DiskCacheWrapper diskCacheWrapper = diskCache;
        if (diskCacheWrapper == null) {
            // The helper throws, so storing before any instance exists fails here rather than on a
            // null cache.
            Intrinsics.throwUninitializedPropertyAccessException("diskCache");
            throw null;
        }
        String key = buildKey(postRef);
        CachePostDetails details = new CachePostDetails(post, postRef.getPriority());
        Companion.getClass();
        String value = Json.Default.encodeToString(CachePostDetails.Companion.serializer(), details);
        Intrinsics.checkNotNullParameter(key, "key");
        // runBlocking holds the calling thread until the write action finishes, which is why
        // InterruptedException is declared.
        BuildersKt.runBlocking(Dispatchers.getIO(), new WriteStringAction(diskCacheWrapper, key, value, null));
    }
}
