/*
 * Mutable holder for one product row's title, icon and price views.
 */
package app.purchase;

import android.widget.ImageView;
import android.widget.TextView;

public final class ProductViewHolder
{
    public TextView titleView;
    public ImageView iconView;
    public TextView priceView;
}
