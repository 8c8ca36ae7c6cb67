// Stand-in for ScrollGalleryView's MediaLoader (the library is served from JitPack only, not here):
// what puts one gallery entry's picture into a page or a thumbnail.
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {
    void loadMedia(Context context, ImageView imageView);

    void loadThumbnail(Context context, ImageView thumbnailView);
}
