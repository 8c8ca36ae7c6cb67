package app.tracks;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.R;

import java.util.Collection;
import java.util.List;

import anim.ValueUpdateListener;
import androidx.core.content.ContextCompat;
import media.MediaItem;
import app.playback.AudioRecording;
import kotlin.jvm.internal.Intrinsics;
import app.track.TrackStatus;
import app.track.Track;

/**
 * Base class for binding tracks to card views; also applies the status of a track to a
 * {@link TrackViewHolder}.
 */
public abstract class TrackCardBinder {
    public static final TrackCardBinderCompanion Companion = new TrackCardBinderCompanion();

    /** The lifecycle context that owns this card. */
    public final LifecycleOwner lifecycleOwner;

    /** The activity context. */
    public final Activity activity;

    /** The view model for this list. */
    public final TrackActionMode viewModel;

    /** The values of the recording MIME type table. */
    public final Collection<?> statuses;

    /** The list of media type filters for this list. */
    public final List<?> filters;

    /** The action bar toolbar associated with this view. */
    public final ToolbarFragmentActivity toolbar;

    /** The list's container view. */
    public final View view;

    /**
     * Creates a new {@code TrackCardBinder}.
     *
     * @param activity the activity context.
     * @param lifecycleOwner the lifecycle context.
     * @param model the track list view model.
     * @param toolbar the host for the toolbar.
     * @param view the list's container view.
     */
    public TrackCardBinder(FragmentActivity activity, LifecycleOwner lifecycleOwner, TrackActionMode model, ToolbarFragmentActivity toolbar, View view) {
        super();
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = model;
        this.toolbar = toolbar;
        this.view = view;
        // Both collections come from static tables when the binder is built.
        this.statuses = AudioRecording.mimeByExtension.values();
        this.filters = MediaItem.imageMimeTypes;
    }

    /** Update visual cues to reflect the status of a track in a {@link TrackViewHolder}. */
    public static void applyTrackStatus(TrackViewHolder bh, Track track, boolean animate, boolean selected) {
        Object obj;
        // Kept for status ordinals with no case below, such as 3 or above 4.
        int     colorId = R.color.card_background_track_new;

        /* if track is currently selected in action mode, apply a tick mark and change
           the background color */
        if (bh.selectedTick != null) {
            bh.selectedTick.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        // Selection overrides the status colour.
        if (selected) {
            colorId = R.color.card_background_track_selected;
        } else {
            switch (track.status.ordinal()) {
                case 0:
                    colorId = R.color.card_background_track_new;
                    break;

                case 1:
                    colorId = R.color.card_background_track_read;
                    break;

                case 2:
                    colorId = R.color.card_background_track_archived;
                    break;

                case 4:
                    colorId = R.color.card_background_track_deleted;
                    break;
            }
        }

        /* set the color to match the status */
        CardView cardView = bh.cardView;
        if (animate) {
            /* animated background tint change */
            Object tag = cardView.getTag(R.string.key_view_bg_color);
            if (tag instanceof Integer) {
                obj = (Integer) tag;
            } else {
                obj = null;
            }

            ValueAnimator colorAnimator = ValueAnimator.ofObject(
                new ArgbEvaluator(),
                ContextCompat.getColor(cardView.getContext(), (Integer)(obj != null ? obj : R.color.card_background_track_new)),
                ContextCompat.getColor(cardView.getContext(), colorId)
            );

            // 200 ms delay plus 800 ms fade makes one second until the final colour.
            colorAnimator.setStartDelay(200L);
            colorAnimator.setDuration(800L);
            colorAnimator.addUpdateListener(new ValueUpdateListener(bh, 6));
            colorAnimator.start();
        } else {
            /* immediate background tint change to static value */
            Context context = cardView.getContext();
            int       color = ContextCompat.getColor(context, colorId);
            cardView.setCardBackgroundColor(color);
        }

        /* store the color resource as the initial color for the next animated change */
        cardView.setTag(R.string.key_view_bg_color, colorId);

        /* show or hide the status text */
        if (bh.statusInfo != null) {
            // Ordinals 2 and 4 show the text, which reads "deleted" only for TrackStatus.DELETED
            // and "archived" otherwise. All other statuses hide it.
            switch (track.status.ordinal()) {
                case 2:
                case 4:
                    bh.statusInfo.setVisibility(View.VISIBLE);
                    TextView tv = bh.statusInfo;
                    if (tv != null) {
                        tv.setText(track.status == TrackStatus.DELETED ?
                            R.string.msg_status_deleted : R.string.msg_status_archived);
                    }
                    break;

                case 0:
                case 1:
                    bh.statusInfo.setVisibility(View.GONE);
                    break;

                default:
                    bh.statusInfo.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
