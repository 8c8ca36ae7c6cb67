package app.blog2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;

import androidx.work.impl.EnqueueNewWork;
import androidx.work.impl.EnqueueUniquePeriodicWork;
import androidx.work.impl.OperationImpl;
import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.SerialExecutorImpl;

import com.drarozo.android.fw.help.blog.BlogCheckWorker;

import logging.Logger2;

import app.widget.ApertureSpinner;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class BlogChecker
{

	/**
	 * Builds and enqueues the periodic blog check through the unique periodic path; does nothing
	 * when getNotificationMode returns 1.
	 */
	public static void scheduleBlogCheck(Context context)
	{
		Intrinsics.checkNotNullParameter(context, "context");

		ApertureSpinner contextHolder = new ApertureSpinner(context, 15);
		BlogConfig blogConfig = BlogConfig.instance;
		Context configContext = (Context) contextHolder.host;
		blogConfig.getClass();
		Intrinsics.checkNotNullParameter(configContext, "context");

		if (BlogNotifier.getNotificationMode(configContext) !=
				1)
		{
			TimeUnit repeatIntervalTimeUnit = TimeUnit.MINUTES;
			Intrinsics.checkNotNullParameter(repeatIntervalTimeUnit, "repeatIntervalTimeUnit");
			WorkRequest.Builder periodicWorkRequestBuilder = new PeriodicWorkRequest.Builder(BlogCheckWorker.class);
			WorkSpec workSpec = periodicWorkRequestBuilder.workSpec;
			// 180 minutes is 10,800,000 ms, well above the 900,000 ms (15 minute) minimum, so the
			// clamps below leave it unchanged.
			long repeatIntervalMillis = repeatIntervalTimeUnit.toMillis(180L);
			workSpec.getClass();
			String tag = WorkSpec.TAG;
			long minInterval = 900000L;
			// interval and flex duration are clamped to the periodic work limits
			if (repeatIntervalMillis < 900000L)
			{

				Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
			}

			long millis;
			if (repeatIntervalMillis < 900000L)
			{
				millis = 900000L;
			}
			else
			{
				millis = repeatIntervalMillis;
			}

			if (repeatIntervalMillis < 900000L)
			{
				repeatIntervalMillis = 900000L;
			}

			if (millis < 900000L)
			{
				Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000");
			}

			workSpec.intervalDuration = millis >= 900000L ? millis : minInterval;

			if (repeatIntervalMillis < 300000L)
			{
				Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000");
			}

			if (repeatIntervalMillis > workSpec.intervalDuration)
			{

				Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to " + millis);
			}

			// Flex is kept between 300,000 ms and the interval; here coerceIn(10,800,000, 300,000,
			// 10,800,000) gives 10,800,000, so flex spans the whole interval.
			workSpec.flexDuration = RangesKt.coerceIn(repeatIntervalMillis, 300000L, workSpec.intervalDuration);
			// Same string the preference listener passes when cancelling; change both together.
			periodicWorkRequestBuilder.tags.add("job_blog_checker");
			contextHolder.getBlogId();
			HashMap<String, Object> map = new HashMap<>();
			map.put("id", "YOUR_BLOG_ID");
			Data inputData = new Data(map);
			Data.toByteArrayInternal(inputData);
			periodicWorkRequestBuilder.workSpec.input = inputData;
			LinkedHashSet triggers = new LinkedHashSet<>();
			// Both branches yield an empty set, so no content URI triggers are set.
			Set contentUriTriggers = Build.VERSION.SDK_INT >= 24 ? CollectionsKt.toSet(triggers) : EmptySet.INSTANCE;

			Constraints constraints = new Constraints(3, false, false, true,
					false, -1L, -1L, contentUriTriggers);
			periodicWorkRequestBuilder.workSpec.constraints = constraints;


			WorkManagerImpl workManager = WorkManagerImpl.getInstance((Context) contextHolder.host);
			PeriodicWorkRequest workRequest = (PeriodicWorkRequest) periodicWorkRequestBuilder.build();
			Intrinsics.checkNotNullParameter(workRequest, "workRequest");
			OperationImpl operation = new OperationImpl();
			// Enqueueing runs on WorkManager's serial background executor, so this method returns
			// before the work is stored.
			EnqueueNewWork enqueueNew = new EnqueueNewWork(workRequest, workManager, operation);
			((SerialExecutorImpl) workManager.mWorkTaskExecutor.mBackgroundExecutor)
					.execute(new EnqueueUniquePeriodicWork(workManager, operation, enqueueNew, workRequest));



		}
	}

	/**
	 * Worker body. Returns Success both when a notification is sent and when nothing is new; any
	 * exception becomes Failure instead of propagating.
	 */
	public static ListenableWorker.Result checkBlog(Context context, Data inputData)
	{
		Intrinsics.checkNotNullParameter(context, "context");

		ApertureSpinner contextHolder = new ApertureSpinner(context, 15);
		int level = Logger2.getLevel();
		if (level > 0)
		{

			Logger2.debug("checkBlog", null);
		}

		ListenableWorker.Result result;
		try
		{
			String blogId;
			BlogModifiedDetails lastModifiedBlogPost;
			Object idValue = inputData.mValues.get("id");
			if (idValue instanceof String)
			{
				blogId = (String) idValue;
			}
			else
			{
				blogId = null;
			}

			// A missing, non-string or empty id falls back to the default blog id.
			if (blogId == null || blogId.length() == 0)
			{

				contextHolder.getBlogId();
				blogId = "YOUR_BLOG_ID";

			}

			BlogNotifier blogConfig = BlogConfig.instance;
			Context configContext = (Context) contextHolder.host;
			blogConfig.getClass();
			Intrinsics.checkNotNullParameter(configContext, "context");
			SharedPreferences preferences = configContext.getSharedPreferences("blog_support", 0);
			long lastUserAccess = preferences.getLong("lastUserAccessToBlog", 0L);
			BlogPostDates.Companion.getClass();
			Context postContext = (Context) contextHolder.host;
			lastModifiedBlogPost = BlogPostDatesCompanion.lastModifiedBlogPost(postContext, blogId);
			if (0L > lastUserAccess)
			{
				String modified = lastModifiedBlogPost.title;
				if (modified != null && modified.length() != 0)
				{
					String postBlogId = lastModifiedBlogPost.blogId;
					if (postBlogId != null && postBlogId.length() != 0)
					{
						int level1 = Logger2.getLevel();
						if (level1 > 0)
						{

							Logger2.debug("checkBlog: request notification", null);
						}

						Context notifyContext = (Context) contextHolder.host;
						Intrinsics.checkNotNullParameter(notifyContext, "context");
						// Records the title as the last message before the notification is posted.
						notifyContext.getSharedPreferences("blog_support", 0)
								.edit().putString("lastBlogMessage", modified).apply();
						blogConfig.notifyBlogChanged(postBlogId, modified);
						// Returns early, so the "nothing new" debug line is not logged.
						return new ListenableWorker.Result.Success(Data.EMPTY);
					}
				}
			}

			int level2 = Logger2.getLevel();
			if (level2 > 0)
			{

				Logger2.debug("checkBlog: nothing new in blog - no notification", null);
			}

			result = new ListenableWorker.Result.Success(Data.EMPTY);
		}
		catch (Exception e)
		{
			int level3 = Logger2.getLevel();
			if (level3 > 0)
			{

				Logger2.error("BlockCheckWorker doWork failed", e);
			}

			result = new ListenableWorker.Result.Failure();
		}

		return result;
	}
}
