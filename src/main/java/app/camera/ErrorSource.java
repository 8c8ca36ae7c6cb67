/*
 * Supplies a list of error messages, built using a FragmentActivity.
 */
package app.camera;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public interface ErrorSource {
    ArrayList getErrorMessages(FragmentActivity activity);
}
