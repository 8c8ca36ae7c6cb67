/*
 * Holds a grid of named actions (orientation, size and action count) and converts it to and from
 * JSON and writes it into a Parcel. toJson and writeToParcel scan the itemArray grid in row-major
 * order and emit only occupied cells, each as a name plus row and column. fromJson does not
 * rebuild the grid: it fills the flat actionNames and cellPositions arrays instead, keeping the
 * same entry order.
 */
package app.startup;

import android.os.Parcel;
import android.os.Parcelable;

import app.camera.JsonItem;
import app.nearby.service.ParcelCreator;
import org.json.JSONArray;
import org.json.JSONObject;
import app.support.TypedHolder;
import app.grid.GridCell;

public final class ActionGridState implements Parcelable, JsonItem {
  public static final ActionGridCompanion Companion = new ActionGridCompanion();
  public static final Creator<ActionGridState> CREATOR = new ParcelCreator(4);

  public int version;

  public int orientation;

  public int rows;

  public int columns;

  /**
   * Number of occupied cells, stored as "noActionItems"; it sizes the arrays in fromJson and
   * writeToParcel.
   */
  public int actionCount;

  /**
   * Source of cells for toJson and writeToParcel; it must be set and cover rows by columns before
   * either is called.
   */
  public TypedHolder itemArray;

  /**
   * Entry i pairs with cellPositions[2i] (row) and [2i+1] (column); e.g. entry 1 at row 2, column
   * 3 gives positions[2]=2, positions[3]=3.
   */
  public String[] actionNames;

  public int[] cellPositions;

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final JSONObject toJson() {
    try {
      JSONObject result = new JSONObject();
      result.put("version", this.version);
      result.put("orientation", this.orientation);
      result.put("rows", this.rows);
      result.put("columns", this.columns);
      result.put("noActionItems", this.actionCount);
      JSONArray itemsArray = new JSONArray();
      int row = 0;

      // Cells that are null or marked free are skipped, so only occupied cells appear in
      // cellsArray.
      for(int rowCount = this.rows; row < rowCount; ++row) {
        int column = 0;

        for(int columnCount = this.columns; column < columnCount; ++column) {
          GridCell cell = this.itemArray.getCell(row, column);
          if (cell != null && !cell.free) {
            JSONObject cellObj = new JSONObject();
            cellObj.put("actionName", (String)cell.value);
            cellObj.put("row", row);
            cellObj.put("column", column);
            itemsArray.put(cellObj);
          }
        }
      }

      result.put("cellsArray", itemsArray);
      return result;
    } catch (Throwable thrown) {
      // JSONException from put is rethrown unchecked.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void fromJson(JSONObject json) {
    try {
      this.version = json.getInt("version");
      this.orientation = json.getInt("orientation");
      this.rows = json.getInt("rows");
      this.columns = json.getInt("columns");
      int count = json.getInt("noActionItems");
      this.actionCount = count;
      // Slots are prefilled with "" so entries not covered by cellsArray stay empty rather than
      // null, and their positions stay 0.
      String[] names = new String[count];
      int i = 0;

      for(int n = names.length; i < n; ++i) {
        names[i] = "";
      }

      this.actionNames = names;
      this.cellPositions = new int[this.actionCount * 2];
      JSONArray itemsArray = json.getJSONArray("cellsArray");
      int index = 0;
      int x = itemsArray.length();

      // JSON entry index fills slot index, so cellsArray may hold at most noActionItems entries or
      // the array writes go out of bounds.
      for(int length = x; index < length; ++index) {
        JSONObject el = itemsArray.getJSONObject(index);
        String[] target = this.actionNames;
        String actionName = el.getString("actionName");
        target[index] = actionName;
        int[] positions = this.cellPositions;
        int offset = index * 2;
        positions[offset] = el.getInt("row");
        positions = this.cellPositions;
        positions[offset + 1] = el.getInt("column");
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.version);
    dest.writeInt(this.orientation);
    dest.writeInt(this.rows);
    dest.writeInt(this.columns);
    dest.writeInt(this.actionCount);
    // actionCount must be at least the number of occupied cells; unused slots remain null in names
    // and 0 in positions.
    String[] names = new String[this.actionCount];
    int[] positions = new int[names.length * 2];
    int idx = 0;
    int row = 0;

    for(int rowCount = this.rows; row < rowCount; ++row) {
      int column = 0;

      for(int columnCount = this.columns; column < columnCount; ++column) {
        GridCell cell = this.itemArray.getCell(row, column);
        if (cell != null && !cell.free) {
          names[idx] = (String)cell.value;
          int offset = idx * 2;
          positions[offset] = row;
          positions[offset + 1] = column;
          ++idx;
        }
      }
    }

    // Order written: version, orientation, rows, columns, actionCount, names, positions; a reader
    // must follow the same order.
    dest.writeStringArray(names);
    dest.writeIntArray(positions);
  }

  // Rethrows checked JSON exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
