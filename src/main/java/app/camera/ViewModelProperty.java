package app.camera;

/**
 * What a card view model hands out as its model; BaseCardViewModel casts it to ItemStore.
 */
public interface ViewModelProperty {
}
