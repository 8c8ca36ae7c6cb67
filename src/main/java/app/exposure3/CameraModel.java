/*
 * Holds one camera body with its make, serial number, purchase date, note, default flag and list
 * of flash profiles, and converts it to and from JSON. Identity rests on the display name, which
 * is the model name followed by the make in brackets when a make is set. equals, compareTo,
 * hashCode, getId, getValue and toString all derive from that name, while the UUID only travels
 * through JSON and replace. getErrorMessages gathers messages from the model's own error kinds and
 * then from each profile.
 */
package app.exposure3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.ErrorSource;
import app.camera.Replaceable;
import app.camera.ValueProvider;

import app.textsearch.StringUtils;

import app.ui.DisplayableItem;

import com.drarozo.fotoapp.R;

import java.time.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A camera model with its make, purchase data and flash guide-number profiles.
 */
public final class CameraModel implements Comparable, Cloneable, DisplayableItem, ValueProvider, Identifiable, JsonItem, Replaceable, ErrorSource {

    /**
     * UUID to uniquely identify set
     */
    public UUID uuid;
    /**
     * identifying camera model name.
     */
    public String modelName;

    /**
     * revision of camera body.
     */
    public Integer revision;

    /**
     * manufacturer.
     */
    public String make;

    /**
     * Camera's serial number.
     */
    public String serialNumber;
    /**
     * date of purchase of camera
     */
    public ZonedDateTime purchaseDate;

    /**
     * any notes regarding the item
     */
    public String note;

    public boolean isDefault = false;

    /**
     * Flash guide-number profiles.
     */
    public ArrayList<FlashProfile> profiles = new ArrayList();

    /**
     * Validation errors of the model.
     */
    public final ArrayList<ModelNameErrorKind> flashes = new ArrayList();

    /**
     * Creates a camera model with the given name, make and flash profiles.
     *
     * @param myModelName modelName of set
     */
    public CameraModel(String myModelName, String manufacturer, boolean isDefault, FlashProfile[] flashes) {
        // myModelName must not be null. A null manufacturer becomes an empty make, and a null
        // flashes array leaves the profile list empty.
        Intrinsics.checkNotNullParameter(myModelName, "myModelName");
        this.uuid = UUID.randomUUID();
        this.modelName = "";
        this.make = "";
        this.modelName = myModelName;
        this.make = manufacturer != null ? manufacturer : "";
        this.isDefault = isDefault;
        if (flashes != null) {
            // The profiles are added to this instance's own list, so later changes to the caller's
            // array don't affect it.
            this.profiles.addAll(Arrays.asList(Arrays.copyOf(flashes, flashes.length)));
        }
    }

    /**
     * For model "X" and make "Y" the result is "X [Y]"; a null or empty make gives just "X".
     */
    public final String getDisplayName() {
        String displayName;
        if (this.make != null) {
            String currentMake = this.make;
            Intrinsics.checkNotNull(currentMake);
            if (currentMake.length() != 0) {
                displayName = this.modelName + " [" + this.make + "]";
                return displayName;
            }
        }

        displayName = this.modelName;
        return displayName;
    }

    /**
     * Returns a new array holding the current profiles in list order.
     */
    public FlashProfile[] getProfileArray() {
        FlashProfile[] array = new FlashProfile[this.profiles.size()];
        return this.profiles.toArray(array);
    }

    @Override
    public void replace(Object item) {
        CameraModel model = (CameraModel)item;
        this.uuid = model.uuid;
        this.modelName = model.modelName;
        this.revision = model.revision;
        this.make = model.make;
        this.serialNumber = model.serialNumber;
        this.purchaseDate = model.purchaseDate;
        this.note = model.note;
        this.isDefault = model.isDefault;
        // Copies every field, including the UUID. The profiles list is taken by reference, so both
        // objects then share one list.
        this.profiles = model.profiles;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy gets its own profiles list, but it shares the FlashProfile objects inside with
        // the original.
        CameraModel copy = (CameraModel)super.clone();
        copy.profiles = new ArrayList<>(this.profiles);
        return copy;
    }

    @Override
    public int compareTo(Object flash) {
        Intrinsics.checkNotNullParameter(flash, "flash");
        // Orders models by display name. A null argument fails the null check, and an argument
        // that is not a CameraModel fails the cast.
        return flash == this ? 0 : StringUtils.compare(this.getDisplayName(), ((CameraModel)flash).getDisplayName());
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (!(other instanceof CameraModel)) {
            return false;
        } else {
            // Two models are equal when StringUtils.compare finds their display names equal,
            // whatever their UUID, serial number or other fields hold.
            return other == this || StringUtils.compare(this.getDisplayName(), ((CameraModel)other).getDisplayName()) == 0;
        }
    }

