package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.drarozo.fotoapp.R;

/**
 * View binding of layout/fixed_lens_details: the fixed lens block of the camera detail screen
 * (prime check box, focal range, minimum focus distance, aperture range spinners).
 */
public final class FixedLensDetailsBinding {
    public final View root;
    public final CheckBox checkBoxPrimeLens;
    public final EditText editTextLensFromMm;
    public final EditText editTextLensToMm;
    public final EditText editTextMinFocusDistance;
    public final Spinner spinnerLensApertureNarrow;
    public final Spinner spinnerLensApertureWide;

    private FixedLensDetailsBinding(View root, CheckBox checkBoxPrimeLens, EditText editTextLensFromMm,
            EditText editTextLensToMm, EditText editTextMinFocusDistance, Spinner spinnerLensApertureNarrow,
            Spinner spinnerLensApertureWide) {
        this.root = root;
        this.checkBoxPrimeLens = checkBoxPrimeLens;
        this.editTextLensFromMm = editTextLensFromMm;
        this.editTextLensToMm = editTextLensToMm;
        this.editTextMinFocusDistance = editTextMinFocusDistance;
        this.spinnerLensApertureNarrow = spinnerLensApertureNarrow;
        this.spinnerLensApertureWide = spinnerLensApertureWide;
    }

    public View getRoot() {
        return root;
    }

    /** Every view is required: a missing one throws, naming its resource. */
    public static FixedLensDetailsBinding bind(View root) {
        return new FixedLensDetailsBinding(root,
                (CheckBox) required(root, R.id.checkBox_primeLens),
                (EditText) required(root, R.id.editText_lensFromMm),
                (EditText) required(root, R.id.editText_lensToMm),
                (EditText) required(root, R.id.editText_minFocusDistance),
                (Spinner) required(root, R.id.spinner_lens_aperture_narrow),
                (Spinner) required(root, R.id.spinner_lens_aperture_wide));
    }

    private static View required(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
