/*
 * Produces the label for the current placemark sort order from a list of labels, indexed by
 * ArrayUtils.ordinal of PlacesFragment.initFlag. Kind 0 returns it as a String and kind 1 as a
 * CharSequence after a non-null check. Any other kind returns the whole list.
 */
package app.document;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import util.ArrayUtils;

import java.util.List;

public final class SortLabelLambda extends Lambda implements Function0 {
  public final List values;
  public final int kind;

  public SortLabelLambda(List values, int kind) {
    super(0);
    this.values = values;
    this.kind = kind;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0: {
        Object sortOrder = values.get(ArrayUtils.ordinal(PlacesFragment.initFlag));
        return (String) sortOrder;
      }
      case 1: {
        Object sortOrder = values.get(ArrayUtils.ordinal(PlacesFragment.initFlag));
        // A null label at that index throws here instead of reaching the caller.
        Intrinsics.checkExpressionValueIsNotNull(sortOrder, "values[placemarkSortOrder.ordinal]");
        return (CharSequence) sortOrder;
      }
      default: {
        return this.values;
      }
    }
  }
}
