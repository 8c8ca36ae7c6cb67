package blog;

import android.app.Application;

import app.blog.BaseCardViewModel;

import app.camera.ViewModelProperty;
import app.exposure3.OutputModel;
import coroutines.Preconditions;

public final class OutputModelViewModel extends BaseCardViewModel {
    public final OutputModel source;

    public OutputModelViewModel(Application application) {
        super(application);
        Preconditions.checkNotNullParameter(application, "application");
        // Every instance holds the same OutputModel.INSTANCE object, so changes made through one
        // are seen by all.
        this.source = OutputModel.INSTANCE;
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.source;
    }
}
