// Stand-in for ScrollGalleryView's gallery builder (the library is served from JitPack only, not
// here): collects the settings and entries, then fills the view with them.
package com.veinhorn.scrollgalleryview.builder;

import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.List;

public class GalleryBuilderImpl {
    private final ScrollGalleryView galleryView;
    private final List<MediaInfo> medias = new ArrayList<>();
    private GallerySettings settings = new GallerySettings();

    public GalleryBuilderImpl(ScrollGalleryView galleryView) {
        this.galleryView = galleryView;
    }

    public GalleryBuilderImpl settings(GallerySettings settings) {
        this.settings = settings;
        return this;
    }

    public GalleryBuilderImpl add(MediaInfo mediaInfo) {
        medias.add(mediaInfo);
        return this;
    }

    public ScrollGalleryView build() {
        return galleryView
                .setThumbnailSize(settings.getThumbnailSize())
                .setZoom(settings.isZoomEnabled())
                .setFragmentManager(settings.getFragmentManager())
                .addMedia(medias);
    }
}
