package com.drarozo.android.fw.tracking.gallery

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.veinhorn.scrollgalleryview.HackyViewPager
import com.veinhorn.scrollgalleryview.ScrollGalleryView
import com.drarozo.fotoapp.R
import com.veinhorn.scrollgalleryview.builder.GalleryBuilderImpl
import logging.Logger2
import media.MediaItem
import com.veinhorn.scrollgalleryview.loader.picasso.PicassoImageLoader
import app.ui.UiUtils
import com.veinhorn.scrollgalleryview.MediaInfo

abstract class PhotoGalleryActivity : ToolbarFragmentActivity() {

    final override fun getMenuResId(): Int {
        return 0 // No menu entries
    }

    final override val layoutResId: Int get() {
        return R.layout.photo_gallery_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own onCreate.
        usesToolbar = true
        super.onCreate(savedInstanceState)

        // Get data from intent
        val photoList = intent.getParcelableArrayListExtra<MediaItem>("list")
        // Without an index the gallery opens at the first photo.
        val idx = intent.getIntExtra("idx", 0)
        // Only a missing list ends the activity here; an empty list continues and builds an empty
        // gallery.
        if (photoList == null) {
            UiUtils.showToast(this, R.string.msg_photo_gallery_no_photos)
            if (Logger2.level() > 0) {
                Logger2.info("No photos in photoList")
            }
            finish()
            return
        }

        // Create the items to be shown in this preview
        val scrollGallery = findViewById<ScrollGalleryView>(R.id.photoGalleryView)
        val builder = GalleryBuilderImpl(scrollGallery)
        val settings = com.veinhorn.scrollgalleryview.builder.GallerySettings()
        settings.fragmentManager = supportFragmentManager
        settings.thumbnailSize = resources.getDimensionPixelSize(R.dimen.photo_gallery_thumb_size)
        settings.isZoomEnabled = true
        builder.settings(settings)
        var pageIdx = idx
        photoList.forEachIndexed { i, mediaInfo ->
            val photoUri = mediaInfo.handle?.contentUri?.toString()
            if (photoUri == null && i < idx) pageIdx--
            // Entries without a content URI are skipped, so page positions count only the kept
            // entries.
            if (photoUri != null) {
                if (Logger2.level() > 0) {
                    Logger2.debug("mediaInfo: url= $photoUri")
                }
                val media = MediaInfo()
                media.setLoader(PicassoImageLoader(photoUri))
                builder.add(media)
            } else if (Logger2.level() > 0) {
                Logger2.warn("Can't get Uri for $mediaInfo")
            }
        }

        // Build the gallery and show the selected photo
        /* ScrollGalleryView's build() and ViewPager.setCurrentItem(idx, false) as R8 inlined them, on its private fields; done by the call below.
        val gallery = builder.a
        val gallerySettings = builder.b
        gallery.E = gallerySettings.a
        gallery.F = gallerySettings.b
        gallery.N = builder.c
        gallery.O = builder.d
        gallery.a = gallerySettings.c
        gallery.I = gallery.findViewById<HackyViewPager>(R.id.viewPager)
        val adapter = wl.e_2(gallery.a)
        adapter.j = gallery.e
        adapter.k = gallery.F
        adapter.l = gallery.P
        adapter.m = gallery.Q
        gallery.d = adapter
        gallery.I.adapter = adapter
        gallery.I.b(gallery.L)
        gallery.b(builder.e)
        val pager: ViewPager = gallery.I
        pager.T = false
        pager.A(idx, 0, false, false)
        */
        builder.build().setCurrentItem(pageIdx)
    }

    companion object
}
