/*
 * One-shot global layout listener with two jobs, chosen by constructor. Kind 0 sizes a
 * StartIconGridLayout's icon grid from the view's measured size. Kind 1 sets up a BackgroundHost's
 * gradient background. Each branch unregisters the listener at its end, so it acts on the first
 * layout pass after being added. For the grid it recomputes the cell size and the column and row
 * counts. It lays the items out again only when the grid has no cell grid yet or the counts
 * changed.
 */
package app.startup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

import com.drarozo.android.fw.startup.StartIconGridLayout;

import app.background.BackgroundHost;
import kotlin.jvm.internal.Intrinsics;
import app.support.TypedHolder;

import java.util.List;

public final class LayoutReadyListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final View view;
    public final Object target;

    public LayoutReadyListener(View view, StartIconGridLayout target) {
        this.kind = 0;
        this.view = view;
        this.target = target;
    }

    public LayoutReadyListener(BackgroundHost host, View view) {
        this.kind = 1;
        this.target = host;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0: {
                int width = this.view.getWidth();
                int height = this.view.getHeight();
                StartIconGridLayout grid = (StartIconGridLayout) this.target;
                // A zero width or height skips the sizing, but the listener is still removed
                // below, so a later layout with a real size will not trigger it again.
                if (width > 0 && height > 0) {
                    // The counts and cell size are written under the grid's monitor, so other code
                    // that synchronizes on the grid sees them as one consistent set.
                    synchronized (grid) {
                        Context context = grid.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        List items = grid.items;
                        Intrinsics.checkNotNull(items);
                        Size2 cellSize = grid.measureCells(context, items);
                        grid.cellSize = cellSize;
                        int oldColumns = grid.configuredColumnCount;
                        int oldRows = grid.configuredRowCount;
                        // Each cell needs its size plus the margin on both sides; e.g. width 1000,
                        // cell width 100 and margin 10 give 1000 / 120 = 8 columns.
                        int gap = (int) grid.marginPx * 2;
                        int newColumns = width / (cellSize.width + gap);
                        grid.configuredColumnCount = newColumns;
                        int newRows = height / (gap + cellSize.height);
                        grid.configuredRowCount = newRows;
                        int maxEntriesWithoutScrolling = newColumns * newRows;
                        List items2 = grid.items;
                        Intrinsics.checkNotNull(items2);
                        int num = items2.size();
                        // Keep one spare row beyond the items
                        if (maxEntriesWithoutScrolling < num) {
                            // With 8 columns, 3 rows and 30 items, the capacity of 24 is short, so
                            // rows become ceil(30 / 8) + 1 = 5; with exactly 24 items one row is
                            // added instead.
                            grid.configuredRowCount = ((int) Math.ceil((double) num / grid.configuredColumnCount)) + 1;
                        } else if (maxEntriesWithoutScrolling == num) {
                            grid.configuredRowCount++;
                        }
                        TypedHolder cellGrid = grid.cellGrid;
                        if (cellGrid == null || grid.configuredColumnCount != oldColumns || grid.configuredRowCount != oldRows) {
                            ActionGridState config;
                            if (cellGrid == null) {
                                // A first layout uses the config stored earlier, for example by
                                // StartupActionHandler, while a resize keeps the grid's current
                                // icon config.
                                config = grid.cachedConfig;
                            } else {
                                config = grid.getIconConfig();
                            }
                            List items3 = grid.items;
                            Intrinsics.checkNotNull(items3);
                            grid.layoutItems(config, items3);
                        }
                        // The config is marked valid even when no new layout was needed.
                        grid.iconConfigValid = true;
                    }
                }
                ViewTreeObserver observer = this.view.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
                break;
            }
            default: {
                BackgroundHost host = (BackgroundHost) this.target;
                host.prepareGradient();
                if (host.useGradient) {
                    host.applyGradient();
                }
                // prepareGradient and refreshGradient run on every pass of this branch;
                // applyGradient and the new drawable depend on useGradient.
                host.refreshGradient();
                if (host.useGradient) {
                    // The gradient fades from the host's HSV color at the top to the fully
                    // transparent color 0 at the bottom.
                    int[] colors = new int[]{Color.HSVToColor(host.gradientColor), 0};
                    host.backgroundView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
                }
                ViewTreeObserver observer = this.view.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
            }
        }
    }
}
