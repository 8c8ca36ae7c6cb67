package app.icons;

/**
 * Keys of the info texts and "got it" hints: each names the screen or hint that an info button or
 * got-it dialog belongs to (stored and reported under that key).
 */
public final class InfoTextKeys {

    public static final InfoTextKeys INSTANCE = new InfoTextKeys();
    public static final InfoTextKeys Companion = INSTANCE;

    public static final String DEFAULT = "default";
    public static final String LOCKED_SPINNER = "lockedSpinner";
    public static final String evSettingsButtons = "evSettingsButtons";
    public static final String COC_CALC = "cocCalc";
    public static final String CALC_EV = "calcEv";
    public static final String DOF = "dof";
    public static final String FIELD_OF_VIEW = "fieldOfView";
    public static final String FLASH = "flash";
    public static final String flashManual = "flashManual";
    public static final String flashManualScenario = "flashManualScenario";
    public static final String flashManualCameraSetting = "flashManualCameraSetting";
    public static final String filterKey = "filter";
    public static final String filterInfo = "filterInfo";
    public static final String ephemerisKey = "ephemeris";
    public static final String twilightKey = "twilight";
    public static final String calculationKey = "calculation";
    /** The ephemeris alarm screen. */
    public static final String C = "ephemerisAlarm";
    public static final String selveRoList = "selveRoList";
    public static final String SELVERO_DETAILS = "selveRoDetails";
    public static final String locationInfoList = "locationInfoList";
    public static final String locationInfoDetails = "locationInfoDetails";
    public static final String CAMERA_LIST = "cameraList";
    public static final String cameraDetails = "cameraDetails";
    public static final String LENS_LIST = "lensList";
    public static final String LENS_DETAILS = "lensDetails";
    public static final String FLASH_LIST = "flashList";
    public static final String FLASH_DETAILS = "flashDetails";
    public static final String FILTER_LIST = "filterList";
    public static final String FILTER_DETAILS = "filterDetails";
    public static final String EV_SETTING_LIST = "evSettingList";
    public static final String EV_SETTING_DETAILS = "evSettingDetails";
    public static final String FPS_LIST = "fpsList";
    public static final String FPS_DETAILS = "fpsDetails";
    public static final String TIMELAPSE_SCENARIO = "timelapseScenario";
    public static final String TIMER = "timer";
    public static final String DOF_RANGE = "dofRange";
    public static final String DOF_RANGE_APERTURE_WARNING = "dofRangeApertureWarning";

    private InfoTextKeys() {
    }
}
