/*
 * Tells the grid how many columns the card at a position spans. The adapter's view type indexes
 * its list of CardConfig, and the config's span is capped at maxSpan; e.g. a span of 4 with
 * maxSpan 2 gives 2. The activity's adapter must be set before the grid asks.
 */
package app.startup;

import com.drarozo.android.fw.startup.NewStartupActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.GridLayoutManager;

public final class StartupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final NewStartupActivity activity;
    public final int maxSpan;

    public StartupSpanSizeLookup(NewStartupActivity activity, int maxSpan) {
        this.activity = activity;
        this.maxSpan = maxSpan;
    }

    @Override
    public final int getSpanSize(int position) {
        StartupCardsAdapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ArrayList configs = adapter.viewTypeConfigs;
        return Math.min(((CardConfig) configs.get(adapter.getItemViewType(position))).columnsSpan, maxSpan);
    }
}
