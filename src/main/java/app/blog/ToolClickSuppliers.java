package app.blog;

import android.content.Intent;

import app.startup.StartupActions;
import com.drarozo.fotoapp.tracks.FotoAppTracksImportActivity;
import com.drarozo.fotoapp.help.FotoAppShareActivity;
import com.drarozo.fotoapp.settings.timelapseScenario.FotoAppTimelapseScenarioListActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivity;
import com.drarozo.fotoapp.tools.torch.FotoAppTorchActivity;
import com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity;
import com.drarozo.fotoapp.tracks.FotoAppTracksTabSliderActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The third table of start-screen cards, beside TabAction and SettingsTabAction: each constant
 * builds the click listener of a tools or tracks card, which opens its screen (through an
 * interstitial, as the other cards do).
 */
public final class ToolClickSuppliers extends Lambda implements Function0 {
    public static final ToolClickSuppliers TIME_LAPSE_SCENARIOS = new ToolClickSuppliers(0);
    public static final ToolClickSuppliers SHARE_APP = new ToolClickSuppliers(1);
    public static final ToolClickSuppliers TRACKS = new ToolClickSuppliers(2);
    public static final ToolClickSuppliers TRACKS_ARCHIVED = new ToolClickSuppliers(3);
    public static final ToolClickSuppliers TRACKS_DELETED = new ToolClickSuppliers(4);
    public static final ToolClickSuppliers TRACKING = new ToolClickSuppliers(5);
    public static final ToolClickSuppliers TORCH_DYN = new ToolClickSuppliers(6);
    public static final ToolClickSuppliers TORCH = new ToolClickSuppliers(7);
    public static final ToolClickSuppliers TIME_LAPSE = new ToolClickSuppliers(8);
    public static final ToolClickSuppliers TRACKS_LEGACY_IMPORT = new ToolClickSuppliers(9);

    public final int index;

    public ToolClickSuppliers(int index) {
        super(0);
        this.index = index;
    }

    /** The card's click listener, opening the screen of {@link #createIntent()}. */
    @Override
    public final Object invoke() {
        return StartupActions.createSceneAction(true, null, this::createIntent);
    }

    /** The screen of the card: the tools tabs are torch 0, timelapse 2; the tracking tab 1 records. */
    public final Intent createIntent() {
        switch (this.index) {
            case 0:
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppTimelapseScenarioListActivity.class);
            case 1:
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppShareActivity.class);
            case 2:
                return StartupActions.createTabIntent(0, FotoAppTracksTabSliderActivity.class);
            case 3:
                return StartupActions.createTabIntent(1, FotoAppTracksTabSliderActivity.class);
            case 4:
                return StartupActions.createTabIntent(2, FotoAppTracksTabSliderActivity.class);
            case 5:
                return StartupActions.createTabIntent(1, FotoAppTrackingTabSliderActivity.class);
            case 6:
                return StartupActions.createTabIntent(0, ToolsTabSliderActivity.class);
            case 7:
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppTorchActivity.class);
            case 8:
                return StartupActions.createTabIntent(2, ToolsTabSliderActivity.class);
            default:
                return StartupActions.createIntent(0, StartupActions.getAppContext(), FotoAppTracksImportActivity.class);
        }
    }
}
