/*
 * Card view model that captures DefaultScenarioProvider.instance at construction and returns it
 * from getModel, so every instance of this class hands out the same shared provider object.
 */
package blog;

import android.app.Application;

import app.blog.BaseCardViewModel;

import app.camera.ViewModelProperty;
import app.timelapse.DefaultScenarioProvider;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultScenarioViewModel extends BaseCardViewModel {
    public final DefaultScenarioProvider source;

    public DefaultScenarioViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.source = DefaultScenarioProvider.instance;
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.source;
    }
}
