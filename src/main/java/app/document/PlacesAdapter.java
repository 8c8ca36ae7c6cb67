/*
 * Lists placemarks in a RecyclerView, reading and writing the list owned by PlacesFragment.
 * loadItems fills that list from the shared DocumentModel.EMPTY, taking every folder in folder
 * mode or only the current folder. It then sorts with PlaceComparator unless
 * PlacesFragment.initFlag is 1. Each bind formats the distance from the fragment's last known
 * location, renders the region as HTML, scales the thumbnail to a fixed height and attaches click
 * handlers for the row and its direction view.
 */
package app.document;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickActionListener;

import app.click.ClickDispatcher;

import kotlin.jvm.internal.Intrinsics;


import app.kml2.KmlDocument;
import app.kml2.KmlFolder;
import app.kml2.PlaceInfo;

import app.sorting.PlaceComparator;

import text.StringFormatter;

import com.drarozo.fotoapp.R;

import java.text.NumberFormat;
import java.util.Collections;

public final class PlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final PlacesFragment activity;
  /**
   * Shared across binds and reconfigured in every distance branch, so each branch must set its own
   * fraction digits; separators follow the default locale.
   */
  public final NumberFormat numberFormat = NumberFormat.getInstance();
  public final int iconHeightPx;
  public final PlaceComparator comparator;

  public PlacesAdapter(PlacesFragment activity) {
    this.activity = activity;
    Resources res = activity.getResources();
    this.iconHeightPx = res.getDimensionPixelSize(R.dimen.places_icon_height);
    this.comparator = new PlaceComparator(activity, 5);
    // Filling the list here means the first getItemCount already sees the loaded placemarks.
    loadItems();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_gridview_row_places, parent, false);
    return new PlaceViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
    PlacesFragment a=activity;
    PlaceInfo item = a.items.get(position);

    TextView nameTv = viewHolder.nameView;
    if (nameTv!=null) {
      nameTv.setText(item.name);
    }
    TextView distanceTv = viewHolder.distanceView;
    if (distanceTv!=null) {
      Location loc = item.location;
      String string;
      Location lastloc = a.lastLocation;
      if ((lastloc != null) && (loc != null)) {
        float distance = lastloc.distanceTo(loc);
        NumberFormat nf=numberFormat;
        // Below 1000 m it shows whole meters with the mtr suffix, e.g. 523.7 gives 524. Up to
        // 10000 m it shows kilometers with one decimal, e.g. 2345 gives 2.3. Beyond that it shows
        // whole kilometers, e.g. 15600 gives 16.
        if (distance < 1000) {
          nf.setMaximumFractionDigits(0);
          String v=nf.format(distance);
          string = StringFormatter.concat(v, "mtr");
        } else if (distance < 10000) {
          nf.setMaximumFractionDigits(1);
          string = StringFormatter.concat(nf.format(distance / 1000.0), "km");
        } else {
          nf.setMaximumFractionDigits(0);
          string = StringFormatter.concat(nf.format(distance / 1000.0), "km");
        }
      } else {
        // Without both the fragment's last location and the item's location, a localized
        // not-available message is shown instead.
        string = a.getResources().getString(R.string.msg_places_location_not_available);
      }
      distanceTv.setText(string);
    }
    TextView meaningTv = viewHolder.descriptionView;
    if (meaningTv!=null) {
      String meaning=item.region;
      // An empty region hides the description view entirely; region must be non-null here.
      if (meaning.length()==0) {
        meaningTv.setVisibility(View.GONE);
      } else {
        meaningTv.setVisibility(View.VISIBLE);
        Spanned meaningFormatted;
        // Both branches render the same HTML; the flag form is the API 24 variant of the
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          meaningFormatted = Html.fromHtml(meaning, Html.FROM_HTML_MODE_LEGACY);
          Intrinsics.checkExpressionValueIsNotNull(meaningFormatted, "{\n            Html.fromH\u2026ML_MODE_LEGACY)\n        }");
        } else {
          meaningFormatted=Html.fromHtml(meaning);
          Intrinsics.checkExpressionValueIsNotNull(meaningFormatted, "{\n            Html.fromHtml(str)\n        }");
        }
        meaningTv.setText(meaningFormatted);
      }
    }
    ImageView iconIv = viewHolder.iconView;
    if (iconIv!=null) {
      Bitmap icon = DocumentModel.EMPTY.loadThumbnail(item);
      if (icon!=null) {
        int hpx=iconHeightPx;
        // The scale factor keeps the aspect ratio at the fixed row height. For example, a 200x100
        // bitmap with a 50 px height becomes 100x50, with the width truncated to an int.
        double hf=hpx/((double)icon.getHeight());
        icon = Bitmap.createScaledBitmap(icon, (int) (icon.getWidth() * hf), hpx, false);
        Intrinsics.checkExpressionValueIsNotNull(icon, "createScaledBitmap(icon,\u2026t(), iconHeightPx, false)");
        iconIv.setImageBitmap(icon);
      }
    }
    // Listeners are replaced on every bind so a recycled row acts on its current item.
    viewHolder.itemView.setOnClickListener(new ClickActionListener(a, item, viewHolder, 4));
    View directionIv = viewHolder.directionView;
    if (directionIv!=null) {
      directionIv.setOnClickListener(new ClickDispatcher(10, item, a));
    }
  }

  @Override
  public final int getItemCount() {
    return activity.items.size();
  }

  public final void loadItems() {
    // The model is always the shared DocumentModel.EMPTY, not one passed in.
    DocumentModel viewModel = DocumentModel.EMPTY;
    Intrinsics.checkExpressionValueIsNotNull(viewModel,"obtain()");
    PlacesFragment a=activity;
    // Clearing first means a folder-mode document without folders, or a missing current folder,
    // leaves the list empty; that early return also skips sorting. No change notification is sent
    // here, so a caller reloading after construction must signal the change itself.
    a.items.clear();
    if (viewModel.folderMode) {
      KmlDocument doc=viewModel.document;
      Iterable<KmlFolder> folders;
      if (doc==null) {
        folders=null;
      } else {
        folders = doc.folders;
      }
      if (folders!=null) { // all folders
        for (KmlFolder folder : folders) {
          a.items.addAll(folder.mPlacemarks);
        }
      }
    } else {
      KmlFolder folder=viewModel.currentItem;
      if (folder==null) return;
      a.items.addAll(folder.mPlacemarks);
    }
    // initFlag 1 keeps document order; any other value sorts with the comparator built in the
    // constructor.
    if (PlacesFragment.initFlag != 1) {
      Collections.sort(a.items, comparator);
    }
  }
}
