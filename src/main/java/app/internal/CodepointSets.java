/*
 * Exposes the ranges from CodepointRanges as a set of int arrays.
 */
package app.internal;

import java.util.Set;

import app.report.CodepointRanges;

public abstract class CodepointSets {
    public static Set<int[]> getCodepointSets() {
        return CodepointRanges.allRanges();
    }
}
