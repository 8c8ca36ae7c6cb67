/*
 * Decides whether a class descriptor is accepted within a given scope.
 */
package app.scope;

import yo.h_2;
import yo.r_2;

public interface ClassFilter {
    boolean isAcceptable(h_2 classDescriptor, r_2 initialScope);
}
