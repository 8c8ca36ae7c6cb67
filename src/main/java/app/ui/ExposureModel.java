package app.ui;

/**
 * A tab fragment that is told when its page stops being visible (TabSelectCallback then clears
 * BaseFragment.paused).
 */
public interface ExposureModel {
}