    @Override
    public ArrayList getErrorMessages(FragmentActivity activity) {
        ArrayList<String> msgs = new ArrayList<>();
        Iterator<ModelNameErrorKind> flashErrors = this.flashes.iterator();
        // The outer loop body runs once, since it ends with a return.
        while(true){
            while(flashErrors.hasNext()) {
                ModelNameErrorKind nextError = flashErrors.next();
                ModelNameErrorKind fieldId = nextError;
                // Only ERROR_MODELNAME produces a message; other kinds are skipped.
                switch (fieldId) {
                    case ERROR_MODELNAME:
                        msgs.add(activity.getResources().getString(R.string.msg_error_flash_name));
                        break;
                }
            }

            Iterator profileIterator = this.profiles.iterator();

            while(profileIterator.hasNext()) {
                FlashProfile profile = (FlashProfile) profileIterator.next();
                // Each profile's messages are appended after the model's own, and a profile that
                // returns null adds nothing.
                ArrayList profileErrors = profile.getErrorMessages(activity);
                if (profileErrors != null) {
                    msgs.addAll(profileErrors);
                }
            }
            // An empty result is returned as null, so callers must treat null as meaning no
            // errors.
            if (msgs.size() == 0) {
                msgs = null;
            }
            return msgs;
        }
    }

    @Override
    public String getId() {
        // The display name, not the UUID, serves as the id, so two models with the same name and
        // make share an id.
        return getDisplayName();
    }

    @Override
    public double getValue() {
        // Returns the display name's hash code as a double.
        return (double)getDisplayName().hashCode();
    }

    @Override
    public JSONObject toJson() {
        // The JSON keys are id, modelName, make, isdef, gnProfiles, serial, note and purchaseDate.
        // Each profile is written as an object with name, gn and focalLength.
        try{
            JSONObject json = new JSONObject();
            UUID id = this.uuid;
            Intrinsics.checkNotNull(id);
            json.put("id", id.toString());
            json.put("modelName", modelName);
            json.put("make", make);
            json.put("isdef", isDefault);
            JSONArray profileArray = new JSONArray();
            for (FlashProfile profile : this.profiles) {
                JSONObject profileJson = new JSONObject();
                profileJson.put("name", profile.name);
                profileJson.put("gn", profile.gn);
                profileJson.put("focalLength", profile.focalLength);
                profileArray.put(profileJson);
            }
            json.put("gnProfiles", profileArray);
            json.put("serial", serialNumber);
            json.put("note", note);
            ZonedDateTime date = this.purchaseDate;
            if (date != null) {
                // fromJson parses back the text that ZonedDateTime.toString writes here; a null
                // date leaves this key out.
                json.put("purchaseDate", date.toString());
            }

            return json;
        } catch (Throwable thrown) {
            // A JSONException from put is rethrown unchanged through sneakyThrow instead of being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        String name = getDisplayName();
        // Hashes the display name with hashIgnoreCase; a null name hashes to 0.
        return name != null ? StringUtils.hashIgnoreCase(name) : 0;
    }

    //On errors, just don't apply.
    @Override
    public void fromJson(JSONObject obj) {
        try{
            // Each field is read in its own try block. A missing or malformed value keeps the
            // current field, and the remaining fields are still read.
            this.uuid = UUID.fromString(obj.getString("id"));
        } catch(Exception ignored){}
        try{
            String name = obj.getString("modelName");
            Intrinsics.checkNotNullExpressionValue(name, "obj.getString(\"modelName\")");
            this.modelName = name;
        } catch(Exception ignored){}
        try{
            this.make = obj.getString("make");
        } catch(Exception ignored){}
        try{
            this.isDefault = obj.getBoolean("isdef");
        } catch(Exception ignored){}
        try{

            // Profiles are appended to the existing list rather than replacing it. An entry that
            // fails to build is skipped on its own, and the rest are still read.
            JSONArray arr = obj.getJSONArray("gnProfiles");
            if(arr != null) {
                for (int i = 0, length = arr.length(); i < length; i++) {
                    try{
                        FlashProfile datum = new FlashProfile(arr.getJSONObject(i));
                        profiles.add(datum);
                    }catch(Exception e){}
                }
            }
        } catch(Exception ignored){}
        try{
            this.serialNumber = obj.getString("serial");
        } catch(Exception ignored){}
        try{
            this.note = obj.getString("note");
        } catch(Exception ignored){}
        try{

            String dateText = obj.getString("purchaseDate");
            if (dateText != null) {
                this.purchaseDate = ZonedDateTime.parse(dateText);
            }
        } catch(Exception ignored){}
    }

    @Override
    public CharSequence getDisplayName(Context context) {
        return this.getDisplayName();
    }

    @Override
    public String toString() {
        return this.getDisplayName();
    }

    public CameraModel(JSONObject obj) {
        // Defaults are set first, so any field absent from obj keeps them after fromJson.
        this.uuid = UUID.randomUUID();
        this.modelName = "";
        this.make = "";
        this.profiles = new ArrayList();
        fromJson(obj);
    }

    public CameraModel() {
        this.uuid = UUID.randomUUID();
        this.modelName = "";
        this.make = "";
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original throwable is thrown as it
        // is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public static final Placeholder Companion = new Placeholder();
}
