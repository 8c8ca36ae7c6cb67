/*
 * Card view model whose getModel returns DefaultLocations.defaultInstance as read once in the
 * constructor, so every instance exposes that same shared object and does not follow later changes
 * to the static field.
 */
package blog;

import android.app.Application;

import app.blog.BaseCardViewModel;

import app.camera.ViewModelProperty;
import location.DefaultLocations;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultLocationsViewModel extends BaseCardViewModel {
    public final DefaultLocations source;

    public DefaultLocationsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.source = DefaultLocations.defaultInstance;
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.source;
    }
}
