/*
 * Central startup-action registry: the singleton INSTANCE implements AppConfig by delegating to a
 * configured appConfig, and static helpers build intents, click listeners and item wrappers for
 * actions. It tracks the current activity through a weak reference with an application context as
 * fallback, which StartActivityAction and the intent helpers use to start activities. Enabled
 * flags of the action array are saved to and restored from shared preferences as a JSON array of
 * index and flag pairs.
 */
package app.startup;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;

import com.drarozo.android.fw.ad.AdSupportFragmentActivity;
import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core4.BaseActionItem;
import app.core3.AppEnvironment;
import app.view.traverse.CardDimensions;
import logging.Logger2;
import tables.MoonTables;

public final class StartupActions implements AppConfig {
	/**
	 * Lazily built default launcher: StartupCardKind.FALLBACK yields an ActionLaunchClickListener
	 * over ActionHandler(0) with the ad step enabled and no options.
	 */
	public static final kotlin.Lazy actionsLazy;
	public static final StartupActions INSTANCE = new StartupActions();
	/**
	 * Must be assigned before getActions, getActionArray, reload, saveFlags or getEnabledActions,
	 * which throw an uninitialized-property exception otherwise.
	 */
	public static AppConfig appConfig;
     public static AppEnvironment settingsSource;
    /**
     * Weak so a finished activity can be collected; getCurrentActivity clears it once the activity
     * is destroyed.
     */
    public static WeakReference activityRef;
    public static Context appContext;

	static {
        actionsLazy = kotlin.LazyKt.lazy(StartupCardKind.FALLBACK);
	}


	/**
	 * A live activity can start activities in its own task; a finishing or destroyed one, or a
	 * non-activity context, gets FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void addNewTaskFlag(Context context, Intent intent) {
		if(context instanceof Activity) {
				Activity act = (Activity) context;
				if(act.isDestroyed() || act.isFinishing()) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
		} else {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

		public static ActionItem createActionInfo(final StartupCardItem action, final Class callback) {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
		return new ActionItem(action, action.getResolvedIconRes(), action.getLabelRes(),
						action.getClickListener(),
                        callback);
		}

		public static Intent createIntent(int iFlags, Context context, Class cls) {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cls, "cls");
			Intent intent = new Intent(context, cls);
				addNewTaskFlag(context, intent);
				// addFlags ORs bits in, so the caller's flags add to any new-task flag instead of
				// replacing it; 0 adds nothing.
				intent.addFlags(iFlags);
			return intent;
		}

		public static ActionLaunchClickListener createSceneAction(final boolean useAd, final ActivityOptions opts, kotlin.jvm.functions.Function0 intentProvider) {
		    // The intent supplier is kept unevaluated and is called only when StartActivityAction
		    // runs.
		    final StartActivityAction starter = new StartActivityAction(intentProvider);

            return new ActionLaunchClickListener(opts, starter, useAd);
        }

	public static BaseActionItem createCardInfo(final StartupCardItem action) {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
		// Unlike createActionInfo, this wrapper takes the long-click listener.
		return new BaseActionItem(action,
                action.getResolvedIconRes(),
                action.getLabelRes(),
                action.getLongClickListener());
	}

	public static Intent createTabIntent(int tabIndex, Class cls) {

		Intent intent = createIntent(0, StartupActions.getAppContext(), cls);

		intent.putExtra("ITab", tabIndex);

		return intent;
	}

	public static AdSupportFragmentActivity getCurrentActivity() {

        Activity activity = activityRef == null ? null : (Activity) activityRef.get();

        // A destroyed activity is dropped and the reference cleared, so later calls skip it too.
        if (activity != null && activity.isDestroyed()) {
				activityRef = null;
				activity = null;
        }

		return (AdSupportFragmentActivity) activity;
	}

	/**
	 * Synchronized with saveFlags on this instance, so a restore never overlaps a save.
	 */
	public final synchronized void restoreFlags(Context context, StartupCardItem[] actions) throws JSONException {
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actions, "actions");


		SharedPreferences prefs = context.getSharedPreferences("startActionsEnabled", Context.MODE_PRIVATE);
		// Missing preferences default to "[]", so nothing is restored and actions keep their
		// current flags.
		String jsonArrayStr = prefs.getString("json" + "flags", "[]");
        JSONArray array = new JSONArray(jsonArrayStr);

		int len = array.length();

