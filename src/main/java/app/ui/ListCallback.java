/*
 * Callback that receives a raw ArrayList of items once they are ready.
 */
package app.ui;

import java.util.ArrayList;

public interface ListCallback
{
    void onItemsReady(ArrayList items);
}
