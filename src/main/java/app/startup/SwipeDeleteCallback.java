/*
 * Drives drag-to-reorder and swipe-to-delete for the startup cards list. Each holder reports its
 * own drag and swipe flags. onMove reorders a copy of the adapter's current list at every step and
 * records the first start and the latest target positions. At the end of the gesture clearView
 * sends the new order to the adapter's order listener, once, if the card really moved. onSwiped
 * removes the card, keeps it with its position as undo information and reports the shorter list.
 * onChildDraw paints a colored background and a tinted delete icon behind a card being swiped.
 */
package app.startup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.fotoapp.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import logging.Logger2;
import androidx.recyclerview.widget.ItemTouchHelper;
import java.util.ArrayList;
import androidx.core.view.ViewCompat;

public final class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    public SwipeDeleteCallback(Context context, StartupCardsAdapter adapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.adapter = adapter;
        this.fromPosition = -1;
        this.toPosition = -1;
        this.deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete_black_36dp);
        Drawable drawable = this.deleteIcon;
        // Without the drawable the icon counts as 48 by 48 pixels, but onChildDraw then draws
        // nothing.
        this.iconWidth = drawable != null ? drawable.getIntrinsicWidth() : 48;
        drawable = this.deleteIcon;
        this.iconHeight = drawable != null ? drawable.getIntrinsicHeight() : 48;
        this.background = new ColorDrawable();
        this.deleteBgColor = ContextCompat.getColor(context, R.color.startup_card_delete_background);
        Paint paint = new Paint();
        // CLEAR mode erases the pixels it covers; it is used for the strip behind a cancelled
        // swipe.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.clearPaint = paint;
        Drawable icon = this.deleteIcon;
        if (icon != null) {
            TypedValue typedValue = new TypedValue();
            // The icon is tinted with the theme's accent color; SRC_ATOP keeps the icon's shape
            // and replaces its color.
            context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            icon.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Typed as the contract, but cast to StartupCardsAdapter in clearView, onMove and onSwiped.
     */
    public final CardAdapterContract adapter;
    public int iconMargin;
    public int iconTop;
    public int iconLeft;
    public int iconBottom;
    public int iconRight;
    public final int deleteBgColor;
    public View itemView;
    public int itemHeight;
    public final int iconHeight;
    public final int iconWidth;
    /**
     * -1 means no drag is in progress; onMove sets both positions and clearView resets them.
     */
    public int fromPosition;
    public int toPosition;
    public final Paint clearPaint;
    public final Drawable deleteIcon;
    public final ColorDrawable background;

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        // Puts back the elevation that was stored in this tag while the card was lifted, then
        // clears the tag and the translation offsets.
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag instanceof Float) {
            float elevation = (Float) tag;
            ViewCompat.setElevation(view, elevation);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        int fromPos = this.fromPosition;
        if (fromPos != -1) {
            int toPos = this.toPosition;
            // A drag that ends where it began, e.g. from 2 out and back to 2, reports nothing.
            if (toPos != -1 && fromPos != toPos) {
                StartupCardsAdapter cardsAdapter = (StartupCardsAdapter) this.adapter;
                if (Logger2.level() > 0) {
                    Logger2.debug("onMoveCompleted", null);
                }
                List currentList = cardsAdapter.mDiffer.getCurrentList();
                Intrinsics.checkNotNullExpressionValue(currentList, "mDiffer.currentList");
                cardsAdapter.orderListener.submitCards(currentList);
            }
        }
        // Reset before the holder is notified, so the next drag starts without a stale origin.
        this.fromPosition = -1;
        this.toPosition = -1;
        ((app.startup.TouchableViewHolder) viewHolder).onClearView();
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        int dragFlags = ((app.startup.TouchableViewHolder) viewHolder).getDragFlags();
        // Example: drag flags 3 (up and down) and swipe flags 12 (left and right) give 3 << 16 |
        // 12 << 8 | 15 = 0x30C0F.
        int swipeFlags = ((app.startup.TouchableViewHolder) viewHolder).getSwipeFlags();
        // drag flags in the drag byte, swipe flags in the swipe byte, both in the idle byte
        return dragFlags << 16 | (swipeFlags << 8 | (swipeFlags | dragFlags));
    }

    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Action state 1 is ItemTouchHelper's swipe state; drags get only the default drawing
        // below.
        if (actionState == 1) {
            boolean isCanceled = false;
            boolean noMovement = dX == 0.0f;
            // A card back at rest after the finger lifted counts as cancelled, and the strip from
            // right + dX to the right edge is cleared instead of painted.
            if (noMovement && !isCurrentlyActive) {
                isCanceled = true;
            }
            View itemView = viewHolder.itemView;
            if (isCanceled) {
                Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
                this.itemView = itemView;
                canvas.drawRect(getItemView().getRight() + dX, getItemView().getTop(), getItemView().getRight(), getItemView().getBottom(), this.clearPaint);
                // Returns right after the default drawing so that it is not called a second time
                // at the end.
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                return;
            } else {
                Drawable icon = this.deleteIcon;
                if (icon != null) {
                    // A BaseCardViewHolder gives its lazily resolved color; other holders fall
                    // back to the color read in the constructor.
                    int color = viewHolder instanceof BaseCardViewHolder ? ((BaseCardViewHolder) viewHolder).getColor() : this.deleteBgColor;
                    this.background.setColor(color);
                    Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
                    this.itemView = itemView;
                    this.itemHeight = getItemView().getBottom() - getItemView().getTop();
                    // Example: a 100 px tall card with a 48 px icon gives a margin of 26, so the
                    // icon sits 26 px from the top and 26 px in from the edge being uncovered.
                    this.iconTop = getItemView().getTop() + (this.itemHeight - this.iconHeight) / 2;
                    this.iconBottom = this.iconTop + this.iconHeight;
                    int sizeWithPadding = (this.itemHeight - this.iconHeight) / 2;
                    this.iconMargin = sizeWithPadding;
                    int iconSize = this.iconWidth;
                    // Swiping right uncovers the left edge, so the background runs from the left
                    // for dX pixels; swiping left uses the right edge with a negative dX.
                    if (dX > 0.0f) {
                        this.iconLeft = getItemView().getLeft() + this.iconMargin;
                        this.iconRight = getItemView().getLeft() + this.iconMargin + iconSize;
                        this.background.setBounds(getItemView().getLeft(), getItemView().getTop(), getItemView().getLeft() + (int) dX, getItemView().getBottom());
                    } else {
                        this.iconLeft = getItemView().getRight() - this.iconMargin - iconSize;
                        this.iconRight = getItemView().getRight() - this.iconMargin;
                        this.background.setBounds(getItemView().getRight() + (int) dX, getItemView().getTop(), getItemView().getRight(), getItemView().getBottom());
                    }
                    this.background.draw(canvas);
                    icon.setBounds(this.iconLeft, this.iconTop, this.iconRight, this.iconBottom);
                    icon.draw(canvas);
                }
            }
        }
        // The default handling applies the swipe or drag offset for every path that reaches here.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Records where the drag started and where it is now, and shows the card at its new place.
     * The order is reported in clearView once the gesture ends.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // fromPosition keeps the first origin across many onMove steps; e.g. moves 1 to 2 and then
        // 2 to 3 end with from 1 and to 3.
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (this.fromPosition == -1) {
            this.fromPosition = from;
        }
        this.toPosition = to;
        StartupCardsAdapter cardsAdapter = (StartupCardsAdapter) this.adapter;
        List cards = new ArrayList(cardsAdapter.mDiffer.getCurrentList());
        // Removing and then inserting at the target index moves one card and shifts the cards
        // between by one.
        cards.add(to, cards.remove(from));
        cardsAdapter.submitList(cards, true);
        return true;
    }

    /**
     * Removes the swiped card; the adapter keeps it with its position as its undo information.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        StartupCardsAdapter cardsAdapter = (StartupCardsAdapter) this.adapter;
        List cards = new ArrayList(cardsAdapter.mDiffer.getCurrentList());
        cardsAdapter.undoInfo = new UndoInfo((BaseCard) cards.remove(position), position);
        cardsAdapter.submitList(cards, true);
        // The order listener gets the list without the swiped card at once, whereas drags report
        // only in clearView.
        cardsAdapter.orderListener.submitCards(cards);
    }

    /**
     * Throws if no swipe has been drawn yet, since only onChildDraw sets itemView.
     */
    public final View getItemView() {
        View view = this.itemView;
        if (view != null) return view;
        Intrinsics.throwUninitializedPropertyAccessException("itemView");
        throw null;
    }
}
