/*
 * Implements many unrelated one-argument callbacks in a single Function1 class. Each instance
 * stores a kind code plus two objects, receiver and captured, whose real types depend on kind and
 * are recovered by casts inside each branch. invoke is the single entry point: it handles some
 * kinds inline and routes others to applyState (a count), onClick (a View), onDialogAction (a
 * MaterialDialog) or showDialog (a picker binder), each of which switches on kind again. All three
 * fields are final, so an instance runs the same branch every time. A mismatch between kind and
 * the stored object types shows up only as a ClassCastException when that branch runs.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

/* Left out of the build: the emoji library (not served); the track name view is used as a TextView.
import androidx.emoji.widget.EmojiTextView;
*/

import com.google.android.material.chip.Chip;
import com.drarozo.android.fw.purchase.PurchaseListActivity;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.android.fw.ui.InAppUpdateBaseActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.calc.dof.FragmentDofFocusRange;
import com.drarozo.fotoapp.calc.dof.FragmentDofStandard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
/* Left out of the build: used only by the left-out kind 1.
import java.util.concurrent.CancellationException;
*/

import app.exposure3.Lens;
import app.exposure3.LensCollection;

// One lambda class shared by many call sites; "kind" selects the body that runs.
public final class c1_2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   /**
    * Selects the branch in invoke and in each helper method, and cannot change after construction.
    */
   public final int kind;
   /**
    * Second closure value, whose type depends on kind. Examples: a Context in every applyState
    * branch, a Chip or View in onClick, a callback in several dialog branches.
    */
   public final Object captured;
   /**
    * Primary object the branch acts on, such as a settings model, fragment or dialog, cast to
    * whatever type kind expects.
    */
   public final Object receiver;

   /**
    * The argument order is receiver before captured. super(1) records an arity of one for the
    * Kotlin Lambda base.
    */
   public c1_2(int kind, Object receiver, Object captured) {
      super(1);
      this.kind = kind;
      this.receiver = receiver;
      this.captured = captured;
   }

   /**
    * Reacts to a count for kinds 13, 14, 15, 26, 27 and, through default, 28. A count of 0 makes
    * each branch call refreshCount on the receiver with the captured Context and then select a
    * default item. Kinds 13 and 27 also reselect from their item list on every call, and kind 14
    * does so only when the count is positive.
    */
   public final void applyState(int count) {
      int kind = this.kind;
      Object captured = this.captured;
      Object receiver = this.receiver;
      switch (kind) {
         case 13: {
            app.fps.FpsSettings settings = (app.fps.FpsSettings) receiver;
            // Finds the first item whose fps is exactly 0.0; if none exists, the loop selects
            // nothing. The item is assigned if contained, but the final selection is whatever
            // findClosestOrDefault returns for 0.0. The break stops the loop after this first
            // match.
            for (app.fps.Fps item : (ArrayList<app.fps.Fps>) settings.items) {
               if (item.fps != 0.0) {
                  continue;
               }
               if (settings.containsItem(item)) {
                  settings.selected = item;
               }
               app.fps.Fps match = (app.fps.Fps) settings.findClosestOrDefault(item.fps);
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "<set-?>");
               settings.selected = match;
               break;
            }
            // Runs after the loop, so on a zero count the default fps choice overwrites any
            // selection the loop made.
            if (count == 0) {
               settings.refreshCount((Context) captured);
               app.fps.FpsSettings.Companion.getClass();
               // The lazy value is computed on first access and reused after that.
               app.fps.Fps value = (app.fps.Fps) app.fps.FpsSettings.defaultFpsLazy.getValue();
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "item");
               if (settings.containsItem(value)) {
                  settings.selected = value;
               }
               // As in the loop, the selection ends up as findClosestOrDefault for the default's
               // fps. This replaces the assignment made just above when the default is contained.
               app.fps.Fps match = (app.fps.Fps) settings.findClosestOrDefault(value.fps);
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "<set-?>");
               settings.selected = match;
            }
            return;
         }
         case 14:
            // A positive count requires storage.items to hold at least one scenario, since get(0)
            // throws on an empty list.
            if (count > 0) {
               app.timelapse.TimelapseScenarioStorage storage = (app.timelapse.TimelapseScenarioStorage) receiver;
               app.timelapse.TimelapseScenario first = (app.timelapse.TimelapseScenario) storage.items.get(0);
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(first, "item");
               if (storage.containsItem(first)) {
                  storage.currentScenario = first;
               }
               // The final currentScenario is the closest match to the first scenario's
               // clipDurationSec, replacing the direct assignment above.
               app.timelapse.TimelapseScenario match = (app.timelapse.TimelapseScenario) storage.findClosestOrDefault(first.clipDurationSec);
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "<set-?>");
               storage.currentScenario = match;
            }
            // Both checks run in turn, so a negative count changes nothing. A zero count refreshes
            // and falls back to the lazily built default scenario.
            if (count == 0) {
               app.timelapse.TimelapseScenarioStorage storage = (app.timelapse.TimelapseScenarioStorage) receiver;
               storage.refreshCount((Context) captured);
               app.timelapse.TimelapseScenario value = (app.timelapse.TimelapseScenario) storage.defaultScenarioLazy.getValue();
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "item");
               if (storage.containsItem(value)) {
                  storage.currentScenario = value;
               }
               app.timelapse.TimelapseScenario match = (app.timelapse.TimelapseScenario) storage.findClosestOrDefault(value.clipDurationSec);
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "<set-?>");
               storage.currentScenario = match;
            }
            return;
         case 15:
            // Only a zero count acts here. After refreshCount, the default saved location becomes
            // active through setActiveItem rather than by direct field writes.
            if (count == 0) {
               location.LocationInfosModel model = (location.LocationInfosModel) receiver;
               model.refreshCount((Context) captured);
               location.LocationInfosModel.Companion.getClass();
               location.SavedLocation value = (location.SavedLocation) location.LocationInfosModel.defaultLocationLazy.getValue();
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "item");
               model.setActiveItem(value);
            }
            return;
         case 26:
            if (count == 0) {
               app.exposure3.EvSettingsModel model = (app.exposure3.EvSettingsModel) receiver;
               model.refreshCount((Context) captured);
               app.exposure3.ExposureSetting setting = model.defaultSelneVex;
               // defaultSelneVex has to be set before an empty count arrives. throwUninitialized
               // ends the branch, and the throw null after it is never reached.
               if (setting == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("defaultSelneVex");
                  throw null;
               }
               if (model.containsItem(setting)) {
                  model.currentSetting = setting;
               }
               // The final currentSetting is the closest match to the default setting's value,
               // found the same way as for kinds 13 and 27.
               app.exposure3.ExposureSetting match = (app.exposure3.ExposureSetting) model.findClosestOrDefault(setting.getValue());
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "<set-?>");
               model.currentSetting = match;
            }
            return;
         case 27: {
            app.exposure3.FilterStore store = (app.exposure3.FilterStore) receiver;
            // Mirrors kind 13 for filters: the first filter whose value is exactly 0.0 is resolved
            // through findClosestOrDefault, and the scan stops there.
            for (app.exposure3.Filter2 filter : (ArrayList<app.exposure3.Filter2>) store.items) {
               if (filter.value != 0.0) {
                  continue;
               }
               if (store.containsItem(filter)) {
                  store.selectedFilter = filter;
               }
               app.exposure3.Filter2 match = (app.exposure3.Filter2) store.findClosestOrDefault(filter.value);
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "<set-?>");
               store.selectedFilter = match;
               break;
            }
            // A zero count then refreshes and replaces that choice with the match for the lazily
            // created default filter.
            if (count == 0) {
               store.refreshCount((Context) captured);
               app.exposure3.FilterStore.Companion.getClass();
               app.exposure3.Filter2 value = (app.exposure3.Filter2) app.exposure3.FilterStore.defaultFilterLazy.getValue();
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "item");
               if (store.containsItem(value)) {
                  store.selectedFilter = value;
               }
               app.exposure3.Filter2 match = (app.exposure3.Filter2) store.findClosestOrDefault(value.value);
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "<set-?>");
               store.selectedFilter = match;
            }
            return;
         }
         default:
            // Reached by kind 28 from invoke, so the receiver must be a LensCollection. Only a
            // zero count acts: it refreshes and activates the default lens from defaultLensHolder.
            if (count == 0) {
               LensCollection lenses = (LensCollection) receiver;
               lenses.refreshCount((Context) captured);
               Lens value = (Lens) lenses.defaultLensHolder.getValue();
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "item");
               lenses.setActiveItem(value);
            }
            return;
      }
   }

   /**
    * Handles clicks for kinds 20, 23, 24 and, through default, 25. view is null-checked in every
    * branch before use.
    */
   public final void onClick(View view) {
      int kind = this.kind;
      Object captured = this.captured;
      Object receiver = this.receiver;
      switch (kind) {
         case 20: {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
            selector.ChipSelectorController controller = (selector.ChipSelectorController) receiver;
            // When onValueSelected is set, it receives a LazyFunction wrapping the controller,
            // chip and view, and the dialog is not shown. Only a missing callback leaves result
            // null and opens the selector dialog directly.
            kotlin.jvm.functions.Function1 callback = controller.onValueSelected;
            kotlin.Unit result;
            if (callback != null) {
               callback.invoke(new app.tracks.LazyFunction(controller, (Chip) captured, view, 1));
               result = kotlin.Unit.INSTANCE;
            } else {
               result = null;
            }
            if (result == null) {
               selector.ChipSelectorController.showSelectorDialog(controller, (Chip) captured, view);
            }
            return;
         }
         case 23:
            // The clicked view is only null-checked; the layout that gets refreshed is the
            // captured view.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            ((FragmentDofFocusRange) receiver).refreshLayout((View) captured);
            return;
         case 24:
            // Same pattern as kind 23, with a FragmentDofStandard receiver.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            ((FragmentDofStandard) receiver).refreshLayout((View) captured);
            return;
         default: {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
            app.camera.flash.FlashManualFragment fragment = (app.camera.flash.FlashManualFragment) receiver;
            View layout = (View) captured;
            int zero = app.camera.flash.FlashManualFragment.ZERO_VALUE;
            // Reached by kind 25, which passes the captured layout to refreshProfileChips.
            fragment.refreshProfileChips(layout);
            return;
         }
      }
   }

   /**
    * Runs the dialog callbacks for kinds 4, 5, 9, 10, 11, 12, 18 and, through default, 19. The try
    * block catches every Throwable only to rethrow it through sneakyThrow, so exceptions reach the
    * caller unchanged.
    */
   public final void onDialogAction(com.afollestad.materialdialogs.MaterialDialog dialog) {
      try {
         int kind = this.kind;
         int index = 0;
         Object captured = this.captured;
         Object receiver = this.receiver;
         switch (kind) {
            case 4: {
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "it");
               kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) captured;
               com.afollestad.materialdialogs.MaterialDialog source = (com.afollestad.materialdialogs.MaterialDialog) receiver;
               // The text is read from the receiver dialog's input field, not from the dialog
               // passed in. A null text becomes an empty string before the callback gets it.
               Object text = com.afollestad.materialdialogs.input.DialogInputExtKt.getInputField(source).getText();
               callback.invoke(source, text == null ? "" : text);
               return;
            }
            case 5:
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "it");
               ((EditText) receiver).setSelection(((CharSequence) captured).length());
               return;
            case 9: {
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
               kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) captured;
               // A null callback makes this branch do nothing; otherwise the callback receives the
               // receiver dialog's Context.
               if (callback != null) {
                  Context context = ((com.afollestad.materialdialogs.MaterialDialog) receiver).getContext();
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                  callback.invoke(context);
               }
               return;
            }
            case 10: {
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "it");
               app.playback.AudioRecordFragment fragment = (app.playback.AudioRecordFragment) receiver;
               app.playback.AudioRecordFragment.Companion companion = app.playback.AudioRecordFragment.Companion;
               app.playback.AudioRecording session = fragment.session;
               // refreshControls runs only while the session holds a recorder.
               if (session != null && session.recorder != null) {
                  fragment.refreshControls();
               }
               app.playback.AudioRecording current = fragment.session;
               // Reads session again after refreshControls. A finished recording has its
               // descriptor closed with an error message, then is reset to unfinished with no
               // descriptor, so this cleanup does not run twice.
               if (current != null && current.finished) {
                  ParcelFileDescriptor descriptor = current.fileDescriptor;
                  if (descriptor != null) {
                     descriptor.closeWithError("recording deleted");
                  }
                  current.finished = false;
                  current.fileDescriptor = null;
               }
               // The listener is notified and the captured dialog dismissed whether or not a
               // session existed.
               fragment.listener.onFinished();
               ((com.afollestad.materialdialogs.MaterialDialog) captured).dismiss();
               return;
            }
            case 11: {
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
               app.p2p2.P2pPreferenceFragment.Companion settings = app.p2p2.P2pPreferenceFragment.Companion;
               Context context = (Context) receiver;
               settings.getClass();
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
               // Writes the enable preference only when nearby is not already enabled. apply saves
               // asynchronously, and the captured ticker is notified in either case.
               if (!app.p2p2.P2pSettingsKt.isNearbyEnabled(context)) {
                  context.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit()
                        .putString("pref_key_p2p_nearby_enable", "E").apply();
               }
               ((app.callbacks2.Ticker) captured).onTick();
               return;
            }
            case 12: {
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
               // PurchaseListActivity.Companion serves as the launcher. The getClass call below
               // only null-checks it before the static startPurchase call.
               app.purchase.PurchaseLauncher launcher = PurchaseListActivity.Companion;
               app.multi.GotItState gotIt = (app.multi.GotItState) receiver;
               Activity activity = (Activity) gotIt.activity;
               billing.ProductSku sku = (billing.ProductSku) captured;
               app.core3.AppEnvironment appEnvironment = gotIt.appEnvironment;
               // appEnvironment must be initialised before this branch runs. Otherwise the
               // uninitialised-property exception ends the branch before any purchase starts.
               if (appEnvironment == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
                  throw null;
               }
               launcher.getClass();
               app.purchase.PurchaseLauncher.startPurchase(activity, sku, appEnvironment);
               // The dialog is dismissed only after startPurchase returns without throwing.
               dialog.dismiss();
               return;
            }
            case 18: {
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
               InAppUpdateBaseActivity activity = (InAppUpdateBaseActivity) receiver;
               com.google.android.play.core.appupdate.AppUpdateManager manager = activity.appUpdateManager.getValue();
               // When the update manager is unavailable, nothing happens and the dialog is not
               // dismissed here. Otherwise a flexible update flow starts for the captured update
               // info, with the receiver activity as host.
               if (manager != null) {
                  com.google.android.play.core.appupdate.AppUpdateInfo info = (com.google.android.play.core.appupdate.AppUpdateInfo) captured;
                  InAppUpdateBaseActivity.Companion.getClass();
                  manager.startUpdateFlowForResult(info, com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE, activity, R.string.msg_inapp_update_title);
               }
               return;
            }
            default: {
               kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
               app.ui.ListCallback callback = (app.ui.ListCallback) receiver;
               // Reached by kind 19, and a null receiver skips the work. Each item is kept when
               // its position, counted by index from 0, is checked in the list view. Example:
               // items a, b, c with positions 0 and 2 checked give [a, c].
               if (callback != null) {
                  app.ui.ChoiceListDialog choiceDialog = (app.ui.ChoiceListDialog) captured;
                  AbsListView listView = choiceDialog.listView;
                  // listView must already be set at this point, or checkNotNull throws.
                  kotlin.jvm.internal.Intrinsics.checkNotNull(listView);
                  SparseBooleanArray checkedItemPositions = listView.getCheckedItemPositions();
                  ArrayList list = new ArrayList<>();
                  for (Object item : choiceDialog.items) {
                     if (checkedItemPositions.get(index)) {
                        list.add(item);
                     }
                     index++;
                  }
                  callback.onItemsReady(list);
               }
               return;
            }
         }
      } catch (Throwable error) {
         // sneakyThrow throws before it can return, so this throw statement only ends the path and
         // never runs itself.
         throw sneakyThrow(error);
      }
   }

   /**
    * Only kinds 16, 21 and 22 get here. Each branch fills in the picker's items, current item
    * and display value, title, icon and selection callback.
    */
   public final void showDialog(app.picker.ChipSelectorBinder binder) {
      int kind = this.kind;
      Object captured = this.captured;
      Object receiver = this.receiver;
      switch (kind) {
         case 16: {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binder, "$this$show");
            List list = (List) receiver;
            binder.setItems(list);
            // The same list backs the items, the current-item function (tag 0) and the
            // display-value function (tag 1). Selection changes go to the captured PlacesFragment.
            binder.currentItem = new app.document.SortLabelLambda(list, 0);
            binder.setTitleResId(R.string.title_places_sort_order_select_dialog);
            binder.setIconResId(R.drawable.icon_places_sort);
            binder.currentDisplayValue = new app.document.SortLabelLambda(list, 1);
            binder.onSelectionChanged = new callbacks.SelectionCallback((app.document.PlacesFragment) captured, 1);
            return;
         }
         case 21: {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binder, "$this$show");
            ArrayList timezones = app.picker.TimezoneChipPresenter.timezoneList;
            // timezoneList is a static field that must be filled before this branch runs. A null
            // ends the branch with an uninitialised-property exception.
            if (timezones == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("timezoneList");
               throw null;
            }
            // Unlike kinds 16 and 22, this branch assigns the items to myItems directly instead of
            // through setItems. It also installs a filter function and an items provider.
            binder.myItems = timezones;
            kotlin.jvm.functions.Function1 callback;
            // The captured function feeds both the current item (tag 0) and the display value (tag
            // 1), while the receiver function handles selection changes.
            binder.currentItem = new app.picker.DisplayValueFunction(0, callback = (kotlin.jvm.functions.Function1) captured);
            binder.setTitleResId(R.string.title_timezone_select_dialog);
            binder.setIconResId(R.drawable.icon_timezone);
            binder.currentDisplayValue = new app.picker.DisplayValueFunction(1, callback);
            binder.onSelectionChanged = new callbacks.SelectionCallback((kotlin.jvm.functions.Function1) receiver, 2);
            binder.filterFunction = app.picker.FilterItemsFunction.INSTANCE;
            binder.itemsProvider = app.picker.TimezoneValueLambda.timezoneInstance;
            return;
         }
         default: {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binder, "$this$show");
            // Reached by kind 22. The items come from the static dofOptions, and the receiver
            // controller backs the current item, display value and selection.
            binder.setItems(app.exposure.DofController.dofOptions);
            app.exposure.DofController controller;
            binder.currentItem = new app.exposure.DofValueLambda(controller = (app.exposure.DofController) receiver, 0);
            binder.setTitleResId(R.string.title_coc_select_dialog);
            binder.setIconResId(R.drawable.icon_coc);
            binder.currentDisplayValue = new app.exposure.DofValueLambda(controller, 1);
            binder.onSelectionChanged = new app.document.SpinnerLambda(1, controller, (app.camera.ResultType) captured);
            // Also ties the binder to controller.model through observe, passing
            // AlwaysTrueLambda.INSTANCE as the second argument.
            binder.observe(controller.model, app.exposure.AlwaysTrueLambda.INSTANCE);
            return;
         }
      }
   }

   /**
    * Each kind casts argument to the type its branch expects, and a wrong type fails with
    * ClassCastException. Every branch returns Unit except kind 6, which returns a LiveData. Kinds
    * absent from the switch, including 1, 2 and 3, fall through to default.
    */
   @Override
   public final Object invoke(Object argument) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      int kind = this.kind;
      // Never changed, so kind 7 resumes with true whenever a non-null integer arrives.
      boolean found = true;
      // Line index that kind 8 uses to walk address lines from 0.
      int index = 0;
      Object captured = this.captured;
      Object receiver = this.receiver;
      switch (kind) {
         // Maps the incoming value through the captured function and publishes the result on the
         // receiver MediatorLiveData; setValue must be called on the main thread.
         case 0:
            ((MediatorLiveData) receiver).setValue(((kotlin.jvm.functions.Function1) captured).invoke(argument));
            return unit;
/* Left out of the build: kind 1 ran concurrent-futures (CallbackToFutureAdapter completer) internals.
         case 1: {
            // A null argument means success, and the result is read from the captured deferred. A
            // CancellationException cancels the future, and any other Throwable fails it.
            Throwable error = (Throwable) argument;
            if (error != null) {
               if (error instanceof CancellationException) {
                  futures.Completer completer = (futures.Completer) receiver;
                  // completed is set before the future is touched, so it is true even when the
                  // future has already finished.
                  completer.completed = true;
                  futures.SafeFuture future = completer.future;
                  // References are dropped only if this call actually changed the future's state.
                  // A future that was already completed keeps them.
                  if (future != null && future.delegate.cancel(true)) {
                     completer.target = null;
                     completer.future = null;
                     completer.cancelSignal = null;
                  }
               } else {
                  futures.Completer completer = (futures.Completer) receiver;
                  completer.completed = true;
                  futures.SafeFuture future = completer.future;
                  if (future != null && future.delegate.setException(error)) {
                     completer.target = null;
                     completer.future = null;
                     completer.cancelSignal = null;
                  }
               }
            } else {
               futures.Completer completer = (futures.Completer) receiver;
               Object result = ((support.DeferredResult) captured).getResult();
               completer.completed = true;
               futures.SafeFuture future = completer.future;
               if (future != null && future.delegate.set(result)) {
                  completer.target = null;
                  completer.future = null;
                  completer.cancelSignal = null;
               }
            }
            return unit;
         }
*/
         case 4:
            onDialogAction((com.afollestad.materialdialogs.MaterialDialog) argument);
            return unit;
         case 5:
            onDialogAction((com.afollestad.materialdialogs.MaterialDialog) argument);
            return unit;
         // The Boolean is unboxed, so a null argument throws NullPointerException. true yields the
         // LiveData built by the receiver factory; false yields the captured view model's state.
         case 6:
            return ((Boolean) argument).booleanValue()
                  ? (LiveData) ((kotlin.jvm.functions.Function0) receiver).invoke()
                  : ((app.viewmodel.ObservableViewModel) captured).state;
         case 7: {
            Integer integer = (Integer) argument;
            // A null integer leaves uniqueSessionId untouched and resumes the continuation with
            // false. A non-null one is stored first, and then the continuation resumes with true.
            if (integer != null) {
               ((app.dynamicmodule.DynamicModuleViewModel) receiver).uniqueSessionId.set(integer);
            }
            ((coroutines.ContinuationBase) captured).resumeWith(integer == null ? false : found);
            return unit;
         }
         case 8: {
            List list;
            List addresses = list = (List) argument;
            Collection collection = (Collection) list;
            // A null or empty address list does nothing, and only the first address is ever used.
            if (collection != null && !collection.isEmpty()) {
               StringBuilder builder = new StringBuilder();
               Address address = (Address) addresses.get(0);
               // Collects address lines from index 0 until getAddressLine returns null, joining
               // them with ", ". Example: lines "A" and "B" give "A, B", and an address with no
               // lines gives an empty name.
               while (true) {
                  String addressLine = address.getAddressLine(index);
                  if (addressLine == null) {
                     break;
                  }
                  if (index > 0) {
                     builder.append(", ");
                  }
                  builder.append(addressLine);
                  index++;
               }
               location.SavedLocation savedLocation = (location.SavedLocation) receiver;
               app.ephemeris.EphemerisManager manager = (app.ephemeris.EphemerisManager) captured;
               // When the resolved location is the manager's current user location, the name goes
               // through setUserLocationName. Any other location gets it directly through setName.
               if (kotlin.jvm.internal.Intrinsics.areEqual(savedLocation, manager.userLocation)) {
                  String name = builder.toString();
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "txt.toString()");
                  manager.setUserLocationName(savedLocation, name);
                  return unit;
               }
               String name = builder.toString();
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "txt.toString()");
               // getClass only null-checks savedLocation, which areEqual above did not
               // dereference.
               savedLocation.getClass();
               savedLocation.setName(name);
               return unit;
            }
            return unit;
         }
         case 9:
            onDialogAction((com.afollestad.materialdialogs.MaterialDialog) argument);
            return unit;
         case 10:
            onDialogAction((com.afollestad.materialdialogs.MaterialDialog) argument);
            return unit;
         case 11:
            onDialogAction((com.afollestad.materialdialogs.MaterialDialog) argument);
            return unit;
         case 12:
            onDialogAction((com.afollestad.materialdialogs.MaterialDialog) argument);
            return unit;
         case 13:
            applyState(((Number) argument).intValue());
            return unit;
         case 14:
            applyState(((Number) argument).intValue());
            return unit;
         case 15:
            applyState(((Number) argument).intValue());
            return unit;
         case 16:
            showDialog((app.picker.ChipSelectorBinder) argument);
            return unit;
         case 17: {
            String enteredText = (String) argument;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(enteredText, "enteredText");
            LocationTrackingFragment fragment = (LocationTrackingFragment) receiver;
            // The new name is first kept on the fragment, then passed with "trackName" to
            // startService as the "data" extra, and finally shown in the captured TextView.
            fragment.trackName = enteredText;
            photo.TrackingIntents intents = FusedLocationTrackingService.Companion;
            Context context = fragment.requireContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            intents.getClass();
            Bundle bundle = new Bundle();
            bundle.putString("data", enteredText);
            photo.TrackingIntents.startService(context, "trackName", bundle);
            ((android.widget.TextView) captured).setText(enteredText);
            return unit;
         }
         case 18:
            onDialogAction((com.afollestad.materialdialogs.MaterialDialog) argument);
            return unit;
         case 19:
            onDialogAction((com.afollestad.materialdialogs.MaterialDialog) argument);
            return unit;
         case 20:
            onClick((View) argument);
            return unit;
         case 21:
            showDialog((app.picker.ChipSelectorBinder) argument);
            return unit;
         case 22:
            showDialog((app.picker.ChipSelectorBinder) argument);
            return unit;
         case 23:
            onClick((View) argument);
            return unit;
         case 24:
            onClick((View) argument);
            return unit;
         case 25:
            onClick((View) argument);
            return unit;
         case 26:
            applyState(((Number) argument).intValue());
            return unit;
         case 27:
            applyState(((Number) argument).intValue());
            return unit;
         case 28:
            applyState(((Number) argument).intValue());
            return unit;
         default: {
            // The Context argument is only null-checked; the permission check and the toast use
            // the provider's activity instead.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Context) argument, "it");
            app.exposure2.ActivityProvider host;
            // target, host and provider all refer to the same receiver object.
            app.exposure2.ActivityProvider target = host = (app.exposure2.ActivityProvider) receiver;
            app.exposure2.ActivityProvider provider = host;
            // Any result other than 0 (PERMISSION_GRANTED) counts as missing camera permission.
            // The user gets a toast, and the permission is requested from the owning fragment
            // instead of opening the zenrazo.
            if (androidx.core.content.ContextCompat.checkSelfPermission(provider.getActivity(), "android.permission.CAMERA") != 0) {
               app.ui.UiUtils.showToast(provider.getActivity(), R.string.msg_permissions_no_permission_granted_camera);
               permissions.PermissionHelper helper = ((zenrazo.ZenrazoFeature) captured).permissionRequester;
               int providerKind = provider.kind;
               app.ui.BaseFragment owner = provider.owner;
               app.ui.BaseFragment fragment;
               // A providerKind of 0 casts the owner to ExposureFragment, and any other value
               // casts it to FlashManualFragment. An owner of the wrong type throws
               // ClassCastException.
               switch (providerKind) {
                  case 0:
                     fragment = (app.exposure2.ExposureFragment) owner;
                     break;
                  default:
                     fragment = (app.camera.flash.FlashManualFragment) owner;
                     break;
               }
               // The request goes through the captured feature's permissionRequester, on behalf of
               // the fragment chosen above.
               permissions.PermissionHelper.requestPermissions(helper, fragment, R.string.msg_permissions_camera_zenrazo, null, false, 28);
            } else {
               ((zenrazo.ZenrazoFeature) captured).launchZenrazo(target);
            }
            return unit;
         }
      }
   }

   /**
    * Sets the same fields as the primary constructor, but types captured as a Function1. The
    * parameter order is still receiver first, then the value stored in captured.
    */
   public c1_2(int kind, Object receiver, kotlin.jvm.functions.Function1 callback) {
      super(1);
      this.kind = kind;
      this.captured = callback;
      this.receiver = receiver;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original Throwable, checked or not, propagates
      // unchanged and no RuntimeException is ever returned.
      throw (T) thrown;
   }
}
