/*
 * Pairs a card with a list position as a value type; equality, hash and text all use both fields.
 */
package app.startup;

public final class UndoInfo {
  public final BaseCard item;
  public final int position;

  public UndoInfo(BaseCard item, int position) {
    super();
    this.item = item;
    this.position = position;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof UndoInfo)) {
      return false;
    } else {
      UndoInfo that = (UndoInfo)other;
      if (!kotlin.jvm.internal.Intrinsics.areEqual(this.item, that.item)) {
        return false;
      } else {
        return this.position == that.position;
      }
    }
  }

  @Override
  public final int hashCode() {
    // Unlike equals, this needs a non-null item or it throws NullPointerException.
    return this.item.hashCode() * 31 + Integer.hashCode(this.position);
  }

  @Override
  public final String toString() {
    return "UndoInfo(item=" + this.item + ", position=" + this.position + ')';
  }
}
