/*
 * Exposes BlogConfig's notification-active flag as LiveData. While it has active observers, it is
 * registered as an observer of BlogConfig, starts from the current flag, and posts each Boolean
 * that BlogConfig reports.
 */
package app.blog2;

import androidx.lifecycle.LiveData;

import java.util.Observable;
import java.util.Observer;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class BlogStatusLiveData extends LiveData implements Observer
{
	public static boolean enabled;
	public static final BlogStatusLiveDataCompanion Companion = new BlogStatusLiveDataCompanion();
	public static BlogStatusLiveData instance;

	@Override
	public final void onActive()
	{
		BlogConfig blogConfig = BlogConfig.instance;
		blogConfig.addObserver(this);
		// setValue is used because onActive runs on the main thread; update may come from any
		// thread and so uses postValue.
		this.setValue(blogConfig.getNotificationActive());
	}

	@Override
	public final void onInactive()
	{
		BlogConfig.instance.deleteObserver(this);
	}

	@Override
	public final void update(Observable o, Object arg)
	{
		Intrinsics.checkNotNullParameter(o, "o");
		// arg must be a non-null Boolean, or this throws before anything is posted.
		Intrinsics.checkNotNullParameter(arg, "arg");
		int level = Logger2.level();
		if (level > 0)
		{

			Logger2.debug("update: new value is " + (Boolean) arg, null);
		}

		this.postValue((Boolean) arg);
	}
}
