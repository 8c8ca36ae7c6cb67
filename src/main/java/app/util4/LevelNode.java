/*
 * Builds a tree keyed at each level by value.a(level), storing each inserted value at the node
 * reached after its last level.
 */
package app.util4;

import android.util.SparseArray;

import app.util4.h_2;

public final class LevelNode {
    public final SparseArray<LevelNode> children;

    public h_2 value;

    public LevelNode(int i) {
        this.children = new SparseArray<>(i);
    }

    /**
     * Walks levels i through i2, creating missing children; e.g. i 0 and i2 2 store the value
     * three nodes below this one.
     */
    public final void insert(h_2 value, int i, int i2) {
        LevelNode levelNode;
        int key = value.a(i);
        SparseArray<LevelNode> sparseArray = this.children;
        if (sparseArray == null) {
            levelNode = null;
        } else {
            levelNode = sparseArray.get(key);
        }
        if (levelNode == null) {
            levelNode = new LevelNode(1);
            sparseArray.put(value.a(i), levelNode);
        }
        if (i2 > i) {
            levelNode.insert(value, i + 1, i2);
        } else {
            levelNode.value = value;
        }
    }
}
