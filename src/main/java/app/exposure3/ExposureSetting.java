/*
 * Named exposure preset made of an aperture, a film speed and an exposure time. Identity,
 * equality, hashing and ordering all follow the name, compared without case, while the UUID is
 * only copied by replace. valid records whether all three values are present. getValue turns them
 * into an EV through ExposureValueDefault, and toJson and fromJson save and restore the name,
 * values and note.
 */
package app.exposure3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

import app.camera.ErrorSource;
import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.Replaceable;
import app.camera.ValueProvider;
import kotlin.jvm.internal.Intrinsics;
import app.ui.DisplayableItem;

public final class ExposureSetting implements DisplayableItem, ValueProvider, Identifiable, JsonItem, Comparable, ErrorSource, Replaceable {
    public static final Placeholder Companion = new Placeholder();
    public ApertureValue aperture;
    public ExposureTimeValue exposureTime;
    public FilmSpeed filmSpeed;
    public UUID id;
    public String name;
    public Integer nameId;
    public String note;
    /**
     * Codes turned into text by getErrorMessages; replace leaves this list as it is.
     */
    public final ArrayList<ErrorKind2> errorCodes;
    /**
     * True only when aperture, film speed and exposure time are all non-null; recomputed by
     * updateValid.
     */
    public boolean valid;

    /**
     * Leaves all three values null, so valid stays false.
     */
    public ExposureSetting() {
        this.id = UUID.randomUUID();
        this.name = "";
        this.errorCodes = new ArrayList<>();
        this.valid = false;
    }

    public ExposureSetting(int i) {
        this.id = UUID.randomUUID();
        this.name = "";
        this.errorCodes = new ArrayList<>();
        this.valid = false;
    }

    /**
     * The name comes from the string; nameId stays null.
     */
    public ExposureSetting(String str, ApertureValue apertureValue, FilmSpeed filmSpeed2, ExposureTimeValue exposureTimeValue) {
        Intrinsics.checkNotNullParameter(str, "myName");
        Intrinsics.checkNotNullParameter(apertureValue, "myAperture");
        Intrinsics.checkNotNullParameter(filmSpeed2, "myFilmSpeed");
        Intrinsics.checkNotNullParameter(exposureTimeValue, "myExposureTime");
        this.id = UUID.randomUUID();
        this.name = "";
        this.errorCodes = new ArrayList<>();
        this.name = str;
        this.aperture = apertureValue;
        this.filmSpeed = filmSpeed2;
        this.exposureTime = exposureTimeValue;
        updateValid();
    }

    /**
     * Named by a string resource id while name stays empty, so presets built this way are equal to
     * one another by name. exposureTime may be null here, which leaves valid false.
     */
    public ExposureSetting(int i, ApertureValue apertureValue, FilmSpeed filmSpeed2, ExposureTimeValue exposureTimeValue) {
        Intrinsics.checkNotNullParameter(apertureValue, "myAperture");
        Intrinsics.checkNotNullParameter(filmSpeed2, "myFilmSpeed");
        this.id = UUID.randomUUID();
        this.name = "";
        this.errorCodes = new ArrayList<>();
        this.nameId = Integer.valueOf(i);
        this.aperture = apertureValue;
        this.filmSpeed = filmSpeed2;
        this.exposureTime = exposureTimeValue;
        updateValid();
    }

    @Override
    public void replace(Object obj) {
        // Copies every field except errorCodes; obj must be an ExposureSetting or the cast fails.
        ExposureSetting selneVex = (ExposureSetting) obj;
        this.id = selneVex.id;
        this.name = selneVex.name;
        this.nameId = selneVex.nameId;
        this.aperture = selneVex.aperture;
        this.filmSpeed = selneVex.filmSpeed;
        this.exposureTime = selneVex.exposureTime;
        this.note = selneVex.note;
        this.valid = selneVex.valid;
    }

    @Override
    public double getValue() {
        // Each checkNotNull fails on a missing value or a null EV result, so check valid before
        // calling.
        ExposureValues exposureValues = ExposureValueDefault.INSTANCE;
        ApertureValue apertureValue = this.aperture;
        Intrinsics.checkNotNull(apertureValue);
        ExposureTimeValue exposureTimeValue = this.exposureTime;
        Intrinsics.checkNotNull(exposureTimeValue);
        FilmSpeed filmSpeed2 = this.filmSpeed;
        Intrinsics.checkNotNull(filmSpeed2);
        IsoValue evFromExpTime = exposureValues.evFromExpTime(apertureValue, exposureTimeValue, filmSpeed2);
        Intrinsics.checkNotNull(evFromExpTime);
        return evFromExpTime.value;
    }

