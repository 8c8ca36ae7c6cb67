package blog;

import android.app.Application;

import app.camera.ViewModelProperty;
import app.exposure3.DefaultPrintDefinition;
import coroutines.Preconditions;

public final class DefaultPrintDefinitionViewModel extends BaseCardViewModel {
    public final DefaultPrintDefinition source;

    public DefaultPrintDefinitionViewModel(Application application) {
        Preconditions.checkNotNullParameter(application, "application");
        super(application);
        // Every instance shares DefaultPrintDefinition.INSTANCE, so a change through one view
        // model shows in all.
        this.source = DefaultPrintDefinition.INSTANCE;
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.source;
    }
}
