/*
 * A named frame rate entry that can be listed, compared, copied, reported for errors and stored as
 * JSON. Identity for equals, compareTo and hashCode rests on modelName alone, compared through
 * StringUtils, so two entries with the same name but different rates count as equal. The uuid and
 * rate are only carried along: replace copies them, toJson writes them, and fromJson reads them
 * back. fromJson keeps the earlier value of any key that is missing or unreadable.
 */
package app.fps;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.camera.ErrorSource;
import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.Replaceable;
import app.camera.ValueProvider;
import app.textsearch.StringUtils;
import app.ui.DisplayableItem;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class Fps implements DisplayableItem, ValueProvider, Identifiable, JsonItem, Comparable<Fps>, ErrorSource, Replaceable {
    public static final CameraRepository Companion = new CameraRepository();
    public UUID uuid = UUID.randomUUID();
    public String modelName = "";
    /**
     * NaN marks an unset rate; toJson then leaves the fps key out, and FpsSettings.toXml leaves
     * the fps attribute out.
     */
    public double fps = Double.NaN;
    /**
     * getErrorMessages turns each ERROR_MODELNAME held here into a localized message; any other
     * value adds nothing.
     */
    public final ArrayList<FpsError> errors = new ArrayList<>();
    /**
     * Optional string resource id; when it is set, FpsSettings.refreshCount overwrites modelName
     * with that resource's text.
     */
    public Integer modelNameId;

    public Fps(String str, double d) {
        this.modelName = str;
        this.fps = d;
    }

    public Fps() {
    }

    @Override
    public final void replace(Object other) {
        // The argument must be an Fps, or the cast throws ClassCastException. Every field except
        // errors is copied, so this entry takes the other's identity, name and rate.
        Fps fps = (Fps) other;
        this.uuid = fps.uuid;
        this.modelName = fps.modelName;
        this.modelNameId = fps.modelNameId;
        this.fps = fps.fps;
    }

    @Override
    public final int compareTo(Fps fps) {
        // The same instance gives 0 without a string comparison; otherwise ordering depends on the
        // name only, never on the rate.
        return fps == this ? 0 : StringUtils.compareStrings(this.modelName, fps.modelName);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Fps)) {
            return false;
        }
        Fps fps = (Fps) obj;
        return fps == this || StringUtils.compareStrings(this.modelName, fps.modelName) == 0;
    }

    @Override
    public final int hashCode() {
        // Ignores case, as compareStrings does in equals.
        return this.modelName == null ? 0 : StringUtils.hashIgnoreCase(this.modelName);
    }

    @Override
    public final ArrayList<String> getErrorMessages(FragmentActivity fragmentActivity) {
        // Returns null rather than an empty list when there are no errors, so callers must check
        // for null.
        if (this.errors.size() == 0) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (FpsError next : this.errors) {
            switch (next) {
                case ERROR_MODELNAME:
                    arrayList.add(fragmentActivity.getResources().getString(R.string.msg_error_fps_name));
                    break;
                default:
                    break;
            }
        }
        return arrayList;
    }

    @Override
    public final String getId() {
        return this.modelName;
    }

    @Override
    public final double getValue() {
        return this.fps;
    }

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            UUID uuid = this.uuid;
            jSONObject.put("id", uuid.toString());
            jSONObject.put("modelName", this.modelName);
            if (!Double.isNaN(this.fps)) {
                jSONObject.put("fps", this.fps);
            }
            return jSONObject;
        } catch (JSONException e) {
            // rethrowUnchecked always throws, so the JSONException escapes unwrapped and this
            // throw statement is never reached.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public final void fromJson(JSONObject jSONObject) {
        // Each key is read in its own try, so a malformed id does not stop modelName and fps from
        // being read.
        try {
            this.uuid = UUID.fromString(jSONObject.getString("id"));
        } catch (Exception unused) {
        }
        try {
            String string = jSONObject.getString("modelName");
            this.modelName = string;
        } catch (Exception unused2) {
        }
        try {
            this.fps = jSONObject.getDouble("fps");
        } catch (Exception unused3) {
        }
    }

    @Override
    public final CharSequence getDisplayName(Context context) {
        return this.modelName;
    }

    @Override
    public final String toString() {
        return this.modelName;
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
