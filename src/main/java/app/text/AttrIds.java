/*
 * Holds a fixed table of fourteen integer attribute identifiers in ascending order; as a public
 * array, any write to it is seen by every reader.
 */
package app.text;

public abstract class AttrIds {
    public static final int[] ATTRS = new int[] {
            16842804,
            16842901,
            16842903,
            16842904,
            16842927,
            16843087,
            16843105,
            16843106,
            16843107,
            16843108,
            2130970201,
            2130970202,
            2130970203,
            2130970204
    };

}
