/*
 * Card view model whose badge follows the shared DefaultExposureSetting.DEFAULT. The base class
 * casts this model to ItemStore to read its count.
 */
package app.blog;

import android.app.Application;

import app.exposure3.DefaultExposureSetting;

import app.camera.ViewModelProperty;

public final class SecondaryCardViewModel extends BaseCardViewModel {

    public final DefaultExposureSetting model = DefaultExposureSetting.DEFAULT;

    public SecondaryCardViewModel(Application application) {
        super(application);
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.model;
    }
}
