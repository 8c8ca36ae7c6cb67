/*
 * Turns a tap on a list row into a confirmed choice in the location accuracy dialog.
 */
package preference;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
   public final LocationAccuracyListPreferenceDialogFragment owner;

   public ItemClickListener(LocationAccuracyListPreferenceDialogFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      LocationAccuracyListPreferenceDialogFragment owner = this.owner;
      Intrinsics.checkParameterIsNotNull(owner, "this$0");
      owner.getDialog();
      // The tap reports a positive-button click on the dialog, stores the tapped position, then
      // calls onDismiss. No separate OK button press is needed.
      owner.onClick(owner.getDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
      owner.setSelectedIndex(position);
      owner.onDismiss(owner.getDialog());
   }
}
