// Stand-in for ScrollGalleryView's MediaInfo (the library is served from JitPack only, not here):
// one gallery entry, known by the loader that shows it.
package com.veinhorn.scrollgalleryview;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public class MediaInfo {
    private MediaLoader loader;

    public static MediaInfo mediaLoader(MediaLoader loader) {
        return new MediaInfo().setLoader(loader);
    }

    public MediaInfo setLoader(MediaLoader loader) {
        this.loader = loader;
        return this;
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
