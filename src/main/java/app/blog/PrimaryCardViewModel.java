/*
 * Card view model whose badge follows the shared DefaultFilmSettings.INSTANCE. The base class
 * casts it to ItemStore to read the count.
 */
package app.blog;

import android.app.Application;

import app.exposure3.DefaultFilmSettings;

import app.camera.ViewModelProperty;

public final class PrimaryCardViewModel extends BaseCardViewModel {

    public final DefaultFilmSettings model = DefaultFilmSettings.INSTANCE;

    public PrimaryCardViewModel(Application application) {
        super(application);
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.model;
    }
}
