/*
 * Receives a view together with the ActivityOptions for its transition.
 */
package app.startup;

import android.app.ActivityOptions;
import android.view.View;

public interface TransitionStarter {

    void onTransitionOptions(View view, ActivityOptions ops);
}
