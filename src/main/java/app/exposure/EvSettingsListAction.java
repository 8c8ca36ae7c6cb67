package app.exposure;

import android.content.Context;
import android.content.Intent;

import app.startup.StartupActions;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarozo.fotoapp.settings.selneVex.SelneVexListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The preset picker's "EV settings" button: closes the picker and opens the list of saved EV
 * settings, with a back arrow in its toolbar.
 */
public final class EvSettingsListAction extends Lambda implements Function1 {
    public final MaterialDialog dialog;

    public EvSettingsListAction(MaterialDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object arg) {
        Context context = dialog.getContext();
        dialog.dismiss();
        Intent intent = StartupActions.createIntent(0, context, SelneVexListActivity.class);
        intent.putExtra("ToolbarFragmentActivity.backarrow", true);
        context.startActivity(intent);
        return Unit.INSTANCE;
    }
}
