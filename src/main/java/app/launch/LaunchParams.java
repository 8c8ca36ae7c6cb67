/*
 * Immutable holder passing a Context, a tag and a string array together; the array is stored as
 * given, not copied.
 */
package app.launch;

import android.content.Context;

public final class LaunchParams {
    public final Context context;
    public final String tag;
    public final String[] items;
    public LaunchParams(Context context, String tag, String[] items)  {
        this.context = context;
        this.tag = tag;
        this.items = items;
    }
}
