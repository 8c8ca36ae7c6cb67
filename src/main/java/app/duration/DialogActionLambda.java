/*
 * Kotlin one-argument callback run with a MaterialDialog, whose target is interpreted by position.
 * Positions 0 and 1 treat the target as a Chip and clear its checked and selected state, as
 * ChipClickListener sets up for dialog dismissal. Any other position treats the target as a
 * Context and, only if the timelapse pro product is purchased, stores "G" under the duration entry
 * key in the default shared preferences.
 */
package app.duration;

import android.content.Context;

import com.google.android.material.chip.Chip;

import billing.BillingManagerImpl;
import billing.PurchaseManager;
import android.preference.PreferenceManager;
import kotlin.jvm.functions.Function1;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DialogActionLambda extends Lambda implements Function1 {
    /**
     * The position decides how target is cast; a Chip paired with a position other than 0 or 1
     * throws ClassCastException.
     */
    public final int position;
    public final Object target;

    public DialogActionLambda(
            final Object target,
            final int position) {
        super(1);
        this.position = position;
        this.target = target;

    }

    public final void onDialogAction(final MaterialDialog it) {
        switch ( this.position ) {
            case 0: {
                final Chip chip = (Chip) this.target;
                chip.setChecked(false);
                chip.setSelected(false);
                break;
            }
            case 1: {
                final Chip chip = (Chip) this.target;
                chip.setChecked(false);
                chip.setSelected(false);
                break;
            }
            default: {
                final Context context = (Context) this.target;
                final PurchaseManager purchaseManager = BillingManagerImpl.purchaseManager;
                if (purchaseManager.isPurchased(purchase.ProductCatalog.timelapsePro)) {
                    // apply writes to disk asynchronously, but reads in the same process see the
                    // new value immediately. Non-purchasers leave the preference unchanged.
                    context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                            .edit().putString("pref_key_timelapse_duration_entry", "G").apply();
                }
            }
        }
    }
    @Override
    public Object invoke(final Object p1) {
        Unit result;
        switch ( this.position ) {
            case 0: {
                // Every position returns Unit, and the dialog argument is not used by
                // onDialogAction.
                onDialogAction((MaterialDialog) p1);
                result = Unit.INSTANCE;
                break;
            }
            case 1:
                onDialogAction((MaterialDialog) p1);
                result = Unit.INSTANCE;
                break;
            default: {
                onDialogAction((MaterialDialog) p1);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
