/*
 * Card view model whose getModel returns Step2Preset.INSTANCE, fetched once in the constructor, so
 * every instance shares that single preset object.
 */
package blog;

import android.app.Application;

import app.blog.BaseCardViewModel;

import app.camera.ViewModelProperty;
import app.exposure3.Step2Preset;
import kotlin.jvm.internal.Intrinsics;

public final class Step2PresetViewModel extends BaseCardViewModel {
    public final Step2Preset source;

    public Step2PresetViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.source = Step2Preset.INSTANCE;
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.source;
    }
}
