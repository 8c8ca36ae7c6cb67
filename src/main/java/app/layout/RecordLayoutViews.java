/*
 * Holds the views of a recording screen under shared field names so the rest of the code can drive
 * two different layouts through one type. Each constructor maps one layout's widgets onto the same
 * ten fields and stores neither first argument. Fields are typed as View or TextView wide enough
 * for both layouts' widget kinds.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;

public final class RecordLayoutViews {

    public final Button cancelButton;

    public final View controlsView;

    public final Button doneButton;

    /**
     * Typed View because the first constructor supplies a MaterialButton here and the second a
     * Guideline.
     */
    public final View guideline;

    public final View pauseView;

    public final View playView;

    public final ImageButton recordButton;

    public final View recordView;

    public final TextView statusText;

    /**
     * TextView covers both kinds that arrive here, a MaterialButton and a TextInputEditText.
     */
    public final TextView timeText;

    /**
     * The first LinearLayout is not stored; the two LinearLayouts after the buttons become
     * pauseView and recordView.
     */
    public RecordLayoutViews(LinearLayout linearLayout, ImageButton imageButton, ImageButton imageButton2, MaterialButton materialButton, MaterialButton materialButton2, LinearLayout linearLayout2, LinearLayout linearLayout3, MaterialButton textView, ImageButton imageButton3, MaterialButton materialButton3, TextView textView2) {
        this.recordButton = imageButton;
        this.playView = imageButton2;
        this.doneButton = materialButton;
        this.cancelButton = materialButton2;
        this.pauseView = linearLayout2;
        this.recordView = linearLayout3;
        this.timeText = textView;
        this.controlsView = imageButton3;
        this.guideline = materialButton3;
        this.statusText = textView2;
    }

    /**
     * The first NestedScrollView is not stored, while the second one becomes playView.
     */
    public RecordLayoutViews(NestedScrollView nestedScrollView, ImageButton recordButton, Chip pauseView, Chip recordView, NestedScrollView playView, Chip controlsView, Chip doneButton, Chip cancelButton, TextInputEditText timeText, Guideline guideline, TextView statusText) {
        this.recordButton = recordButton;
        this.pauseView = pauseView;
        this.recordView = recordView;
        this.playView = playView;
        this.controlsView = controlsView;
        this.doneButton = doneButton;
        this.cancelButton = cancelButton;
        this.timeText = timeText;
        this.guideline = guideline;
        this.statusText = statusText;
    }
}
