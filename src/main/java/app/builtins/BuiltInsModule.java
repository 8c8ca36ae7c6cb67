package app.builtins;

import app.lookup.h0_2;

/**
 * Marker type: a built-ins module is an h0_2 with no members of its own.
 */
public interface BuiltInsModule extends h0_2 {
}
