/*
 * Puts a preference behind a purchase. If the SKU is already bought, the click listener returns
 * false so the preference handles the click normally. Otherwise it shows a "got it" dialog for the
 * SKU with the stored request code and returns true, consuming the click.
 */
package preference;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;

import app.util.SharedUtils;

import billing.BillingManagerImpl;

import billing.ProductSku;

import kotlin.jvm.internal.Intrinsics;


public final class SkuPreferenceClick implements Preference.OnPreferenceClickListener {
   public final ProductSku sku;
   public final Object pref;
   public final BasePreferenceFragment fragment;
   public final int requestCode;

   public SkuPreferenceClick(ProductSku sku, Object pref, BasePreferenceFragment fragment, int requestCode) {
      this.sku = sku;
      this.pref = pref;
      this.fragment = fragment;
      this.requestCode = requestCode;
   }

   @Override
   public final boolean onPreferenceClick(Preference preference) {
      // pref is stored as Object and cast on every click; a value that is not a Preference throws
      // ClassCastException here.
      Preference pref = (Preference) this.pref;
      ProductSku sku = this.sku;
      Intrinsics.checkParameterIsNotNull(sku, "$sku");
      Intrinsics.checkParameterIsNotNull(pref, "$pref");
      BasePreferenceFragment fragment = this.fragment;
      Intrinsics.checkParameterIsNotNull(fragment, "this$0");
      Intrinsics.checkParameterIsNotNull(preference, "it");
      boolean handled;
      if (BillingManagerImpl.INSTANCE.isPurchased(sku)) {
         handled = false;
      } else {
         boolean isDialog = pref instanceof DialogPreference;
         // requireActivity throws IllegalStateException if the fragment is not attached when the
         // click arrives.
         FragmentActivity activity = fragment.requireActivity();
         Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
         SharedUtils.showGotItDialog(activity, this.requestCode, sku, null);
         handled = true;
      }

      return handled;
   }
}
