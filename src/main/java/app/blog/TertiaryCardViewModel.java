/*
 * Card view model whose badge follows the shared DefaultFilterStore.DEFAULT. The base class casts
 * it to ItemStore to read the count.
 */
package app.blog;

import android.app.Application;

import app.exposure3.DefaultFilterStore;

import app.camera.ViewModelProperty;

public final class TertiaryCardViewModel extends BaseCardViewModel {

    public final DefaultFilterStore model = DefaultFilterStore.DEFAULT;

    public TertiaryCardViewModel(Application application) {
        super(application);
    }

    @Override
    public final ViewModelProperty getModel() {
        return this.model;
    }
}
