/*
 * Pie chart series entry that passes its renderer config and font provider to SeriesEntry.
 */
package piechart;

import rendering.RendererConfig;

import plot.SeriesEntry;

import styles.FontProvider;

public final class PieRenderer extends SeriesEntry {
    public PieRenderer(RendererConfig rendererConfig, FontProvider fontProvider) {
        super(rendererConfig, fontProvider);
    }
}
