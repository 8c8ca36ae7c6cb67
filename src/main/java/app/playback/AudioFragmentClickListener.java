/*
 * Handles clicks from the audio recording screen; the action value given at construction picks one
 * of three behaviours for the same AudioRecordFragment. Action 0 hands the fragment's current
 * session to its listener and closes the dialog. Action 1 either asks the user to confirm deleting
 * a finished recording, or refreshes controls for an active recorder and reports completion. Any
 * other action logs a purchase event when a tracker exists and opens the purchase flow for the
 * environment's fourth SKU.
 */
package app.playback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.c1_2;

import billing.ProductSku;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.android.fw.purchase.PurchaseListActivity;
import com.drarozo.fotoapp.R;

import com.afollestad.materialdialogs.MaterialDialog;

import app.core3.AppEnvironment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.purchase.PurchaseLauncher;

public final class AudioFragmentClickListener
    implements View.OnClickListener {
  /**
   * Chooses the branch in onClick: 0, 1, or anything else for the purchase path.
   */
  public final int action;
  public final AudioRecordFragment fragment;

  public AudioFragmentClickListener(AudioRecordFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    int currentAction = action;
    AudioRecordFragment currentFragment = fragment;
    switch (currentAction) {
      case 0:
        AudioRecordFragment.Companion companion = AudioRecordFragment.Companion;
        // Throws if the listener was built without a fragment, before any field of it is read.
        Intrinsics.checkNotNullParameter(currentFragment, "this$0");
        AudioRecording session = currentFragment.session;
        // The session may be null here; it is passed on as is and the dialog is dismissed either
        // way.
        currentFragment.listener.onEvent(session);
        currentFragment.dismissDialog();
        break;
      case 1:
        AudioRecordFragment.Companion companion1 = AudioRecordFragment.Companion;
        Intrinsics.checkNotNullParameter(currentFragment, "this$0");
        AudioRecording session1 = currentFragment.session;
        // Only a finished session gets the confirmation dialog; without an activity nothing is
        // shown and nothing else happens.
        if (session1 != null && session1.finished) {
          FragmentActivity activity = currentFragment.getActivity();
          if (activity != null) {
            MaterialDialog adBuilder = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
            int resId = R.string.msg_audio_recording_delete_title;
            adBuilder.title(resId, null);
            int resId2 = R.string.msg_audio_recording_delete_message;
            adBuilder.message(resId2, null, null);
            // Built with the fragment and the dialog and attached to the OK button; Cancel gets
            // ResultIgnoringLambda.INSTANCE.
            c1_2 lambda = new c1_2(10, currentFragment, adBuilder);
            adBuilder.positiveButton(android.R.string.ok, null, lambda);
            adBuilder.negativeButton(android.R.string.cancel, null, ResultIgnoringLambda.INSTANCE);
            adBuilder.show();
          }
        } else {
          // A session that is not finished but still holds a recorder gets its controls refreshed
          // before the listener is told recording is over.
          if (session1 != null && session1.recorder != null) {
            currentFragment.refreshControls();
          }
          currentFragment.listener.onFinished();
          currentFragment.dismissDialog();
        }
        break;
      default:
        AudioRecordFragment.Companion companion2 = AudioRecordFragment.Companion;
        Intrinsics.checkNotNullParameter(currentFragment, "this$0");
        // Analytics are optional: with no tracker the event is skipped but the purchase flow still
        // starts.
        Tracker tracker = currentFragment.tracker;
        if (tracker != null) {
          HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
          HitBuilders.EventBuilder event = builder.setCategory(currentFragment.getString(R.string.event_cat_record_audio))
              .setAction(currentFragment.getString(R.string.event_action_Purchase))
              .setLabel(currentFragment.getString(R.string.event_label_MyProductsTrackingPro))
              ;
          Map<String, String> eventParams = event.build();
          tracker.send(eventParams);
        }
        PurchaseLauncher launcher = PurchaseListActivity.Companion;
        FragmentActivity activity = currentFragment.getActivity();
        AppEnvironment appEnv = currentFragment.appEnvironment;
        // appEnvironment is read twice, once for the SKU and once for the launcher; if either read
        // finds null, an uninitialized-property exception is thrown instead of starting the
        // purchase.
        if (appEnv != null) {
          ProductSku syncStore = appEnv.fourthSku();
          AppEnvironment appEnv2 = currentFragment.appEnvironment;
          if (appEnv2 != null) {
            launcher.getClass();
            PurchaseLauncher.startPurchase(activity, syncStore, appEnv2);
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
            throw null;
          }
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
          throw null;
        }
        break;
    }
  }
}
