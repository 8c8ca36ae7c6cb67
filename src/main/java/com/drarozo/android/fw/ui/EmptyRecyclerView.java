/*
 * Keeps an optional empty view in step with the adapter: hidden while the adapter has items and
 * shown when it has none. An observer registered on the current adapter re-checks the count on
 * full changes, insertions and removals. Setting the adapter, setting the empty view or changing
 * this view's visibility also re-checks it.
 */
package com.drarozo.android.fw.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Toggles a separate empty view according to the adapter's item count.
 */
public class EmptyRecyclerView extends RecyclerView {

    public static final int DEFAULT_STATE = 0x0;
    public View emptyView;

    /**
     * Range-change and move notifications are not overridden; they leave the item count unchanged.
     */
    public final AdapterDataObserver adapterObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void updateEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            // The empty view is hidden when the count is positive and shown otherwise. Without an
            // adapter or empty view, nothing changes.
            emptyView.setVisibility(getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Detaching from the old adapter first keeps its later changes from toggling this list's
        // empty view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        // Applied at once, so an adapter set with 0 items shows the empty view without waiting for
        // a notification.
        updateEmptyView();
    }

    public void setEmptyView(final View v) {
        emptyView = v;
        updateEmptyView();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the list also hides the empty view; making the list visible again works out the
        // empty view's state from the item count.
        if (emptyView != null && (visibility == GONE || visibility == INVISIBLE)) {
            emptyView.setVisibility(GONE);
        } else {
            updateEmptyView();
        }
    }
}
