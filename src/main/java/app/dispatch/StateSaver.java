/*
 * Builds a saved-state Bundle for one of three targets chosen by kind: a ComponentActivity's
 * result registry (kind 0), a FragmentActivity (kind 1) or a FragmentManager (any other kind).
 * Kind and target are fixed at construction, and each case casts target to its own type, so a
 * mismatched pair makes saveState throw ClassCastException.
 */
package app.dispatch;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.t_2;

import java.util.ArrayList;
import java.util.HashMap;

import savedstate.StateProvider;

public final class StateSaver implements StateProvider {
    public final int kind;
    public final Object target;

    public StateSaver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Bundle saveState() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ComponentActivity activity = (ComponentActivity) target;
                    Bundle bundle = new Bundle();
                    ActivityResultRegistry registry = activity.J;
                    HashMap keyToRequestCode;
                    // Request codes and keys both come from the one map b, whose values and keySet
                    // iterate in matching order, so index i of each list forms one key and code
                    // pair.
                    bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS",
                            new ArrayList<>((keyToRequestCode = registry.b).values()));
                    bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(keyToRequestCode.keySet()));
                    bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
                    bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) registry.g.clone());
                    return bundle;
                }
            case 1:
                {
                    FragmentActivity activity = (FragmentActivity) target;
                    // repeat until no fragment changes state any more
                    while (FragmentActivity.B(activity.S.a())) {}
                    // ON_STOP is sent only once the loop has ended, so it follows the last pass in
                    // which a fragment changed state.
                    activity.T.f(t_2.ON_STOP);
                    return new Bundle();
                }
            default:
                return ((FragmentManager) target).U();
        }
    }
}
