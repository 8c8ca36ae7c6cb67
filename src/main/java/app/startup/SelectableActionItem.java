/*
 * Startup item built around an optional StartupCallback, which supplies its resource ids; with no
 * callback each id getter returns 0. The click and long-click listeners come from LazyValues over
 * ResultProducer kinds 15 and 16. The first is built from the action listener and the second from
 * this item. The getters hand out whatever getValue returns.
 */
package app.startup;

import android.view.View;

import app.callbacks.ResultProducer;
import kotlin.jvm.internal.Intrinsics;
import lazy.LazyValue;
import app.view.traverse.CardDimensions;

public final class SelectableActionItem extends StartupCardItem {

    public final StartupCallback itemData;

    public SelectableActionItem(String type, Boolean binding, ActionClickListener action, CardDimensions colorsHolder, StartupCallback listData) {
        super(type, binding, action, colorsHolder, 0, 0, null);
        // The null check runs after the super call, so the base constructor has already received
        // the listener.
        Intrinsics.checkNotNullParameter(action, "listener");
        this.itemData = listData;
        ResultProducer producer = new ResultProducer(action, 15);
        this.clickListener2 = new LazyValue(producer);
        ResultProducer longProducer = new ResultProducer(this, 16);
        this.longClickListener = new LazyValue(longProducer);
        // extra and itemData hold the same callback; getExtra returns it even when it is null.
        this.extra = listData;
    }

    public final LazyValue clickListener2;
    public final LazyValue longClickListener;
    public final StartupCallback extra;

    @Override
    public int getIconRes() {
        return this.itemData != null ? this.itemData.getTitleResId() : 0;
    }

    @Override
    public int getLabelRes() {
        return this.itemData != null ? this.itemData.getIconResId() : 0;
    }

    @Override
    public StartupCallback getExtra() {
        return this.extra;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return (View.OnClickListener) this.clickListener2.getValue();
    }

    @Override
    public View.OnClickListener getLongClickListener() {
        return (View.OnClickListener) this.longClickListener.getValue();
    }

    @Override
    public int getResolvedIconRes() {
        return this.itemData != null ? this.itemData.getDescriptionResId() : 0;
    }
}
