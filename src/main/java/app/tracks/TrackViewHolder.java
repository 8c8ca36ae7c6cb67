/*
 * Holds the views of one track card, looked up once by id in the constructor so binding code can
 * fill them without searching again. It also carries per-card binding state, such as the map task
 * and the global layout listener that TrackVisibilityListener clears. clear blanks the name, date
 * and note and hides the status line for a row that has no track yet.
 */
package app.tracks;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.maps.MapView;
import com.drarozo.fotoapp.R;

public final class TrackViewHolder {
    public final CardView cardView;
    public ImageView mapRefreshButton;
    public StaticMapLoader mapTask;
    /**
     * Set while a visibility check is pending. TrackVisibilityListener unregisters it and sets it
     * to null once the card is seen, so the read status is applied only once.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public MapView mapView;
    public ConstraintLayout mainLayout;

    public ImageView selectedTick;

    public TextView nameText;
    public ViewGroup nameEntryPanel;
    public TextView dateTimeText;
    public TextView noPointsText;
    public TextView noPhotosText;
    public TextView noAudiosText;
    public TextView noteText;
    public ViewGroup noteEntryPanel;
    public ImageView mapImage;

    public ImageView onMapButton;
    public ImageView shareButton;
    public ImageView deleteButton;

    public ImageView archiveButton;
    public ImageView restoreButton;
    public TextView statusInfo;

    public View clickCatcher;

    public TrackViewHolder(CardView cardView) {
        this.cardView = cardView;

        // Each lookup returns null when the card's layout lacks that id, so any of these fields
        // may be null for such a layout.
        mapImage = cardView.findViewById(R.id.map_image);
        mapView = (MapView) cardView.findViewById(R.id.map_google_lite);

        mainLayout = ((ConstraintLayout) cardView.findViewById(R.id.mainLayout));
        selectedTick = cardView.findViewById(R.id.selected_tick);
        nameText = cardView.findViewById(R.id.txt_name);
        nameEntryPanel = cardView.findViewById(R.id.nameEntryPanel);
        dateTimeText = cardView.findViewById(R.id.date_time);
        noPointsText = cardView.findViewById(R.id.no_points);
        noPhotosText = cardView.findViewById(R.id.no_photos);
        noAudiosText = cardView.findViewById(R.id.no_audios);
        noteText = cardView.findViewById(R.id.note);
        noteEntryPanel = cardView.findViewById(R.id.noteEntryPanel);

        mapRefreshButton = cardView.findViewById(R.id.mapRefreshButton);

        deleteButton = cardView.findViewById(R.id.deleteButton);

        archiveButton = cardView.findViewById(R.id.archiveButton);
        restoreButton = cardView.findViewById(R.id.restoreButton);
        statusInfo = cardView.findViewById(R.id.status_info);

        clickCatcher = cardView.findViewById(R.id.click_catcher);
        onMapButton = cardView.findViewById(R.id.onMapButton);
        shareButton = cardView.findViewById(R.id.shareButton);
    }

    /** Empties the card of a row that has no track yet. */
    public final void clear() {
        // Each view is null-checked because the layout may not contain it; setting the text to
        // null shows nothing.
        if (nameText != null) nameText.setText(null);
        if (dateTimeText != null) dateTimeText.setText(null);
        if (noteText != null) noteText.setText(null);
        // GONE hides the status line without keeping its space; the buttons and images are left as
        // they are.
        if (statusInfo != null) statusInfo.setVisibility(View.GONE);
    }
}
