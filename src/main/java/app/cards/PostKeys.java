/*
 * Builds the dotted per-post key that BlogPostCard uses for its title, for equality and for its
 * preference entries.
 */
package app.cards;

import com.drarozo.android.fw.help.blog.BlogRepository.PostDetails;
import paths.PathUtils;

public final class PostKeys {

    // Preference key of a post: blogId.postId.kind
    public static String toKey(PostDetails details) {
        return PathUtils.startBuilder(details.blogId, ".").append(details.postId).append(".").append(details.kind).toString();
    }
}
