/*
 * Holds one static value, obtained once when the class initializes.
 */
package xb;

public final class d_2 implements yb.a_2 {
    public static final cc.a_2 a = cc.a_2.d();
}