		for (int i = 0; i < len; i++) {

						JSONObject flagPt = array.getJSONObject(i);

						// Missing or mistyped keys throw JSONException out of the method, before
						// the try below.
						int index = flagPt.getInt("index");

						boolean enabled = flagPt.getBoolean("flag");


						try {

								// Example: {"index":2,"flag":false} disables actions[2]; an index
								// past the array end throws, is caught and logged, and the loop
								// goes on with the next entry.
								actions[index].enabled = enabled;

						} catch (Exception e) {


								if (Logger2.level() > 0) {

										String msg = "Invalid action index " + index + " (max. index is " + (actions.length - 1) + ") - flag not restored";
										Logger2.error(msg, e);
								}
						}
				}

		}

		/**
		 * Stores one index and flag object per action in array order, so restoreFlags maps flags
		 * back by position and expects the same action order.
		 */
		public final synchronized void saveFlags(final ToolbarFragmentActivity context) {
			try {
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
				final StartupCardItem[] actions = getActionArray();
				JSONArray array = new JSONArray();
				int i = 0;
				for (StartupCardItem currentAction : actions) {
						JSONObject object = new JSONObject();
						object.put("index", i);
						object.put("flag", currentAction.enabled);
						array.put(object);
						i++;
				}
				String jsonStr = array.toString();
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonStr, "array.toString()");

				SharedPreferences prefs = context.getSharedPreferences("startActionsEnabled", Context.MODE_PRIVATE);
				if (prefs != null) {
						SharedPreferences.Editor editor = prefs.edit();
						if (editor != null) {
								final SharedPreferences.Editor editor1 = editor.putString("json" + "flags", jsonStr);
								if (editor1 != null) {
										editor1.apply();
								}
						}
				}
			} catch (Throwable thrown) {
				// Any failure, including a checked JSONException from put, is rethrown unchanged
				// without a throws clause.
				throw sneakyThrow(thrown);
			}
		}

	// Rethrows checked exceptions (such as JSONException) without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

    @Override
    	public final List getActions() {
				// Each AppConfig method reads the field once and delegates; a null field throws
				// instead of returning a default.
				final AppConfig appConfig2 = appConfig;
				if (appConfig2 != null) {
						List list = appConfig2.getActions();
            return list;

        } else {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appConfig");
                throw null;
        }
    }

    @Override
    public final StartupCardItem[] getActionArray() {
				final AppConfig appConfig2 = appConfig;
				if (appConfig2 != null) {
						return appConfig2.getActionArray();

				} else {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appConfig");
						throw null;
				}
		}

		@Override
	    public final void reload() {
				final AppConfig appConfig2 = appConfig;
				if (appConfig2 != null) {
						appConfig2.reload();
				} else {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appConfig");
						throw null;
				}
	    }

		/**
		 * Keeps each enabled item of getActionArray, in array order, that some BaseActionItem in
		 * getActions refers to via equals; e.g. array A (enabled), B (disabled), C (enabled) with
		 * list items for A and B gives [A].
		 */
		public final List getEnabledActions(boolean inPlaceForEditing) {
        StartupCardItem[] actions = getActionArray();
            ArrayList result = new ArrayList();
						for (StartupCardItem sel : actions) {
								if (sel.isEnabled()) {
									Iterable actions1 = INSTANCE.getActions();
									Iterator iterator = actions1.iterator();
									Object obj = null;
									while (true) {
										if (!iterator.hasNext()) {
												break;
										}
										obj = iterator.next();
										// The linear search costs array length times list length;
										// every list element must be a BaseActionItem or the cast
										// fails.
										if (kotlin.jvm.internal.Intrinsics.areEqual(((BaseActionItem) obj).action, sel)) {
												break;
										}
										else {
												obj = null;
										}
									}
									if (obj != null) {
										result.add(sel);
									       }
								}
            }
        return result;
    }

    public static Context getAppContext() {
        // Prefers the live activity over the stored appContext and throws when neither is
        // available.
        Context ctx = StartupActions.getCurrentActivity();
        if (ctx == null) {
            if(appContext != null) {
                 ctx = appContext;
            } else {
	                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appContext");
	                throw null;
                        }
        }
        return ctx;
    }

    public static MoonTables getBadgeColors() {
        MoonTables colors = new MoonTables();
        // Without a live activity the colours stay at MoonTables' defaults, since the theme
        // attributes cannot be resolved.
        Context ctx = StartupActions.getCurrentActivity();
        if(ctx != null) {
            TypedValue value = new TypedValue();
            ctx.getTheme().resolveAttribute(R.attr.navdrawerBadgeTxtCountDefaultColor,
                    value, true);
            // The text-colour attribute fills endPoint and the background attribute fills
            // startPoint.
            colors.endPoint = CardDimensions.fromArgb(value.data);
            TypedValue value1 = new TypedValue();
            ctx.getTheme().resolveAttribute(R.attr.navdrawerBadgeBgCountDefaultColor,
                    value1, true);
            colors.startPoint = CardDimensions.fromArgb(value1.data);
        }
        return colors;
    }
}
