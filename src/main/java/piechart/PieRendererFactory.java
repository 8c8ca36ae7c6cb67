package piechart;

import com.google.android.material.datepicker.f_2;

import text.StringFormatter;

import rendering.RendererConfig;
import rendering.RendererFactory;

import plot.SeriesEntry;

import styles.FontProvider;

public final class PieRendererFactory extends RendererFactory {
    @Override // rendering.RendererFactory
    public final SeriesEntry createRenderer(RendererConfig rendererConfig, FontProvider fontProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(rendererConfig);
        f_2.q(fontProvider);
        // Both arguments go through checks first, then are handed to the returned renderer.
        return new PieRenderer(rendererConfig, fontProvider);
    }
}
