/*
 * Array adapter that passes a row layout, the id of the text view inside it, and the items
 * straight to ArrayAdapter.
 */
package app.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public final class TwoLayoutArrayAdapter extends ArrayAdapter
{
    public TwoLayoutArrayAdapter(Context context, int resource, int textViewResourceId, List objects)
    {
        super(context, resource, textViewResourceId, objects);
    }
}
