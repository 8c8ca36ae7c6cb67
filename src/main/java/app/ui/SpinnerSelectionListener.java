/*
 * Told which item was chosen and which adapter raised the selection.
 */
package app.ui;

public interface SpinnerSelectionListener
{
    void onItemSelected(DisplayableItem item, SelectableSpinnerAdapter adapter);
}
