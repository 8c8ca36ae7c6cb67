/*
 * Card view model that exposes the single DefaultPrintDefinition.INSTANCE through getModel, so all
 * instances share one model; the application null check runs only after the superclass constructor
 * has already received it.
 */
package blog;

import android.app.Application;

import app.blog.BaseCardViewModel;

import app.camera.ViewModelProperty;
import app.exposure3.DefaultPrintDefinition;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultPrintDefinitionViewModel extends BaseCardViewModel {
    public final DefaultPrintDefinition source;

    public DefaultPrintDefinitionViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.source = DefaultPrintDefinition.INSTANCE;
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.source;
    }
}
