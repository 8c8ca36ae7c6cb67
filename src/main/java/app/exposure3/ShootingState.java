package app.exposure3;

import app.camera.ModePair;
import app.camera.Observed;
import app.camera.ParameterType;
import app.camera.ResultType;

import java.util.Observable;

public abstract class ShootingState extends Observable implements Observed, LensSource, EvValue {
    public Double focusDistance;

    public final PrintDefinition getSelveRo() {
        PrintDefinition def = selveRo;
        if (def == null) {
            throw new IllegalStateException("lateinit property selveRo has not been initialized");
        }
        return def;
    }

    public PrintDefinition selveRo;


    public Double viewingDistance;

    // an explicitly set viewing distance wins over the one of the print definition
    public final double getViewingDistance() {

        Double vd = viewingDistance;

        return vd != null ? vd : (getSelveRo().distance);


    }


    public final void setSelveRo(PrintDefinition mySelveRo) {

        // selveRo must already be set before this is called, because getSelveRo throws while it
        // is null.
        if (!mySelveRo.equals(getSelveRo())) {
            // selveRo changed
            this.setChanged();
        }
        selveRo = mySelveRo;

        // Overrides are dropped so that the viewing distance comes from the new definition again.
        viewingDistance = null;
        focusDistance = null;
        // Observable delivers only after setChanged, so an equal definition still resets the
        // distances but notifies no one.
        this.notifyObservers(new ModePair(ParameterType.SELVERO, ResultType.OTHER));
    }


    @Override
    public final void setCamera(Camera2 myCamera, ResultType resultType) {

        // The same rule applies here: an equal camera notifies no one, and camera must already be
        // set.
        if (!myCamera.equals(getCamera())) this.setChanged();

        this.camera = myCamera;

        this.notifyObservers(new ModePair(ParameterType.CAMERA, resultType));

    }

    @Override
    public final Camera2 getCamera() {
        Camera2 current = camera;
        if (current == null) {
            throw new IllegalStateException("lateinit property camera has not been initialized");
        }
        return current;
    }

    public Camera2 camera;

    /**
     * Circle of confusion of the camera in meters: its own value when set, else the sensor
     * diagonal / 1500 (36 x 24 mm gives 0.0288 mm).
     */
    public final double getCoc() {
        Camera2 current = getCamera();
        if (!Double.isNaN(current.customCoc)) {
            return current.customCoc;
        }
        double width = current.sensor.widthMm;
        double height = current.sensor.heightMm;
        return Math.sqrt(width * width + height * height) / 1500.0 / 1000.0;
    }

    /** Makes the camera at this position of the camera list the current one. */
    public final void loadCameraSetup(int index) {
        setCamera((Camera2) DefaultFilmSettings.INSTANCE.getItem(index), ResultType.COC);
    }
}
