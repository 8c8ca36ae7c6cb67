/*
 * Immutable width and height pair that can be parsed from and written to a space-separated string.
 */
package app.startup;

import java.util.Scanner;

public final class Size2 {
    public final int width;
    public final int height;

    public Size2(final String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "str");
        // Reads two integers, e.g. "640 480" gives width 640 and height 480, matching toString;
        // missing or non-numeric tokens throw from Scanner.
        Scanner scanner = new Scanner(str);
        this.width = scanner.nextInt();
        this.height = scanner.nextInt();
        scanner.close();
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Size2) {
            return ((Size2)other).width == this.width && ((Size2)other).height == this.height;
        }
        return false;
    }

    @Override
    public final String toString() {
        return width + " " + height;
    }


    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
