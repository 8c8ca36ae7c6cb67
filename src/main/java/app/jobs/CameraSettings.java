package app.jobs;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.databinding.FixedLensDetailsBinding;

/**
 * View binding of layout/fragment_lens_detail, built by LensDetailFragment from the views it looks
 * up (arguments in this order; the last one is the variant tag the caller passes).
 */
public final class CameraSettings {
    public final ScrollView root;
    public final MaterialButton buttonDatePurchase;
    public final MaterialButton buttonLensDetailCancel;
    public final MaterialButton buttonLensDetailSave;
    public final EditText editTextLensMake;
    public final EditText editTextLensName;
    public final EditText editTextNote;
    public final EditText editTextSerialno;
    public final FixedLensDetailsBinding lensBinding;
    public final TextView textViewDateLabel;
    public final int variant;

    public CameraSettings(ScrollView root, MaterialButton buttonDatePurchase, MaterialButton buttonLensDetailCancel,
            MaterialButton buttonLensDetailSave, EditText editTextLensMake, EditText editTextLensName,
            EditText editTextNote, EditText editTextSerialno, FixedLensDetailsBinding lensBinding,
            TextView textViewDateLabel, int variant) {
        this.root = root;
        this.buttonDatePurchase = buttonDatePurchase;
        this.buttonLensDetailCancel = buttonLensDetailCancel;
        this.buttonLensDetailSave = buttonLensDetailSave;
        this.editTextLensMake = editTextLensMake;
        this.editTextLensName = editTextLensName;
        this.editTextNote = editTextNote;
        this.editTextSerialno = editTextSerialno;
        this.lensBinding = lensBinding;
        this.textViewDateLabel = textViewDateLabel;
        this.variant = variant;
    }

    public ScrollView getRoot() {
        return root;
    }
}
