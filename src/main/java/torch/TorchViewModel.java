package torch;

import androidx.lifecycle.ViewModel;

/**
 * Adds no state or behavior beyond ViewModel.
 */
public final class TorchViewModel extends ViewModel {
}
