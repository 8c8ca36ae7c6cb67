// Stand-in for ScrollGalleryView (com.veinhorn.scrollgalleryview, served from JitPack only, not here):
// a pager with one full picture per entry over a row of thumbnails; a thumbnail click shows its
// entry. Pages are plain views (no fragments) and zooming is not offered.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {
    private final List<MediaInfo> medias = new ArrayList<>();
    private final HackyViewPager viewPager;
    private final LinearLayout thumbnails;
    private int thumbnailSize = 100;
    private boolean zoomEnabled;
    private FragmentManager fragmentManager;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new HackyViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        thumbnails.setOrientation(HORIZONTAL);
        scroller.addView(thumbnails);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager.setAdapter(new PagesAdapter());
    }

    public ScrollGalleryView setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            final int position = medias.size();
            medias.add(info);
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setOnClickListener(v -> setCurrentItem(position));
            thumbnails.addView(thumbnail);
            if (info.getLoader() != null) {
                info.getLoader().loadThumbnail(getContext(), thumbnail);
            }
        }
        viewPager.getAdapter().notifyDataSetChanged();
        return this;
    }

    public ScrollGalleryView setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        return this;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public HackyViewPager getViewPager() {
        return viewPager;
    }

    private final class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setBackgroundColor(Color.BLACK);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            MediaInfo info = medias.get(position);
            if (info.getLoader() != null) {
                info.getLoader().loadMedia(container.getContext(), page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
