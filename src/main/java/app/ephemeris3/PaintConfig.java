/*
 * Value object holding three colour ints for the rise, set and current lines. equals, hashCode and
 * toString all cover the same three fields in the same order, so configs with equal colours
 * compare equal and hash alike.
 */
package app.ephemeris3;

import text.StringFormatter;

public final class PaintConfig {
    public int riseLineColor;
    public int setLineColor;
    public int curLineColor;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PaintConfig)) {
            return false;
        }
        PaintConfig paintConfig = (PaintConfig) other;
        // Equality needs all three colours to match; a subclass instance can pass the instanceof
        // check.
        return this.riseLineColor == paintConfig.riseLineColor && this.setLineColor == paintConfig.setLineColor && this.curLineColor == paintConfig.curLineColor;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier with silent int overflow: colours 1, 2, 3 give
        // (1*31+2)*31+3 = 1026.
        return (((this.riseLineColor * 31) + this.setLineColor) * 31) + this.curLineColor;
    }

    @Override
    public final String toString() {
        int riseLineColor = this.riseLineColor;
        int setLineColor = this.setLineColor;
        int curLineColor = this.curLineColor;
        // Builds the text in field order, and appendAndBuild adds curLineColor and the closing
        // parenthesis.
        return StringFormatter.appendAndBuild(new StringBuilder("PaintConfig(riseLineColor=").append(riseLineColor).append(", setLineColor=").append(setLineColor)
                .append(", curLineColor="), curLineColor, ")");
    }
}
