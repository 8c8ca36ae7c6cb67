/*
 * Coroutine body that runs one blog check for the context held by an ApertureSpinner, outside
 * WorkManager. invoke builds a fresh instance through create and runs invokeSuspend at once with
 * Unit. The body never suspends, so the check finishes within that call and yields Unit.
 */
package app.blog2;

import android.content.Context;

import androidx.work.Data;

import com.drarozo.android.fw.help.blog.BlogCheckWorker;

import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.widget.ApertureSpinner;

public final class BlogCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
	public final ApertureSpinner contextHolder;

	public BlogCheckCoroutine(ApertureSpinner contextHolder, Continuation pContinuation)
	{
		super(2, pContinuation);
		this.contextHolder = contextHolder;
	}

	@Override
	public final Continuation create(Object obj, Continuation pContinuation)
	{
		// The scope argument is ignored; only the holder is carried into the new instance.
		return new BlogCheckCoroutine(
				this.contextHolder, pContinuation);
	}

	@Override
	public final Object invoke(Object object, Object object2)
	{
		BlogCheckCoroutine coroutine = (BlogCheckCoroutine) create(
				(CoroutineScope) object, (Continuation) object2);
		Unit unit = Unit.INSTANCE;
		coroutine.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure, before any work starts.
		ResultKt.throwOnFailure(obj);
		/* BlogChecker companion = BlogCheckWorker.Companion; the worker has no companion: checkBlog is static */
		ApertureSpinner contextHolder = this.contextHolder;
		Context context = contextHolder.context;
		/* contextHolder.getBlogId(); the holder keeps no blog id; checkBlog falls back to the default */
		HashMap<String, Object> map = new HashMap<>();
		// Uses the same input shape that BlogChecker gives the periodic worker: a single "id"
		// entry.
		map.put("id", "YOUR_BLOG_ID");
		Data inputData = new Data(map);
		Data.toByteArrayInternal(inputData);
		/* companion.getClass(); */
		BlogChecker.checkBlog(context, inputData);
		// checkBlog runs synchronously on the calling thread, and its success or failure result is
		// not used here.
		return Unit.INSTANCE;
	}
}
