/*
 * Drives blog-update notifications. scheduleBlogCheck registers one unique periodic WorkManager
 * job that runs BlogCheckWorker. checkBlog performs a single check: it fetches the latest post's
 * modification time from BlogRepository and compares it with the user's last blog access, stored
 * in the "blog_support" preferences. When the post is newer, it asks the shared BlogConfig to
 * notify.
 */
package app.blog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.drarozo.android.fw.help.blog.BlogCheckWorker;
import com.drarozo.android.fw.help.blog.BlogRepository;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class BlogChecker
{

	public static void scheduleBlogCheck(Context context)
	{
		Intrinsics.checkNotNullParameter(context, "context");

		// Mode 1 skips scheduling, but an already enqueued job is not cancelled here;
		// PreferenceChangeListener cancels it by the "job_blog_checker" tag.
		if (BlogNotifier.getNotificationMode(context) !=
				1)
		{
			// Every 180 minutes (well above WorkManager's 15 minute minimum), on an unmetered
			// network with the battery not low.
			PeriodicWorkRequest.Builder periodicWorkRequestBuilder =
					new PeriodicWorkRequest.Builder(BlogCheckWorker.class, 180L, TimeUnit.MINUTES);
			// The tag and the unique work name are the same string. KEEP leaves an already
			// enqueued job of that name untouched, so repeated calls neither duplicate the job nor
			// restart its period.
			periodicWorkRequestBuilder.addTag("job_blog_checker");
			periodicWorkRequestBuilder.setInputData(new Data.Builder().putString("id", "YOUR_BLOG_ID").build());
			periodicWorkRequestBuilder.setConstraints(new Constraints.Builder()
					.setRequiredNetworkType(NetworkType.UNMETERED)
					.setRequiresBatteryNotLow(true)
					.build());
			// Enqueueing runs on WorkManager's background executor, so this method returns
			// before the work is stored.
			WorkManager.getInstance(context).enqueueUniquePeriodicWork("job_blog_checker",
					ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequestBuilder.build());
		}
	}

	public static ListenableWorker.Result checkBlog(Context context, Data inputData)
	{
		Intrinsics.checkNotNullParameter(context, "context");

		int level = Logger2.level();
		if (level > 0)
		{

			Logger2.debug("checkBlog", null);
		}

		ListenableWorker.Result result;
		try
		{
			String blogId;
			BlogRepository.BlogModifiedDetails lastModifiedBlogPost;
			blogId = inputData.getString("id");

			// A missing or empty id falls back to the default id, so the check still runs.
			if (blogId == null || blogId.length() == 0)
			{

				blogId = "YOUR_BLOG_ID";

			}

			BlogNotifier blogConfig = BlogConfig.instance;
			blogConfig.getClass();
			SharedPreferences preferences = context.getSharedPreferences("blog_support", Context.MODE_PRIVATE);
			// Defaults to 0 when the blog was never opened, so any post with a positive time
			// counts as new. For example, a stored 1000 against a modified 1500 notifies, while
			// equal times do not.
			long lastUserAccess = preferences.getLong("lastUserAccessToBlog", 0L);
			lastModifiedBlogPost = BlogRepository.Companion.fetchLastModified(context, blogId);
			if (lastModifiedBlogPost.lastModified > lastUserAccess)
			{
				String modified = lastModifiedBlogPost.title;
				// A notification needs both a non-empty title and a non-empty blog id; otherwise
				// control falls through to the no-news success below, and the title is saved as
				// lastBlogMessage only when notifying.
				if (modified != null && modified.length() != 0)
				{
					String postBlogId = lastModifiedBlogPost.blogId;
					if (postBlogId != null && postBlogId.length() != 0)
					{
						int level1 = Logger2.level();
						if (level1 > 0)
						{

							Logger2.debug("checkBlog: request notification", null);
						}

						context.getSharedPreferences("blog_support", Context.MODE_PRIVATE)
								.edit().putString("lastBlogMessage", modified).apply();
						blogConfig.notifyBlogChanged(postBlogId, modified);
						return new ListenableWorker.Result.Success(Data.EMPTY);
					}
				}
			}

			int level2 = Logger2.level();
			if (level2 > 0)
			{

				Logger2.debug("checkBlog: nothing new in blog - no notification", null);
			}

			result = new ListenableWorker.Result.Success(Data.EMPTY);
		}
		catch (Exception e)
		{
			int level3 = Logger2.level();
			if (level3 > 0)
			{

				Logger2.error("BlockCheckWorker doWork failed", e);
			}

			// Any exception, including a failed fetch, ends as a Failure result instead of
			// propagating to the caller.
			result = new ListenableWorker.Result.Failure();
		}

		return result;
	}
}
