/*
 * Card view model that reads DefaultFpsSettings.DEFAULT once when constructed and returns it from
 * getModel, so all instances share that one settings object.
 */
package blog;

import android.app.Application;

import app.blog.BaseCardViewModel;

import app.camera.ViewModelProperty;
import app.fps.DefaultFpsSettings;
import kotlin.jvm.internal.Intrinsics;

public final class FpsSettingsViewModel extends BaseCardViewModel {
    public final DefaultFpsSettings source;

    public FpsSettingsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.source = DefaultFpsSettings.DEFAULT;
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.source;
    }
}
