/*
 * Holds two constant arrays of integer resource attribute IDs as public statics.
 */
package app.res;

public abstract class ResourceAttrs {

   public static final int[] attrIds = new int[]{2130969381, 2130970042};
   public static final int[] styleableAttrs = new int[]{16842931, 2130969397, 2130969398, 2130969399, 2130969451, 2130969462, 2130969463};
}
