/*
 * Holds the title, summary, icon and radio button views of one list row.
 */
package preference;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public final class ViewHolder {
   public TextView title;
   public TextView summary;
   public ImageView icon;
   public RadioButton radioButton;
}
