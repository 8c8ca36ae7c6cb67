package com.drarozo.fotoapp.calc;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dof2.DofController;
import app.exposure3.ZalveVanModel;
import app.host.AppProcess;
import app.zalvevan.ZalveVanFragment;
import blog.TabAction;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The calculators' tabs, opened as the launcher's cards open them, with typed values. */
@RunWith(RobolectricTestRunner.class)
// An own sandbox (a config of its own): the app's singletons would keep an earlier test's Application.
@org.robolectric.annotation.Config(instrumentedPackages = "sandbox.calc")
// Real bitmap decoding, as on a device: the lock marks and the EV example pictures are decoded.
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CalcTabSliderActivityTest {

    /** Starts the launcher, then the calculators with the intent that the card builds. */
    private static Fragment openTab(kotlin.jvm.functions.Function0<?> card, Class<? extends Fragment> type) throws Exception {
        AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup();
        CalcTabSliderActivity activity =
                Robolectric.buildActivity(CalcTabSliderActivity.class, (android.content.Intent) card.invoke()).setup().get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return f;
        }
        throw new AssertionError("tab not shown: " + type.getSimpleName());
    }

    private static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
    }

    private static double number(View root, int id) {
        String text = ((TextView) root.findViewById(id)).getText().toString();
        return Double.parseDouble(text.replaceAll("[^0-9.,-]", "").replace(',', '.'));
    }

    @Test
    public void dofStandardShowsNearAndFarLimitsOfTheTypedDistance() throws Exception {
        View root = openTab(TabAction.CALC_TAB_FOUR, com.drarozo.fotoapp.calc.dof.FragmentDofStandard.class).requireView();
        type(root, R.id.editText_focusDistance, "5");
        DofController dof = DofController.instance;
        double f = dof.focalLength / 1000.0, n = dof.sensor.value, c = dof.focusDistance, s = 5.0;
        double h = f * f / (n * c) + f;
        double near = s * (h - f) / (h + s - 2 * f), far = s * (h - f) / (h - s);
        assertEquals(near, number(root, R.id.TextView_distanceNear), 0.05 * near);
        assertEquals(far, number(root, R.id.TextView_distanceFar), 0.05 * far);
    }

    @Test
    public void cameraChosenInTheDofChipIsTheOneCalculatedWith() throws Exception {
        View root = openTab(TabAction.CALC_TAB_FOUR, com.drarozo.fotoapp.calc.dof.FragmentDofStandard.class).requireView();
        com.google.android.material.chip.Chip chip = root.findViewById(R.id.cameraDofChip);
        app.exposure3.Camera2 chosen = (app.exposure3.Camera2) choose(chip, app.exposure3.DefaultFilmSettings.INSTANCE, 2);
        org.junit.Assert.assertSame(chosen, DofController.instance.camera);
    }

    /** Picks the row at this position in the chip's selector dialog; the chip then shows the item. */
    private static Object choose(com.google.android.material.chip.Chip chip, app.camera.ItemStore items, int position) {
        chip.performClick();
        ShadowLooper.idleMainLooper();
        com.afollestad.materialdialogs.MaterialDialog dialog =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView rows = dialog.getView().getContentLayout().getRecyclerView();
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Object chosen = items.getItem(position);
        assertEquals(chosen.toString(), chip.getText().toString());
        return chosen;
    }

    @Test
    public void cocTabShowsTheCocOfTheTypedPrintResolution() throws Exception {
        assertCocOfTypedResolution(openTab(TabAction.CALC_TAB_SEVEN, ZalveVanFragment.class).requireView());
    }

    @Test
    public void cocScreenShowsTheCocOfTheTypedPrintResolution() throws Exception {
        android.content.Context app = AppProcess.startReturningUser();
        Robolectric.buildActivity(FotoAppStartupActivity.class).setup();
        com.drarozo.fotoapp.calc.coc.ZalveVanActivity screen = Robolectric.buildActivity(
                com.drarozo.fotoapp.calc.coc.ZalveVanActivity.class,
                new android.content.Intent(app, com.drarozo.fotoapp.calc.coc.ZalveVanActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        assertCocOfTypedResolution(screen.findViewById(R.id.coc_calc_container));
    }

    /** With a camera and a print size chosen in their chips. */
    private static void assertCocOfTypedResolution(View root) {
        app.exposure3.Camera2 camera = (app.exposure3.Camera2) choose(root.findViewById(R.id.cameraCocChip), app.exposure3.DefaultFilmSettings.INSTANCE, 5);
        app.exposure3.PrintDefinition print = (app.exposure3.PrintDefinition) choose(root.findViewById(R.id.selveRoCocChip), app.exposure3.DefaultPrintDefinition.INSTANCE, 1);
        type(root, R.id.editText_zalvevan_printResolution, "300");
        ZalveVanModel model = ZalveVanModel.INSTANCE;
        org.junit.Assert.assertSame(camera, model.camera);
        org.junit.Assert.assertSame(print, model.selveRo);
        double magnification = print.width / camera.sensor.widthMm * 1000.0;
        double micrometres = 1e6 * 0.001 / (300 / 50.8) / magnification;
        assertEquals(Math.round(micrometres), number(root, R.id.textView_zalvevan_dpi_coc), 1.0);
    }

    @Test
    public void fieldOfViewShowsTheWidthAndAngleOfTheChosenCameraAtTheTypedDistance() throws Exception {
        View root = openTab(blog.SettingsTabAction.CALC_TAB_SIX, app.measure.FieldOfViewFragment.class).requireView();
        app.exposure3.Camera2 camera = (app.exposure3.Camera2) choose(root.findViewById(R.id.cameraFovChip), app.exposure3.DefaultFilmSettings.INSTANCE, 7);
        type(root, R.id.editText_focusDistance, "10");
        app.exposure3.DepthOfFieldModel model = app.exposure3.DepthOfFieldModel.current;
        org.junit.Assert.assertSame(camera, model.camera);
        double sensorWidth = camera.sensor.widthMm, focal = model.getDistance();
        assertEquals(10 * sensorWidth / focal, number(root, R.id.EditText_fov_width), 0.05);
        assertEquals(2 * Math.toDegrees(Math.atan(sensorWidth / 2 / focal)), number(root, R.id.TextView_fov_angle_width), 0.1);
    }

    @Test
    public void manualFlashShowsThePowerForTheTypedGuideNumberAndDistance() throws Exception {
        View root = openTab(TabAction.CALC_TAB_ZERO, app.camera.flash.FlashManualFragment.class).requireView();
        // The scenario (metered: f/4, 1/4 s, ISO 100) and camera settings (f/4, 1/250 s), as their chips set them.
        app.exposure3.DefaultAperture model = app.exposure3.DefaultAperture.INSTANCE;
        app.exposure3.ApertureValue f4 = (app.exposure3.ApertureValue) app.exposure3.ApertureModel.INSTANCE.findClosestOrDefault(4.0);
        app.exposure3.FilmSpeed iso100 = (app.exposure3.FilmSpeed) app.exposure3.NoFilmSpeed.INSTANCE.findClosestOrDefault(100.0);
        model.setMeteredAperture(f4);
        model.setMeteredExposureTime((app.exposure3.ExposureTimeValue) app.exposure3.DefaultApertureSet.INSTANCE.findClosestOrDefault(0.25));
        model.setFilmSpeed(iso100);
        model.setAperture(f4);
        model.setExposureTime((app.exposure3.ExposureTimeValue) app.exposure3.DefaultApertureSet.INSTANCE.findClosestOrDefault(1 / 250.0));
        model.setMeteredFilmSpeed(iso100);
        type(root, R.id.editText_guide_number, "32");
        type(root, R.id.editText_distance, "4");
        ShadowLooper.idleMainLooper();
        // Ambient light gives 2^-6 of the exposure; at 4 m and f/4 a GN of 32 gives 4 times too much: 1/4.
        assertEquals("1/4 (-2 EV)", ((TextView) root.findViewById(R.id.flashOutputText)).getText().toString());
        // the scene's EV example picture
        android.graphics.drawable.Drawable example = ((android.widget.ImageView) root.findViewById(R.id.ImageView_ev_image1)).getDrawable();
        org.junit.Assert.assertNotNull(((androidx.core.graphics.drawable.RoundedBitmapDrawable) example).getBitmap());
    }

    @Test
    public void manualFlashNeedsNoFlashInEnoughLightAndTakesTheFlashTabsGuideNumber() throws Exception {
        View root = openTab(TabAction.CALC_TAB_ZERO, app.camera.flash.FlashManualFragment.class).requireView();
        // The camera settings are the metered ones: the ambient light alone exposes the scene.
        app.exposure3.DefaultAperture model = app.exposure3.DefaultAperture.INSTANCE;
        app.exposure3.ExposureTimeValue time = (app.exposure3.ExposureTimeValue) app.exposure3.DefaultApertureSet.INSTANCE.findClosestOrDefault(1 / 60.0);
        app.exposure3.FilmSpeed iso = (app.exposure3.FilmSpeed) app.exposure3.NoFilmSpeed.INSTANCE.findClosestOrDefault(400.0);
        model.setMeteredAperture(model.getAperture());
        model.setMeteredExposureTime(time);
        model.setExposureTime(time);
        model.setFilmSpeed(iso);
        model.setMeteredFilmSpeed(iso);
        type(root, R.id.editText_distance, "4");
        assertEquals("No flash", ((TextView) root.findViewById(R.id.flashOutputText)).getText().toString());
        // A guide number typed on the flash tab (its model) reaches this tab's.
        app.exposure3.Step1Preset.INSTANCE.setValue2(32.0, app.camera.ResultType.OTHER);
        assertEquals(32.0, model.getValue(), 0.0);
    }

    /** f/4 and ISO 400, as their chips set them, and a guide number of 32 typed; gives the output calculated with. */
    private static app.exposure3.LabeledValue typeGuideNumber32AtF4Iso400(View root) {
        app.exposure3.Step1Preset preset = app.exposure3.Step1Preset.INSTANCE;
        preset.setAperture((app.exposure3.ApertureValue) app.exposure3.ApertureModel.INSTANCE.findClosestOrDefault(4.0));
        preset.setFilmSpeed((app.exposure3.FilmSpeed) app.exposure3.NoFilmSpeed.INSTANCE.findClosestOrDefault(400.0));
        type(root, R.id.guideNumberEditText, "32");
        app.exposure3.LabeledValue output = preset.flashOutput != null ? preset.flashOutput
                : (app.exposure3.LabeledValue) app.exposure3.FlashSettings.INSTANCE.getSelectedFlash();
        return output;
    }

    @Test
    public void flashTabShowsTheDistanceTheTypedGuideNumberReaches() throws Exception {
        View root = openTab(TabAction.CALC_TAB_ONE, app.camera.flash.FlashFragment.class).requireView();
        app.exposure3.LabeledValue output = typeGuideNumber32AtF4Iso400(root);
        // GN 32 at f/4 reaches 8 m at ISO 100 and twice as far at ISO 400; less output, less reach.
        assertEquals(16 * Math.sqrt(output.value), number(root, R.id.textView_distance), 0.05);
    }

    @Test
    public void flashTabShowsTheDistanceInTheUnitChosenWhileItWasPaused() throws Exception {
        Fragment flash = openTab(TabAction.CALC_TAB_ONE, app.camera.flash.FlashFragment.class);
        View root = flash.requireView();
        app.exposure3.LabeledValue output = typeGuideNumber32AtF4Iso400(root);
        // Feet chosen in the settings while the tab is paused; back on the tab the distance is in feet.
        androidx.fragment.app.FragmentManager fm = flash.getParentFragmentManager();
        fm.beginTransaction().setMaxLifecycle(flash, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(flash.requireContext()).edit()
                .putString("pref_key_units_of_measurement", "Feet").commit();
        fm.beginTransaction().setMaxLifecycle(flash, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        assertEquals(16 * Math.sqrt(output.value) / 0.3048, number(root, R.id.textView_distance), 0.05);
    }

    @Test
    public void exposureTabShowsTheEvOfTheSettings() throws Exception {
        View root = openTab(TabAction.CALC_TAB_TWO, app.exposure2.ExposureFragment.class).requireView();
        app.exposure3.DefaultModel model = app.exposure3.DefaultModel.INSTANCE;
        double ev = Math.log(Math.pow(model.getAperture().value, 2) / model.getExposureTime().value) / Math.log(2)
                - Math.log(model.getFilmSpeed().value / 100) / Math.log(2);
        assertEquals(ev, number(root, R.id.textView_calcev_ev), 0.5);
    }

    @Test
    public void filterTabShowsTheLongerTimeBehindAThreeStopFilter() throws Exception {
        View root = openTab(TabAction.CALC_TAB_THREE, app.filter2.FilterPanelFragment.class).requireView();
        app.exposure3.DefaultModel model = app.exposure3.DefaultModel.INSTANCE;
        double base = model.getExposureTime().value;
        Object nd8 = null;
        for (Object f : model.filtersModel.getItems()) if (((app.exposure3.Filter2) f).value == 3.0) nd8 = f;
        model.replaceFilter(0, (app.exposure3.Filter2) nd8);
        ShadowLooper.idleMainLooper();
        assertEquals(base * 8 * 1000, number(root, R.id.textView_resultev_exact_exp), 1.0);
        // each setting's lock mark
        for (int lock : new int[] {R.id.ImageButton_resultev_f_lock, R.id.ImageButton_resultev_exp_lock, R.id.ImageButton_resultev_iso_lock}) {
            org.junit.Assert.assertNotNull(((android.graphics.drawable.BitmapDrawable)
                    ((android.widget.ImageButton) root.findViewById(lock)).getDrawable()).getBitmap());
        }
    }

    @Test
    public void dofRangeShowsTheFocusDistanceBetweenTheTypedLimits() throws Exception {
        View root = openTab(TabAction.CALC_TAB_FIVE, com.drarozo.fotoapp.calc.dof.FragmentDofFocusRange.class).requireView();
        type(root, R.id.editText_distanceNear, "2");
        type(root, R.id.editText_distanceFar, "6");
        // Focus at the harmonic mean of the limits: 2 * 2 * 6 / (2 + 6) = 3 m.
        assertEquals(3.0, number(root, R.id.focusDistanceTextView), 0.01);
    }
}

