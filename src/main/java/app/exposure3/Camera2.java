/*
 * Represents a camera as a named record that the app lists, serializes and validates. Identity,
 * ordering, equality and display text all come from getFullName, which joins modelName and make.
 * toJson and fromJson round-trip the fields through a JSONObject: the sensor is written as a
 * nested object, and the lens goes through its own toJson and fromJson. getErrorMessages gathers
 * the camera's own errors together with those reported by its lens and sensor. setLens and replace
 * both change the instance in place, but only setLens notifies Observable observers.
 */
package app.exposure3;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import app.camera.ErrorSource;
import app.camera.Identifiable;
import app.camera.JsonItem;
import app.camera.ModePair;
import app.camera.ParameterType;
import app.camera.Replaceable;
import app.camera.ResultType;
import app.camera.SensorSpec;
import app.camera.ValueProvider;
import app.textsearch.StringUtils;
import app.ui.DisplayableItem;
import com.drarozo.fotoapp.R;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Observable;
import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class Camera2 extends Observable implements DisplayableItem, ValueProvider, Identifiable, JsonItem, Comparable, ErrorSource, LensProvider, Replaceable {
    public static final Placeholder Companion = new Placeholder();
    public String make = "";
    public UUID cameraId = UUID.randomUUID();
    public String modelName = "";
    /**
     * NaN means no custom value. toJson leaves the key out while it is NaN, and fromJson keeps the
     * current value when the key is missing.
     */
    public double customCoc = Double.NaN;
    /**
     * NaN means unknown. Unlike the other fields, fromJson resets it to NaN when the key is
     * missing or unreadable.
     */
    public double imageSizeMb = Double.NaN;
    /**
     * Holds CameraError values, of which getErrorMessages turns only ERROR_MODELNAME into a
     * message. replace does not copy this list.
     */
    public final ArrayList errors = new ArrayList();
    public String serialNumber;
    public ZonedDateTime purchaseDate;
    public String note;
    public SensorSpec sensor;
    public Integer nameResId;
    /**
     * Stays null until set; getErrorMessages, toJson and isSameSetup all treat null as no lens.
     */
    public FixedCameraFocus lens;

    @Override
    public final String toString() {
        return getFullName();
    }

    @Override
    public final void replace(Object obj) {
        // Copies every field except errors by reference, so the sensor and lens objects become
        // shared with obj. A non-Camera2 argument throws ClassCastException, and no observers are
        // notified.
        Camera2 camera2 = (Camera2) obj;
        cameraId = camera2.cameraId;
        modelName = camera2.modelName;
        make = camera2.make;
        nameResId = camera2.nameResId;
        serialNumber = camera2.serialNumber;
        purchaseDate = camera2.purchaseDate;
        note = camera2.note;
        sensor = camera2.sensor;
        customCoc = camera2.customCoc;
        lens = camera2.lens;
        imageSizeMb = camera2.imageSizeMb;
    }

    @Override
    public final ArrayList getErrorMessages(FragmentActivity fragmentActivity) {
        // Messages are collected in a fixed order: the camera's own errors, then the lens's, then
        // the sensor's.
        ArrayList arrayList = new ArrayList();
        for (CameraError cameraError : (ArrayList<CameraError>) errors) {
            if (cameraError == CameraError.ERROR_MODELNAME) {
                String string = fragmentActivity.getResources().getString(R.string.msg_error_camera_name);
                arrayList.add(string);
            }
        }
        Lens cameraLens = lens;
        if (cameraLens != null) {
            ArrayList errorMessages = cameraLens.getErrorMessages(fragmentActivity);
            if (errorMessages != null) {
                arrayList.addAll(errorMessages);
            }
        }
        // The sensor is queried unconditionally, so it must be non-null here.
        ArrayList errorMessages2 = sensor.getErrorMessages(fragmentActivity);
        if (errorMessages2 != null) {
            arrayList.addAll(errorMessages2);
        }
        // An empty result comes back as null rather than an empty list, so callers must test for
        // null.
        if (arrayList.size() == 0) {
            return null;
        }
        return arrayList;
    }

    @Override
    public final String getId() {
        // The id is the full name, so two cameras with the same model and make share an id
        // whatever their cameraId.
        return getFullName();
    }

    @Override
    public final JSONObject toJson() {
        // Any exception, JSONException included, is rethrown unchecked through sneakyThrow, so the
        // method needs no throws clause.
        try {
            JSONObject jSONObject = new JSONObject();
            UUID uuid = cameraId;
            Intrinsics.checkNotNull(uuid);
            jSONObject.put("id", uuid.toString());
            jSONObject.put("modelName", modelName);
            jSONObject.put("make", make);
            // JSONObject refuses NaN, so an unset double is left out instead of written.
            if (!Double.isNaN(customCoc)) {
                jSONObject.put("customCoc", customCoc);
            }
            Lens cameraLens = lens;
            if (cameraLens != null) {
                Intrinsics.checkNotNull(cameraLens);
                jSONObject.put("lens", cameraLens.toJson());
            }
            SensorSpec sensorSpec = sensor;
            // This dereferences sensor, so a null sensor fails here before the nested object is
            // built.
            sensorSpec.getClass();
            SensorSpec sensorSpec2 = sensorSpec;
            // The sensor is written inline as four keys; fromJson hands this nested object to the
            // SensorSpec(JSONObject) constructor.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("pixelX", sensorSpec2.pixelX);
            jSONObject2.put("pixelY", sensorSpec2.pixelY);
            jSONObject2.put("widthMm", sensorSpec2.widthMm);
            jSONObject2.put("heightMm", sensorSpec2.heightMm);
            jSONObject.put("sensor", jSONObject2);
            // In org.json, put with a null value removes the key, so a null serial or note is
            // simply absent from the output.
            jSONObject.put("serial", serialNumber);
            jSONObject.put("note", note);
            if (!Double.isNaN(imageSizeMb)) {
                jSONObject.put("imageSizeMb", imageSizeMb);
            }
            ZonedDateTime zonedDateTime = purchaseDate;
            if (zonedDateTime != null) {
                Intrinsics.checkNotNull(zonedDateTime);
                // ZonedDateTime.toString gives an ISO form that ZonedDateTime.parse in fromJson
                // reads back.
                jSONObject.put("purchaseDate", zonedDateTime.toString());
            }
            return jSONObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final double getValue() {
        // This is the full name's hash widened to double, so equal names give equal values. For
        // example, modelName "A" with an empty make returns 65.0.
        return getFullName().hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Camera2)) {
            return false;
        }
        Camera2 camera2 = (Camera2) obj;
        // Only the full names are compared; lens, sensor and cameraId play no part here, and
        // isSameSetup adds the lens check on top.
        return camera2 == this || StringUtils.compare(getFullName(), camera2.getFullName()) == 0;
    }

    @Override
    public final int hashCode() {
        // Like equals, this is derived from the full name only, here through
        // StringUtils.hashIgnoreCase.
        return StringUtils.hashIgnoreCase(getFullName());
    }

    @Override
    public final CharSequence getDisplayName(Context context) {
        return getFullName();
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by full name through the same StringUtils.compare that equals uses, so for two
        // Camera2 objects this returns 0 exactly when equals is true.
        Camera2 camera2 = (Camera2) obj;
        Intrinsics.checkNotNullParameter(camera2, "camera");
        return camera2 == this ? 0 : StringUtils.compare(getFullName(), camera2.getFullName());
    }

    @Override
    public final void fromJson(JSONObject jSONObject) {
        // Each key is read in its own try block. A missing or malformed key therefore skips only
        // that field and keeps its current value, and the other keys still load.
        try {
            cameraId = UUID.fromString(jSONObject.getString("id"));
        } catch (Exception ignored) {
        }
        try {
            String string = jSONObject.getString("modelName");
            Intrinsics.checkNotNullExpressionValue(string, "obj.getString(\"modelName\")");
            modelName = string;
        } catch (Exception ignored) {
        }
        try {
            make = jSONObject.getString("make");
        } catch (Exception ignored) {
        }
        try {
            customCoc = jSONObject.getDouble("customCoc");
        } catch (Exception ignored) {
        }
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("lens");
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "obj.getJSONObject(\"lens\")");
            // The lens is built and filled before it is assigned, so a failure while parsing it
            // keeps the previous lens.
            FixedCameraFocus fixedCameraFocus = new FixedCameraFocus(0);
            fixedCameraFocus.fromJson(jSONObject2);
            lens = fixedCameraFocus;
        } catch (Exception ignored) {
        }
        try {
            JSONObject jSONObject3 = jSONObject.getJSONObject("sensor");
            Intrinsics.checkNotNullExpressionValue(jSONObject3, "obj.getJSONObject(\"sensor\")");
            sensor = new SensorSpec(jSONObject3);
        } catch (Exception ignored) {
        }
        try {
            serialNumber = jSONObject.getString("serial");
        } catch (Exception ignored) {
        }
        try {
            note = jSONObject.getString("note");
        } catch (Exception ignored) {
        }
        try {
            imageSizeMb = jSONObject.getDouble("imageSizeMb");
        } catch (Exception ignored) {
            // Only imageSizeMb is reset on failure, so a reused instance never keeps a stale size.
            imageSizeMb = Double.NaN;
        }
        try {
            String string2 = jSONObject.getString("purchaseDate");
            purchaseDate = ZonedDateTime.parse(string2);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void setLens(Lens newLens, ResultType resultType) {
        // Only FixedCameraFocus lenses are accepted. Any other type, null included, is logged when
        // Logger2.level() is above 0 and otherwise ignored, with no notification.
        if (newLens instanceof FixedCameraFocus) {
            FixedCameraFocus cameraLens = (FixedCameraFocus) newLens;
            lens = cameraLens;
            // setChanged is called unconditionally, so observers hear a LENS change even when the
            // same lens is set again.
            setChanged();
            notifyObservers(new ModePair(ParameterType.LENS, resultType));
            return;
        }
        if (logging.Logger2.level() > 0) {
            logging.Logger2.warn("Lens must be of type CameraLens", null);
        }
    }

    @Override
    public final Lens getLens() {
        return lens;
    }

    // Sensor diagonal divided by 1730, converted from millimetres to metres.
    public final double getCropFactor() {
        // Example: widthMm 36 and heightMm 24 give a diagonal of sqrt(1872), about 43.27, so the
        // result is about 43.27 / 1730 / 1000, roughly 2.5e-5.
        SensorSpec sensorSpec = sensor;
        double d = sensorSpec.heightMm;
        double d2 = sensorSpec.widthMm;
        return Math.sqrt((d * d) + (d2 * d2)) / 1730.0d / 1000.0d;
    }

    public final String getFullName() {
        // With make "Maker" and modelName "M1" this returns "M1 [Maker]"; a null or empty make
        // returns modelName alone.
        String str = make;
        if (str != null) {
            Intrinsics.checkNotNull(str);
            if (str.length() != 0) {
                return modelName + " [" + make + ']';
            }
        }
        return modelName;
    }

    public Camera2() {
        // Only the sensor is created; the names stay empty and the lens null until they are set or
        // loaded by fromJson.
        sensor = new SensorSpec();
    }

    public Camera2(String str, String str2, SensorSpec sensorSpec) {
        modelName = str;
        // A null make becomes the empty string, so getFullName leaves out the bracket.
        if (str2 == null) {
            str2 = "";
        }
        make = str2;
        sensor = sensorSpec;
        lens = null;
    }

    public Camera2(SensorSpec sensorSpec) {
        // Only the name resource is set here. modelName stays empty, and getFullName does not read
        // nameResId.
        nameResId = R.string.cameras_full_frame;
        make = "";
        sensor = sensorSpec;
        lens = null;
    }

    /**
     * True only when the full names match and the lenses are either both null or both present and
     * equal by equals.
     */
    public final boolean isSameSetup(Camera2 camera2) {
        Intrinsics.checkNotNullParameter(camera2, "camera");
        if (!equals(camera2)) {
            return false;
        }
        FixedCameraFocus ownLens = lens;
        if (ownLens == null && camera2.lens == null) {
            return true;
        }
        if (ownLens == null) {
            return false;
        }
        FixedCameraFocus otherLens = camera2.lens;
        return otherLens != null && Intrinsics.areEqual(ownLens, otherLens);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Java erases T, so this cast does nothing at run time and the original exception
        // propagates. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
