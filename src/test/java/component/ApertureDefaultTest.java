package component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;

import app.component.util.AppComponentsHelper;
import com.drarozo.android.fw.OurApplication;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApertureDefaultTest {

    /** The app starts behind its start-up check: the manifest requires no splits. */
    @Test
    public void applicationStartsBehindTheCheck() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OurApplication);
        AppComponentsHelper helper = new AppComponentsHelper(app.getPackageManager(), app);
        assertFalse(new ApertureDefault(app, Runtime.getRuntime(), helper, new AtomicReference<>()).check());
    }

    /** Components that a run with missing splits disabled are enabled again once splits are there. */
    @Test
    public void checkEnablesComponentsThatAnEarlierRunDisabled() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        AppComponentsHelper helper = new AppComponentsHelper(packageManager, app);
        List<ComponentInfo> components = helper.getOwnComponents();
        assertFalse(components.isEmpty());
        helper.setComponentsEnabled(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, components);

        assertFalse(new ApertureDefault(app, Runtime.getRuntime(), helper, new AtomicReference<>()).check());

        for (ComponentInfo component : components) {
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(
                    new ComponentName(component.packageName, component.name)));
        }
    }
}
