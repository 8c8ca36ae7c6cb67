/*
 * Two public static int arrays, each holding a pair of attribute ids.
 */
package app.core3;

/** Attribute id arrays. */
public abstract class AttrIds {
    public static final int[] primaryAttrs = {2130969003, 2130969767};

    public static final int[] secondaryAttrs = {2130969087, 2130969088};
}
