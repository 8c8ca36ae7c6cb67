/*
 * Callbacks a card holder implements so the touch callback can query its flags.
 */
package app.startup;

public interface TouchableViewHolder {
    void onClearView();

    int getDragFlags();

    int getSwipeFlags();

    void onSelected();
}
