package torch;

import androidx.lifecycle.e1_2;

/**
 * Adds no state or behavior beyond e1_2.
 */
public final class TorchViewModel extends e1_2 {
}
