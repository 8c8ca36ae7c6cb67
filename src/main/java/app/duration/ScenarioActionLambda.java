/*
 * Zero-argument Kotlin function whose behaviour and owner type depend on position. Position 0
 * treats the owner as a View and returns the model name of the shared settings' current frame
 * rate. Any other position treats the owner as a TimelapseFragment. Purchasers get the frame rate
 * list screen, opened with a back arrow after setupListeners runs. Other users get the pro details
 * dialog for frame rates instead.
 */
package app.duration;

import app.fps.Fps;
import app.startup.StartupActions;
import app.util.SharedUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.fps.FotoAppFpsListActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ScenarioActionLambda extends Lambda implements Function0 {
    public final int position;
    /**
     * The position decides the cast: a View for 0, a TimelapseFragment otherwise; a mismatch
     * throws ClassCastException.
     */
    public final Object owner;

    public ScenarioActionLambda(
        final Object owner,
        final int position) {
        super(0);
        this.position = position;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch ( this.position ) {
            case 0: {
                final Fps frameRate = TimelapseSettingsInstance.instance.frameRate;
                final View view = (View) this.owner;
                final Context ctx = view.getContext();
                result = frameRate.modelName;
                break;
            }
            default: {
                final TimelapseFragment f = (TimelapseFragment) this.owner;
                if (f.hasPurchased) {
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached.
                    final FragmentActivity activity = f.requireActivity();
                    f.setupListeners();
                    final Intent intent = StartupActions.createIntent(0, activity, FotoAppFpsListActivity.class);
                    intent.putExtra("ToolbarFragmentActivity.backarrow", true);
                    f.startActivity(intent);
                } else {
                    final FragmentActivity activity = f.requireActivity();
                    SharedUtils.showGotItDialog(activity, R.string.purchaseDetails_SKU_TIMELAPSE_PRO_fps,
                            purchase.ProductCatalog.timelapsePro, null);
                }
                // Unlike position 0, these positions always return Unit.INSTANCE.
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}
