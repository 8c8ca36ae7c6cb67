/*
 * Filter entry with a model name, an optional make and a value in EV, where NaN means undefined.
 * getId and getTitle both render the name, adding the make in brackets when it is non-empty.
 * Equality, hashing and ordering compare that string without case, so value and note play no part.
 * toJson and fromJson save and restore the id, name, make, value and note, and getDisplayName adds
 * the formatted value to the title.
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
import app.multi.ExposureTextFormatter;
import kotlin.jvm.internal.Intrinsics;
import app.ui.DisplayableItem;

public final class Filter2 implements DisplayableItem, ValueProvider, Identifiable, JsonItem, Comparable, ErrorSource, Replaceable {
    public static final Placeholder Companion = new Placeholder();
    public UUID id = UUID.randomUUID();
    public String make = "";
    public String modelName = "";
    public Integer modelNameId;
    public String note;
    public final ArrayList<ModelNameError> errorCodes = new ArrayList<>();
    /**
     * NaN marks an undefined value, and toJson then omits "ev".
     */
    public double value = Double.NaN;

    public Filter2(String str, String str2, double d) {
        this.modelName = str;
        // A null make is stored as empty, so getId shows no brackets.
        if (str2 == null) {
            str2 = "";
        }
        this.make = str2;
        this.value = d;
    }

    /**
     * The no-filter entry: 0 EV and a name held as a resource id. FilterStore.refreshCount
     * resolves that id into modelName, and until then modelName is empty.
     */
    public Filter2(int i) {
        this.modelNameId = R.string.filters_no_filter;
        this.make = "";
        this.value = 0.0d;
    }

    /**
     * Empty name and make with a NaN value, filled in later by fromJson or XML import.
     */
    public Filter2() {
    }

    public final int compareTo(Filter2 filter2) {
        Intrinsics.checkNotNullParameter(filter2, "filter");
        if (filter2 == this) {
            return 0;
        }
        // Example: name "ND8" with make "B" compares as "ND8 [B]", which is equal to "nd8 [b]".
        return kotlin.text.StringsKt.compareTo(getId(), filter2.getId(), true);
    }

    @Override
    public String getDisplayName(Context context) {
        return getTitle() + " (" + ExposureTextFormatter.format(context, this.value, false, true, null) + ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Filter2)) {
            return false;
        }
        // Filters with the same name and make are equal even when their values differ.
        return compareTo((Filter2) obj) == 0;
    }

    @Override
    public void replace(Object obj) {
        // Copies every field except errorCodes; obj must be a Filter2.
        Filter2 filter2 = (Filter2) obj;
        this.id = filter2.id;
        this.modelName = filter2.modelName;
        this.modelNameId = filter2.modelNameId;
        this.make = filter2.make;
        this.value = filter2.value;
        this.note = filter2.note;
    }

    @Override
    public double getValue() {
        return this.value;
    }

    @Override
    public int compareTo(Object obj) {
        return compareTo((Filter2) obj);
    }

    @Override
    public String getId() {
        String str = this.make;
        // An empty or null make gives the bare model name.
        if (str == null || str.length() == 0) {
            return this.modelName;
        }
        return this.modelName + " [" + this.make + ']';
    }

    public final String getTitle() {
        String str;
        String make = this.make;
        if (make != null) {
            Intrinsics.checkNotNull(make);
            if (make.length() > 0) {
                str = " [" + this.make + "]";
            } else {
                str = "";
            }
        } else {
            str = "";
        }
        return this.modelName + str;
    }

    @Override
    public int hashCode() {
        String key = getId();
        // A null key hashes to 0; this can only happen when make is empty and modelName is null.
        return key == null ? 0 : app.textsearch.StringUtils.hashIgnoreCase(key);
    }

    @Override
    public ArrayList<String> getErrorMessages(FragmentActivity fragmentActivity) {
        if (this.errorCodes.size() == 0) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (ModelNameError errorCode : this.errorCodes) {
            // Ordinals are looked up through the switch table, and an entry of 1 adds the
            // filter-name message.
            int i = MarkerCallbackSwitchMap.$SwitchMap$exposure$MarkerCallback[errorCode.ordinal()];
            if (i == 1) {
                arrayList.add(fragmentActivity.getResources().getString(R.string.msg_error_filter_name));
            }
        }
        return arrayList;
    }

    @Override
    public void fromJson(JSONObject jSONObject) {
        try {
            // Unlike ExposureSetting, the saved UUID is restored; a missing or malformed id keeps
            // the generated one.
            this.id = UUID.fromString(jSONObject.getString("id"));
        } catch (Exception unused) {
        }
        try {
            String string = jSONObject.getString("modelName");
            Intrinsics.checkNotNullExpressionValue(string, "obj.getString(\"modelName\")");
            this.modelName = string;
        } catch (Exception unused2) {
        }
        try {
            this.make = jSONObject.getString("make");
        } catch (Exception unused3) {
        }
        try {
            // Missing keys leave fields as they were; the value is read from "ev".
            this.value = jSONObject.getDouble("ev");
        } catch (Exception unused4) {
        }
        try {
            this.note = jSONObject.getString("note");
        } catch (Exception unused5) {
        }
    }

    @Override
    public String toString() {
        return getTitle();
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            UUID uuid = this.id;
            Intrinsics.checkNotNull(uuid);
            jSONObject.put("id", uuid.toString());
            jSONObject.put("modelName", this.modelName);
            jSONObject.put("make", this.make);
            // JSONObject rejects NaN, so an undefined value is left out and a reload keeps
            // whatever value the object had.
            if (!Double.isNaN(this.value)) {
                jSONObject.put("ev", this.value);
            }
            // A null note, like a null make above, leaves its key out instead of storing null.
            jSONObject.put("note", this.note);
            return jSONObject;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
