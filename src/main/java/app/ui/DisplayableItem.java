/*
 * Gives an item a display name, with a Context supplied for the lookup.
 */
package app.ui;

import android.content.Context;

public interface DisplayableItem
{
    CharSequence getDisplayName(Context context);
}