    public final void updateValid() {
        this.valid = (this.aperture == null || this.filmSpeed == null || this.exposureTime == null) ? false : true;
    }

    @Override
    public String getId() {
        // The id is the name, not the UUID.
        return getName();
    }

    public final String getName() {
        String str = this.name;
        return str != null ? str : "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExposureSetting)) {
            return false;
        }
        // Case-insensitive: "Portrait" equals "PORTRAIT". hashCode uses hashIgnoreCase of the same
        // name, so it must keep matching this rule.
        return obj == this || kotlin.text.StringsKt.compareTo(getName(), ((ExposureSetting) obj).getName(), true) == 0;
    }

    @Override
    public int hashCode() {
        return app.textsearch.StringUtils.hashIgnoreCase(getName());
    }

    @Override
    public ArrayList<String> getErrorMessages(FragmentActivity fragmentActivity) {
        // With no codes this returns null rather than an empty list.
        if (this.errorCodes.size() == 0) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (ErrorKind2 errorCode : this.errorCodes) {
            // Each ERROR_NAME entry maps to 1 and adds the name message, once per entry.
            if (ErrorKind2SwitchMap.$SwitchMap$exposure$ErrorKind2[errorCode.ordinal()] == 1) {
                arrayList.add(fragmentActivity.getResources().getString(R.string.msg_selnevex_name));
            }
        }
        return arrayList;
    }

    @Override
    public void fromJson(JSONObject jSONObject) {
        // Each key is read in its own try, so a missing or malformed key leaves that field
        // unchanged while the rest still load. id and nameId are never read.
        try {
            this.name = jSONObject.getString("name");
        } catch (Exception unused) {
        }
        try {
            // Stored numbers are snapped to a known entry through findClosestOrDefault rather than
            // kept exactly.
            this.aperture = (ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(jSONObject.getDouble("aperture"));
        } catch (Exception unused2) {
        }
        try {
            this.filmSpeed = (FilmSpeed) NoFilmSpeed.INSTANCE.findClosestOrDefault(jSONObject.getDouble("filmspeed"));
        } catch (Exception unused3) {
        }
        try {
            this.exposureTime = (ExposureTimeValue) DefaultApertureSet.INSTANCE.findClosestOrDefault(jSONObject.getDouble("exposuretime"));
        } catch (Exception unused4) {
        }
        try {
            this.note = jSONObject.getString("note");
        } catch (Exception unused5) {
        }
        // Runs last, after every value has been read.
        updateValid();
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public int compareTo(Object obj) {
        ExposureSetting exposureSetting = (ExposureSetting) obj;
        Intrinsics.checkNotNullParameter(exposureSetting, "selneVex");
        if (exposureSetting == this) {
            return 0;
        }
        // Same case-insensitive order as equals, so this returns 0 exactly for equal presets.
        return kotlin.text.StringsKt.compareTo(getName(), exposureSetting.getName(), true);
    }

    @Override
    public CharSequence getDisplayName(Context context) {
        return getName();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            String str = this.name;
            if (str != null) {
                jSONObject.put("name", str);
            }
            if (this.aperture != null) {
                ApertureValue apertureValue = this.aperture;
                Intrinsics.checkNotNull(apertureValue);
                jSONObject.put("aperture", apertureValue.value);
            }
            if (this.filmSpeed != null) {
                FilmSpeed filmSpeed2 = this.filmSpeed;
                Intrinsics.checkNotNull(filmSpeed2);
                jSONObject.put("filmspeed", filmSpeed2.value);
            }
            if (this.exposureTime != null) {
                ExposureTimeValue exposureTimeValue = this.exposureTime;
                Intrinsics.checkNotNull(exposureTimeValue);
                jSONObject.put("exposuretime", exposureTimeValue.value);
            }
            // org.json drops the key when note is null, so fromJson then keeps the note it already
            // has.
            jSONObject.put("note", this.note);
            return jSONObject;
        } catch (Throwable undeclared) {
            // JSONObject.put throws the checked JSONException for NaN or infinite numbers;
            // sneakyThrow passes it on unwrapped.
            throw sneakyThrow(undeclared);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
        // type only lets callers write throw.
        throw (T) thrown;
    }
}
