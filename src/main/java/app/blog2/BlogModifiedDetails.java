/*
 * Value holder for a blog post's modification time, title and blog id; equality and hashing use
 * only the title and blog id.
 */
package app.blog2;

import kotlin.jvm.internal.Intrinsics;

public final class BlogModifiedDetails {
	public final long lastModified;
	public final String title;
	public final String blogId;

	public BlogModifiedDetails(String title,
			String blogId) {
		this(0L, title, blogId);
	}

	public BlogModifiedDetails(long lastModified, String title, String blogId) {
		super();
		this.lastModified = lastModified;
		this.title = title;
		this.blogId = blogId;
	}

	/**
	 * Yields modification time 0, an empty title and a null blog id.
	 */
	public BlogModifiedDetails() {
		this("", null);
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("BlogModifiedDetails(lastModified=");
		builder.append(this.lastModified);
		builder.append(", title=");
		builder.append(this.title);
		builder.append(", blogId=");
		builder.append(this.blogId);
		builder.append(")");
		return builder.toString();
	}

	@Override
	public final int hashCode() {
		// Starts from 0, so the hash is the title hash times 31 plus the blog id hash; with both
		// null it is 0. The modification time never contributes, which matches equals.
		int result = (int) 0L * 31;
		int titleHash = this.title != null ? this.title.hashCode() : 0;
		result = (result + titleHash) * 31;
		int blogIdHash = this.blogId != null ? this.blogId.hashCode() : 0;
		return result + blogIdHash;
	}

	@Override
	public final boolean equals(Object o) {
		// The same instance is equal at once; any other BlogModifiedDetails is equal when its
		// title and blog id match, whatever its modification time.
		if (this != o) {
			if (o instanceof BlogModifiedDetails) {
				BlogModifiedDetails other = (BlogModifiedDetails) o;

				if (!Intrinsics.areEqual(this.title, other.title)) {
					return false;
				} else if (!Intrinsics.areEqual(this.blogId, other.blogId)) {
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}
}
