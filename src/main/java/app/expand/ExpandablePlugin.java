/*
 * Responds to adapter events by collapsing expanded groups, and writes the ids of expanded items
 * into a Bundle. Data changes and resets collapse every expanded item, while range changes
 * collapse those inside the range. Collapsing first counts a group's children through
 * adapter.forEachChild. It then removes that many entries from the group's backing item list and
 * tells the adapter which positions went away.
 */
package app.expand;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;

import ae.GroupItem;
import ke.ExpandableChild;
import le.ExpandableChildItem;
import wa.ApertureSpinner;
import zd.AdapterItem;
import zd.AdapterPlugin;
import zd.ExpandableAdapter;
import zd.ExpandableGroup;
import zd.ListItem;
import itemlisteners.ItemListHolder;

/**
 * Collapses expanded list items and saves which items are expanded.
 */
public class ExpandablePlugin implements AdapterPlugin {
  /**
   * Set by attach, which must run before any other callback because every method reads it.
   */
  public ExpandableAdapter adapter;

  @Override
  public void onStop() {

  }

  @Override
  public AdapterPlugin attach(ExpandableAdapter adapter) {
    this.adapter = adapter;
    return this;
  }

  @Override
  public void onBindView(View view, int listIndex, AdapterItem item) {
    if (item instanceof ExpandableChildItem) {
      ExpandableChildItem child = (ExpandableChildItem) item;
    }
  }

  @Override
  public void onUnbindView(View view, int listIndex, AdapterItem item) {
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onPause() {

  }

  @Override
  public void onDataChanged() {
    collapseAll();
  }

  @Override
  public void onReset() {
    collapseAll();
  }

  @Override
  public void onItemRangeChanged(int positionStart, int itemCount) {
    for (int position = positionStart; position < positionStart + itemCount; position++) {
      final int listIndex = position;
      final AdapterItem item = adapter.getItem(listIndex);
      if (item instanceof ExpandableChildItem
          && ((ExpandableChild) (ExpandableChildItem) item).expanded) {
        collapseGroup(listIndex);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle state, String uniqueBundleId) {
    if (state == null) {
      return;
    }
    // The ids are stored as strings so they fit putStringArrayList. A null Bundle is ignored
    // above.
    final ArrayList<String> expandedGroupIds = new ArrayList<>();
    int count = adapter.itemCount;
    for (int i = 0; i < count; i++) {
      AdapterItem item = adapter.getItem(i);
      if (item instanceof ExpandableChildItem
          && ((ExpandableChild) (ExpandableChildItem) item).expanded) {
        expandedGroupIds.add(String.valueOf(((ExpandableChild) item).id));
      }
    }
    // The key is "bundle_expanded" followed by uniqueBundleId and matches onRestoreInstanceState,
    // so several adapters can share one Bundle.
    String KEY = "bundle_expanded".concat(uniqueBundleId);
    state.putStringArrayList(KEY, expandedGroupIds);
  }

  @Override
  public void onRestoreInstanceState(Bundle state, String uniqueBundleId) {
    if (state == null) {
      return;
    }
    String KEY = "bundle_expanded".concat(uniqueBundleId);
    // A missing entry yields null, which the contains check below guards against.
    final ArrayList<String> expandedGroupIds = state.getStringArrayList(KEY);
    int count = adapter.itemCount;
    for (int i = 0; i < count; i++) {
      String id = adapter.getItem(i) instanceof ExpandableChild
          ? String.valueOf(((ExpandableChild) adapter.getItem(i)).id) : null;
      if (expandedGroupIds != null && expandedGroupIds.contains(id)) {
        AdapterItem item = adapter.getItem(i);
        if (item != null && item instanceof ExpandableChildItem) {
          ExpandableChildItem child = (ExpandableChildItem) item;
        }
        count = adapter.itemCount;
      }
    }
  }

  @Override
  public void onDestroy() {

  }

  /**
   * Detect any expanded groups and collapse them
   */
  public void collapseAll() {
    ArrayList<Integer> expandedPositions = new ArrayList<>();
    int count = adapter.itemCount;
    for (int i = 0; i < count; i++) {
      AdapterItem item = adapter.getItem(i);
      if (item instanceof ExpandableChildItem) {
        if (((ExpandableChild) (ExpandableChildItem) item).expanded) {
          expandedPositions.add(i);
        }
      }
    }
    int[] positions = new int[expandedPositions.size()];
    for (int i = 0; i < positions.length; i++) {
      positions[i] = expandedPositions.get(i);
    }
    // Collapses from the last position back. Removing a group's children shifts only the positions
    // after it, so the earlier positions stored here stay valid.
    for (int i = positions.length - 1; i >= 0; i--) {
      int position = positions[i];
      collapseGroup(position);
    }
  }

  /**
   * Collapse a group by removing all its children.
   */
  public void collapseGroup(int listIndex) {
    // A one-element array, so the visitor given to forEachChild can write the child count that is
    // read below as childrenCount[0].
    final int[] childrenCount = new int[]{0};

    adapter.forEachChild(new ApertureSpinner(this, childrenCount),
        listIndex, true);

    ListItem listItem = adapter.getListItem(listIndex);
    if (listItem != null && listItem instanceof ExpandableGroup) {
      ExpandableGroup listParent = (ExpandableGroup) listItem;
      int firstChildIndex = listIndex + 1;
      final GroupItem groupItem = (GroupItem) listParent;
      ExpandableAdapter groupAdapter = groupItem.adapter;
      final int startIndex;
      if (groupAdapter.itemCount == 0) {
        startIndex = 0;
      } else {
        // start of the sub-list holding the first child: the nearest key at or below it
        SparseArray sizes = groupAdapter.adapterSizes;
        // Example: with keys {0,5,12} and firstChildIndex 7, indexOfKey returns the encoded
        // insertion point 2. ~keyIndex-1 then gives 1, and keyAt(1) is 5, so the first child sits
        // at local index 2.
        int keyIndex = sizes.indexOfKey(firstChildIndex);
        startIndex = sizes.keyAt(keyIndex < 0 ? ~keyIndex - 1 : keyIndex);
      }
      ItemListHolder holder = (ItemListHolder) groupItem.itemList;
      // Clamps to the entries left from the first child on. With 4 items, local index 2 and 5
      // counted children, only 2 are removed.
      final int removeSize = Math.min(childrenCount[0],
          holder.items.size() - firstChildIndex + startIndex);
      for (int i = 0; i < removeSize; i++) {
        // Removes at the same index each time, because every removal shifts the following children
        // down.
        holder.items.remove(firstChildIndex - startIndex);
      }
      ExpandableAdapter holderAdapter = holder.adapter;
      if (holderAdapter != null) {
        // Reports the removal in adapter positions starting at firstChildIndex, not at the local
        // index.
        holderAdapter.notifyItemRangeRemoved(firstChildIndex, removeSize);
      }
    }
  }

}
