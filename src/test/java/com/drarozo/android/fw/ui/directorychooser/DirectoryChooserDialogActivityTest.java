package com.drarozo.android.fw.ui.directorychooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.fileselect.FileSelectFragment;
import app.host.AppProcess;
import app.startup.StartupActions;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.drarozo.fotoapp.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The folder chooser, started with the intent that the tracking preferences build. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryChooserDialogActivityTest {

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void browseCreateAndChooseAFolder() throws Exception {
        Context context = AppProcess.start();
        File root = new File(context.getFilesDir(), "tracks");
        File photos = new File(root, "photos");
        assertTrue(photos.mkdirs());
        Intent intent = StartupActions.createIntent(0, context, DirectoryChooserDialogActivity.class)
                .putExtra("d", root.getPath()).putExtra("n", true).putExtra("t", "Tracks folder");
        Activity activity = Robolectric.buildActivity(DirectoryChooserDialogActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        FileSelectFragment chooser = (FileSelectFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("dialogFileSelect");
        RecyclerView list = chooser.requireView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);

        // The parent link comes first, then the folder; a tap opens it.
        int row = chooser.adapter.entries.indexOf(photos);
        assertEquals(1, row);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertEquals(photos, chooser.adapter.currentDir);

        // A new folder, named in the dialog that the add button opens.
        chooser.requireView().findViewById(R.id.add).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        editText(nameDialog.getWindow().getDecorView()).setText("sunset");
        DialogActionExtKt.getActionButton((MaterialDialog) nameDialog, WhichButton.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(photos, "sunset").isDirectory());

        // OK hands the folder shown back to the caller.
        chooser.requireView().findViewById(R.id.button_ok).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(photos.getPath(), Shadows.shadowOf(activity).getResultIntent().getStringExtra("d"));
        assertTrue(activity.isFinishing());
    }
}
