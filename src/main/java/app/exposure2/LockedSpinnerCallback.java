/*
 * Responds to a selection in a locked picker by opening a got-it dialog in the owning fragment's
 * activity, with a closed-lock icon and the locked-spinner title and description. The selected
 * index goes into an ExposureAdjuster along with a code taken from kind: 1 for kind 0, 2 for kind
 * 1, and 3 for any other value. The item text is only null-checked.
 */
package app.exposure2;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;

import app.db.ExposureAdjuster;
import app.help3.GotItDialogs;
import app.icons.InfoTextKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LockedSpinnerCallback extends Lambda implements Function2 {
   public final int kind;
   public final CalcEv2Fragment owner;

   public LockedSpinnerCallback(CalcEv2Fragment owner, int kind) {
      super(2);
      this.kind = kind;
      this.owner = owner;
   }

   public final void showGotItDialog(final int selectedItem, String text) {
      Intrinsics.checkNotNullParameter(text, "<anonymous parameter 1>");
      // requireActivity throws IllegalStateException when the fragment is not attached to an
      // activity, so a selection that arrives after detach fails here.
      FragmentActivity activity = this.owner.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      Integer icon;
      switch(this.kind) {
      case 0:
         icon = R.drawable.ic_lock_closed;
         GotItDialogs.showGotIt(activity, 6, R.string.msg_gotit_lockedspinner_title, R.string.msg_gotit_lockedspinner_desc, icon, InfoTextKeys.DEFAULT, new ExposureAdjuster(selectedItem, 1));
         break;
      case 1:
         icon = R.drawable.ic_lock_closed;
         GotItDialogs.showGotIt(activity, 6, R.string.msg_gotit_lockedspinner_title, R.string.msg_gotit_lockedspinner_desc, icon, InfoTextKeys.DEFAULT, new ExposureAdjuster(selectedItem, 2));
         break;
      default:
         icon = R.drawable.ic_lock_closed;
         GotItDialogs.showGotIt(activity, 6, R.string.msg_gotit_lockedspinner_title, R.string.msg_gotit_lockedspinner_desc, icon, InfoTextKeys.DEFAULT, new ExposureAdjuster(selectedItem, 3));
      }

   }

   @Override
   public final Object invoke(Object selectedItem, Object text) {
      // The first argument must be a Number and the second a String; otherwise the casts throw
      // ClassCastException.
      this.showGotItDialog(((Number)selectedItem).intValue(), (String)text);
      return Unit.INSTANCE;
   }
}
