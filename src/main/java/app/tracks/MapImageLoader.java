/*
 * Receives the outcome of loading a track's map image and shows it in an ImageView held by weak
 * reference. If the view has already been collected when a callback runs, the callback skips it.
 * The two failure methods log the track id and show a fallback icon. The success path darkens the
 * bitmap in night mode, using the owner's activity to check the mode.
 */
package app.tracks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.drarozo.fotoapp.R;

import app.ui.UiUtils;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import text.StringFormatter;
import app.track.Track;

import java.lang.ref.WeakReference;

public final class MapImageLoader {
        /**
         * Held weakly so a pending load does not keep the view alive; get() may return null by the
         * time a callback runs.
         */
        public final WeakReference viewRef;
        public final TrackCardBinder owner;
        public final Track track;
        public final WeakReference holderRef;

        public MapImageLoader(WeakReference viewRef, TrackRowBinder owner, Track track, WeakReference holderRef) {
            this.viewRef = viewRef;
            this.owner = owner;
            this.track = track;
            this.holderRef = holderRef;
        }

        /**
         * Logs only when logging is enabled, then shows the can't-load icon if the view still
         * exists; reportMapLoadFailure below does exactly the same.
         */
        public final void showMapLoadFailure() {
            if (Logger2.level() > 0) {
                Logger2.error(StringFormatter.concat(
                        "loadMapImage: can't load for track ", track.id), null);
            }

            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_image_cant_load);
            }
        }

        public final void reportMapLoadFailure() {
            if (Logger2.level() > 0) {
                Logger2.error(StringFormatter.concat(
                        "loadMapImage: can't load for track ", track.id), null);
            }

            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_image_cant_load);
            }
        }

        // In night mode the map image is darkened before it is shown.
        public final void setMapBitmap(Bitmap mapBitmap) {
            ImageView imageView = (ImageView) viewRef.get();
            if (imageView != null) {
                if (UiUtils.isNightMode(owner.activity)) {
                    // The incoming bitmap may be immutable, so a mutable ARGB_8888 copy is made to
                    // draw on, and the original bitmap is left unchanged.
                    Bitmap mutableBitmap = mapBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    Canvas canvas = new Canvas(mutableBitmap);
                    canvas.drawARGB(1, 0, 0, 0);
                    canvas.drawBitmap(mutableBitmap, new Matrix(), new Paint());
                    // Paints black at alpha 100 of 255 over the whole image, so each colour keeps
                    // about 155/255, roughly 61 percent, of its brightness.
                    canvas.drawARGB(100, 0, 0, 0);
                    Intrinsics.checkNotNullExpressionValue(mutableBitmap, "mutableBitmap");
                    mapBitmap = mutableBitmap;
                }
                imageView.setImageBitmap(mapBitmap);
            }
        }
}
