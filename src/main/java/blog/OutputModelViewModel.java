package blog;

import android.app.Application;

import app.blog.BaseCardViewModel;

import app.camera.ViewModelProperty;
import app.exposure3.FlashDefaults;
import kotlin.jvm.internal.Intrinsics;

public final class OutputModelViewModel extends BaseCardViewModel {
    public final FlashDefaults source;

    public OutputModelViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // Every instance holds the same FlashDefaults.INSTANCE object, so changes made through one
        // are seen by all.
        this.source = FlashDefaults.INSTANCE;
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.source;
    }
}
