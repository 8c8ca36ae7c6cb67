/*
 * Holds a sensor's width and height, pixel counts and a list of SensorError values, and turns
 * those errors into string resources for ErrorSource. It can be built empty, from width and height
 * with zero pixel counts, or from a JSONObject.
 */
package app.camera;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorSpec implements ErrorSource {
    public static final SensorSpecCompanion Companion = new SensorSpecCompanion();
    public final ArrayList errors = new ArrayList();
    public int pixelX = 0;
    public int pixelY = 0;
    public double widthMm;
    public double heightMm;

    public SensorSpec(double d, double d2) {
        this.widthMm = d;
        this.heightMm = d2;
    }

    @Override // app.camera.ErrorSource
    public final ArrayList getErrorMessages(FragmentActivity activity) {
        // Returns null, not an empty list, when there are no errors. Each ERROR_WIDTH or
        // ERROR_HEIGHT adds its own message, so duplicate errors repeat messages.
        if (this.errors.size() == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = this.errors.iterator();
        while (it.hasNext()) {
            int iOrdinal = ((SensorError) it.next()).ordinal();
            if (iOrdinal != 0) {
                if (iOrdinal == 1) {
                    arrayList.add(activity.getResources().getString(R.string.msg_error_camera_sensor_height));
                }
            } else {
                arrayList.add(activity.getResources().getString(R.string.msg_error_camera_sensor_width));
            }
        }
        return arrayList;
    }

    public SensorSpec() {
    }

    public SensorSpec(JSONObject json) throws JSONException {
        // Each getInt or getDouble throws JSONException when its key is missing or its value is
        // not numeric.
        this.pixelX = json.getInt("pixelX");
        this.pixelY = json.getInt("pixelY");
        this.widthMm = json.getDouble("widthMm");
        this.heightMm = json.getDouble("heightMm");
    }
}
