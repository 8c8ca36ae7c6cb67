/*
 * Wraps one TimelapseFragment reference; TimelapseScenarioLauncher stores it as fragmentHost.
 */
package app.duration;

public final class FragmentHolder {
    public final TimelapseFragment fragment;

    public FragmentHolder(final TimelapseFragment fragment) {
        this.fragment = fragment;
    }

}
