/*
 * Holds the views of one places row, looked up once when the holder is created so binding does not
 * search the layout again. Any id missing from the inflated layout leaves its field null, which
 * PlacesAdapter checks before each use.
 */
package app.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;

public final class PlaceViewHolder extends RecyclerView.ViewHolder {
  public final TextView nameView;
  public final TextView descriptionView;
  public final TextView distanceView;
  public final ImageView iconView;
  public final ImageView directionView;

  public PlaceViewHolder(View itemView) {
    super(itemView);
    this.nameView = itemView.findViewById(R.id.textView_name);
    this.distanceView = itemView.findViewById(R.id.textView_distance);
    this.descriptionView = itemView.findViewById(R.id.textView_description);
    this.iconView = itemView.findViewById(R.id.imageView_icon);
    this.directionView = itemView.findViewById(R.id.direction);
  }
}
