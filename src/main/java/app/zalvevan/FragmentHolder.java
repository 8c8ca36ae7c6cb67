/*
 * Wraps one ZalveVanFragment reference that is fixed at construction.
 */
package app.zalvevan;

public final class FragmentHolder {

    public final ZalveVanFragment fragment;

    public FragmentHolder(ZalveVanFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
