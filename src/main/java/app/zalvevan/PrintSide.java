/*
 * Lists the print dimensions picked in the spinner, plus NONE, which no spinner position selects.
 */
package app.zalvevan;

public enum PrintSide {
    WIDTH,
    HEIGHT,
    DIAG,
    NONE;

    public static final app.exposure3.Placeholder Companion;

    PrintSide() {
    }

    static {
        Companion = new app.exposure3.Placeholder();
    }
}
