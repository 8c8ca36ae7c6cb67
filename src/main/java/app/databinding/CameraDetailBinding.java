package app.databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of layout/fragment_camera_detail, built by CameraDetailFragment from the views it
 * looks up (arguments in this order).
 */
public final class CameraDetailBinding {
    public final ScrollView root;
    public final FixedLensDetailsBinding LayoutFixedLensDetails;
    public final MaterialButton buttonCameraDetailCancel;
    public final MaterialButton buttonCameraDetailSave;
    public final MaterialButton buttonDatePurchase;
    public final CheckBox checkBoxCameraFixedLens;
    public final EditText editTextCameraCocCustom;
    public final EditText editTextCameraMake;
    public final EditText editTextCameraName;
    public final EditText editTextNote;
    public final EditText editTextSensorHeightMm;
    public final EditText editTextSensorWidthMm;
    public final EditText editTextSerialno;
    public final EditText imageSizeMbEditText;
    public final TextView textViewCameraCocDefault;

    public CameraDetailBinding(ScrollView root, FixedLensDetailsBinding layoutFixedLensDetails,
            MaterialButton buttonCameraDetailCancel, MaterialButton buttonCameraDetailSave,
            MaterialButton buttonDatePurchase, CheckBox checkBoxCameraFixedLens, EditText editTextCameraCocCustom,
            EditText editTextCameraMake, EditText editTextCameraName, EditText editTextNote,
            EditText editTextSensorHeightMm, EditText editTextSensorWidthMm, EditText editTextSerialno,
            EditText imageSizeMbEditText, TextView textViewCameraCocDefault) {
        this.root = root;
        this.LayoutFixedLensDetails = layoutFixedLensDetails;
        this.buttonCameraDetailCancel = buttonCameraDetailCancel;
        this.buttonCameraDetailSave = buttonCameraDetailSave;
        this.buttonDatePurchase = buttonDatePurchase;
        this.checkBoxCameraFixedLens = checkBoxCameraFixedLens;
        this.editTextCameraCocCustom = editTextCameraCocCustom;
        this.editTextCameraMake = editTextCameraMake;
        this.editTextCameraName = editTextCameraName;
        this.editTextNote = editTextNote;
        this.editTextSensorHeightMm = editTextSensorHeightMm;
        this.editTextSensorWidthMm = editTextSensorWidthMm;
        this.editTextSerialno = editTextSerialno;
        this.imageSizeMbEditText = imageSizeMbEditText;
        this.textViewCameraCocDefault = textViewCameraCocDefault;
    }

    public ScrollView getRoot() {
        return root;
    }
}
