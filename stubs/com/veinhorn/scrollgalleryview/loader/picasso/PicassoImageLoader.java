// Stand-in for ScrollGalleryView's URL image loader (picasso-loader, JitPack only, not served here):
// it loads the picture at a uri string (content:, file: or android.resource:) straight into the view,
// the thumbnail scaled down while decoding. Remote http pictures are not fetched.
package com.veinhorn.scrollgalleryview.loader.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.io.InputStream;

public class PicassoImageLoader implements MediaLoader {
    private final String url;

    public PicassoImageLoader(String url) {
        this.url = url;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView) {
        imageView.setImageURI(Uri.parse(url));
    }

    @Override
    public void loadThumbnail(Context context, ImageView thumbnailView) {
        int size = Math.max(thumbnailView.getLayoutParams() != null ? thumbnailView.getLayoutParams().width : 0, 1);
        Uri uri = Uri.parse(url);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= size && bounds.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            thumbnailView.setImageBitmap(bitmap);
        } catch (Exception e) {
            Log.w("PicassoImageLoader", "Can't load thumbnail of " + url, e);
        }
    }
}
