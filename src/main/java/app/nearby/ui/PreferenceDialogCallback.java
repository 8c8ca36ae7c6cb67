/*
 * Answers a yes/no preference question dialog. The action picks a key and a value in the app's
 * default preferences. Action 0 sets discovery auto-off to true and action 1 sets it to false.
 * Action 2 sets camera capture tracking to true, and any other action sets it to false. Every
 * action then sets the given marker key to true in the separate preferences object and dismisses
 * the clicked dialog. invoke only forwards to openDialog.
 */
package app.nearby.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import android.preference.PreferenceManager;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the answer of a preference question dialog and remembers that the question was answered.
 * Actions 0 and 1 switch the discovery auto-off on and off, actions 2 and 3 the camera capture tracking.
 */
public final class PreferenceDialogCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final int action;
    public final MaterialDialog dialog;
    public final SharedPreferences preferences;
    public final String preferenceKey;

    /**
     * The stored dialog supplies the context for the default preferences, and the dialog passed to
     * invoke is the one dismissed.
     */
    public PreferenceDialogCallback(MaterialDialog dialog, SharedPreferences preferences, String preferenceKey, int action) {
        super(1);
        this.action = action;
        this.dialog = dialog;
        this.preferences = preferences;
        this.preferenceKey = preferenceKey;
    }

    @Override
    public final Unit invoke(MaterialDialog clickedDialog) {
        // Each branch forwards in the same way; the choice is made inside openDialog.
        switch (action)
        {   case 0 :
                openDialog(clickedDialog);
                return Unit.INSTANCE;
            case 1 :
                openDialog(clickedDialog);
                return Unit.INSTANCE;
            case 2 :
                openDialog(clickedDialog);
                return Unit.INSTANCE;
            default :
                openDialog(clickedDialog);
                return Unit.INSTANCE;
        }
    }

    public final void openDialog(MaterialDialog clickedDialog) {
        switch (action)
        {   case 0 :
                {   Context context = dialog.getContext();
                    // The default preferences file is opened by name in private mode. apply
                    // updates memory at once and writes to disk in the background.
                    context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit()
                            .putBoolean("pref_key_lightsensor_discovery_auto_off", true).apply();
                    // The marker is true whatever the answer was; for example, action 1 stores
                    // auto-off false and the marker true.
                    preferences.edit().putBoolean(preferenceKey, true).apply();
                    clickedDialog.dismiss();
                }
                return;
            case 1 :
                {   Context context = dialog.getContext();
                    context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit()
                            .putBoolean("pref_key_lightsensor_discovery_auto_off", false).apply();
                    preferences.edit().putBoolean(preferenceKey, true).apply();
                    clickedDialog.dismiss();
                }
                return;
            case 2 :
                {   Context context = dialog.getContext();
                    // Same steps as the discovery cases, but on the camera capture tracking key.
                    context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit()
                            .putBoolean("pref_key_tracking_camera_capture", true).apply();
                    preferences.edit().putBoolean(preferenceKey, true).apply();
                    clickedDialog.dismiss();
                }
                return;
            default :
                {   Context context = dialog.getContext();
                    context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit()
                            .putBoolean("pref_key_tracking_camera_capture", false).apply();
                    preferences.edit().putBoolean(preferenceKey, true).apply();
                    clickedDialog.dismiss();
                }
                return;
        }
    }
}
