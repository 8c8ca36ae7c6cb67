package alarmviews;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/**
 * View binding of the alarm part (alarm2) of R.layout.fragment_ephemeris_alarm, in the form the
 * Android build generates it.
 */
public final class Alarm2Binding {
    public final LinearLayout rootView;
    public final LinearLayout blueHour;
    public final MaterialButton buttonAddAlarm;
    public final MaterialButton buttonCancel;
    public final CheckBox checkBoxEveningAt;
    public final CheckBox checkBoxEveningBh;
    public final CheckBox checkBoxEveningCt;
    public final CheckBox checkBoxEveningGh;
    public final CheckBox checkBoxEveningNt;
    public final CheckBox checkBoxMorningAt;
    public final CheckBox checkBoxMorningBh;
    public final CheckBox checkBoxMorningCt;
    public final CheckBox checkBoxMorningGh;
    public final CheckBox checkBoxMorningNt;
    public final LinearLayout goldenHour;
    public final TextView textViewEveningAt;
    public final TextView textViewEveningBh;
    public final TextView textViewEveningCt;
    public final TextView textViewEveningGh;
    public final TextView textViewEveningNt;
    public final TextView textViewMorningAt;
    public final TextView textViewMorningBh;
    public final TextView textViewMorningCt;
    public final TextView textViewMorningGh;
    public final TextView textViewMorningNt;
    public final TextView textViewMsgMultiSelect;
    public final LinearLayout twilightAstronomical;
    public final LinearLayout twilightCivil;
    public final LinearLayout twilightNautical;

    public Alarm2Binding(LinearLayout rootView, LinearLayout blueHour, MaterialButton buttonAddAlarm, MaterialButton buttonCancel, CheckBox checkBoxEveningAt, CheckBox checkBoxEveningBh, CheckBox checkBoxEveningCt, CheckBox checkBoxEveningGh, CheckBox checkBoxEveningNt, CheckBox checkBoxMorningAt, CheckBox checkBoxMorningBh, CheckBox checkBoxMorningCt, CheckBox checkBoxMorningGh, CheckBox checkBoxMorningNt, LinearLayout goldenHour, TextView textViewEveningAt, TextView textViewEveningBh, TextView textViewEveningCt, TextView textViewEveningGh, TextView textViewEveningNt, TextView textViewMorningAt, TextView textViewMorningBh, TextView textViewMorningCt, TextView textViewMorningGh, TextView textViewMorningNt, TextView textViewMsgMultiSelect, LinearLayout twilightAstronomical, LinearLayout twilightCivil, LinearLayout twilightNautical) {
        this.rootView = rootView;
        this.blueHour = blueHour;
        this.buttonAddAlarm = buttonAddAlarm;
        this.buttonCancel = buttonCancel;
        this.checkBoxEveningAt = checkBoxEveningAt;
        this.checkBoxEveningBh = checkBoxEveningBh;
        this.checkBoxEveningCt = checkBoxEveningCt;
        this.checkBoxEveningGh = checkBoxEveningGh;
        this.checkBoxEveningNt = checkBoxEveningNt;
        this.checkBoxMorningAt = checkBoxMorningAt;
        this.checkBoxMorningBh = checkBoxMorningBh;
        this.checkBoxMorningCt = checkBoxMorningCt;
        this.checkBoxMorningGh = checkBoxMorningGh;
        this.checkBoxMorningNt = checkBoxMorningNt;
        this.goldenHour = goldenHour;
        this.textViewEveningAt = textViewEveningAt;
        this.textViewEveningBh = textViewEveningBh;
        this.textViewEveningCt = textViewEveningCt;
        this.textViewEveningGh = textViewEveningGh;
        this.textViewEveningNt = textViewEveningNt;
        this.textViewMorningAt = textViewMorningAt;
        this.textViewMorningBh = textViewMorningBh;
        this.textViewMorningCt = textViewMorningCt;
        this.textViewMorningGh = textViewMorningGh;
        this.textViewMorningNt = textViewMorningNt;
        this.textViewMsgMultiSelect = textViewMsgMultiSelect;
        this.twilightAstronomical = twilightAstronomical;
        this.twilightCivil = twilightCivil;
        this.twilightNautical = twilightNautical;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
