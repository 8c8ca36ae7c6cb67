/*
 * Keeps a group of observable objects in step. It subscribes to each of them, and when one reports
 * a change it copies the changed value onto every other member of a matching type. The mode chosen
 * at construction decides which parameters are relayed. The ModePair sent with each notification
 * names the parameter and the result type to pass on. The member that raised the event is always
 * skipped, so its own value is never written back onto it.
 */
package app.exposure3;

import app.camera.Adjustable;
import app.camera.Measurable;
import app.camera.ModePair;
import app.camera.Observed;
import app.camera.ParameterType;
import app.camera.ResultType;
import app.dof2.DofController;
import app.dof2.DofHost;

import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

public final class LinkedObservers implements Observer {

    // 0 links the general settings, any other value links flash settings and guide numbers
    public final int mode;
    /**
     * The stored list is used both to subscribe and to find targets. A member added later receives
     * updates but is not itself observed.
     */
    public final List<Observed> observed;

    /**
     * Registers this instance as an observer of every member right away. An empty list links
     * nothing.
     */
    public LinkedObservers(List<Observed> observed, int mode) {
        this.mode = mode;
        this.observed = observed;
        for (Observed ar : observed) {
            ar.addObserver(this);
        }
    }

    @Override
    public final void update(Observable observable, Object obj) {
        // Result type passed on when the event carries none.
        ResultType resultType = ResultType.OTHER;
        ModePair modePair = (ModePair) obj;

        switch (mode) {
            case 0: {
                ResultType given = modePair.resultType;
                // parameters are matched by their position in ParameterType
                switch (modePair.parameter.ordinal()) {
                    case 2:
                        if (observable instanceof Measurable) {
                            final Measurable linkable = (Measurable) observable;
                            // Cases 2, 4 and 5 fall back to OTHER when no result type came with
                            // the event. Cases 3, 6 and 7 require one and throw
                            // NullPointerException otherwise.
                            if (given != null) {
                                resultType = given;
                            }
                            for (Observed ar : observed) {
                                if (ar != linkable && ar instanceof Measurable) {
                                    ((Measurable) ar).setDistance(linkable.getDistance(), resultType);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (observable instanceof Adjustable) {
                            final Adjustable adjustable = (Adjustable) observable;
                            for (Observed ar : observed) {
                                if (ar != adjustable && ar instanceof Adjustable) {
                                    ((Adjustable) ar).setValue(adjustable.getMeasure(),
                                            Objects.requireNonNull(given));
                                }
                            }
                        }
                        break;
                    case 4:
                        if (observable instanceof DofHost) {
                            final DofHost dofHost = (DofHost) observable;
                            if (given != null) {
                                resultType = given;
                            }
                            for (Observed ar : observed) {
                                if (ar != dofHost && ar instanceof DofHost) {
                                    // Both the source and each target are cast to DofController,
                                    // so a DofHost that is not one throws ClassCastException here.
                                    double distance = ((DofController) dofHost).focusDistance;
                                    ((DofController) ar).setFocusDistance(distance, resultType);
                                }
                            }
                        }
                        break;
                    case 5:
                        if (observable instanceof LensSource) {
                            final LensSource aes = (LensSource) observable;
                            if (given != null) {
                                resultType = given;
                            }
                            for (Observed ar : observed) {
                                if (ar != aes && ar instanceof LensSource) {
                                    ((LensSource) ar).
                                            setCamera(aes.getCamera(), resultType);
                                }
                            }
                        }
                        break;
                    case 6:
                        if (observable instanceof LensHolder) {
                            LensHolder lensHolder = (LensHolder) observable;
                            for (Observed observer : observed) {
                                if (observer != lensHolder && observer instanceof LensHolder) {
                                    ((LensHolder) observer).setLens(lensHolder.getLens(),
                                            Objects.requireNonNull(given));
                                }
                            }
                        }
                        break;
                    case 7:
                        if (observable instanceof DofHost) {
                            final DofHost dofHost = (DofHost) observable;
                            for (Observed ar : observed) {
                                if (ar != dofHost && ar instanceof DofHost) {
                                    ((DofController) ar).
                                            setSensor(((DofController) dofHost).sensor, Objects.requireNonNull(given));
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
            // Any non-zero mode relays the flash, the flash profile and the guide number, always
            // with result type OTHER.
            default: {
                if (observable instanceof ExposureSettingsSink) {
                    final ExposureSettingsSink aes = (ExposureSettingsSink) observable;

                    // The source's flash is passed through setFilmSpeed, and in the next check its
                    // profile is passed through setAperture, on every other sink.
                    if (modePair.parameter == ParameterType.FLASH) {
                        for (Observed ar : observed) {
                            if (ar != aes && ar instanceof ExposureSettingsSink) {
                                ((ExposureSettingsSink) ar).
                                        setFilmSpeed(aes.getFlash(), ResultType.OTHER);
                            }
                        }
                    }
                    if (modePair.parameter == ParameterType.FLASH_GN_PROFILE) {
                        for (Observed ar : observed) {
                            if (ar != aes && ar instanceof ExposureSettingsSink) {
                                ((ExposureSettingsSink) ar).
                                        setAperture(aes.getFlashProfile(), ResultType.OTHER);
                            }
                        }
                    }
                }

                // This check is separate from the sink branch, so an object that is both a sink
                // and a ValueSource can have both relays run for one event.
                if (observable instanceof ValueSource) {
                    final ValueSource ar1 = (ValueSource) observable;
                    if (modePair.parameter == ParameterType.GUIDE_NUMBER) {
                        // process here GN changes
                        for (Observed ar : observed) {
                            if (ar != ar1 && ar instanceof ValueSource) {
                                ((ValueSource) ar).setValue2(ar1.getValue(), ResultType.OTHER);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
