/*
 * Adapts three kinds of data source to androidplot's XYSeries, and the constructor overload used
 * fixes the kind. Each call reads the source's current arrays. When EphemerisGraph.loadSamples
 * swaps its arrays, the next draw picks up the new values without the series being added again.
 */
package app.ephemeris;

import app.zalvevan.CocGraphController;
import app.calvavia.CalvaViaController;

// Plot series backed by one of the graph sources; kind selects the source type
public final class SeriesData implements com.androidplot.xy.XYSeries {
    /**
     * Kind 0 is the ephemeris, kind 1 is CocGraphController and kind 2 is CalvaViaController. The
     * seriesIndex picks the array within that source.
     */
    public final int kind;
    public final int seriesIndex;
    public final Object source;
    public final String title;

    public SeriesData(EphemerisGraph ephemerisGraph, int i, String str) {
        this.kind = 0;
        this.source = ephemerisGraph;
        this.seriesIndex = i;
        this.title = str;
    }

    public SeriesData(CalvaViaController source2, int i, String str) {
        this.kind = 2;
        this.seriesIndex = i;
        this.source = source2;
        this.title = str;
    }

    public SeriesData(CocGraphController cocGraphController, String str) {
        this.kind = 1;
        this.source = cocGraphController;
        this.seriesIndex = 0;
        this.title = str;
    }

    @Override
    public final Number getY(int i) {
        // 0 is returned whenever the index matches no array or an ephemeris array is null.
        Number number = 0;
        int kind2 = this.kind;
        int index = this.seriesIndex;
        Object source2 = this.source;
        switch (kind2) {
            case 0:
                if (index != 0) {
                    if (index == 1) {
                        Number[] moonAngles = ((EphemerisGraph) source2).moonAngles;
                        if (moonAngles != null) {
                            number = moonAngles[i];
                        }
                    }
                } else {
                    Number[] sunAngles = ((EphemerisGraph) source2).sunAngles;
                    if (sunAngles != null) {
                        number = sunAngles[i];
                    }
                }
                return number;
            case 1:
                CocGraphController source1 = (CocGraphController) source2;
                // The CocGraphController constructor always sets index 0, so this reads
                // plotValues.
                return index == 0 ? source1.plotValues[i] : number;
            default:
                CalvaViaController calvaViaController = (CalvaViaController) source2;
                // Index 0 is tested first, then firstIndex for the reference values, then
                // secondIndex, which returns the single cocDiffMax for every i and so draws a flat
                // line.
                return index == 0 ? calvaViaController.cocDiffValues[i] : index == calvaViaController.firstIndex ? calvaViaController.cocRefValues[i] : index == calvaViaController.secondIndex ? calvaViaController.cocDiffMax : number;
        }
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int size() {
        int i = this.kind;
        Object obj = this.source;
        switch (i) {
            case 0:
                // Kind 0 always reports the full sample count, even while the arrays are null, so
                // getX and getY must tolerate null.
                return ((EphemerisGraph) obj).sampleCount;
            case 1:
                return ((CocGraphController) obj).pointCount;
            default:
                return ((CalvaViaController) obj).pointCount;
        }
    }

    @Override
    public final Number getX(int i) {
        int i2 = this.kind;
        Object obj = this.source;
        switch (i2) {
            case 0:
                // Offsets in seconds from midnight, or 0 when no samples are loaded.
                Number[] numberArr = ((EphemerisGraph) obj).angles;
                if (numberArr != null) {
                    return numberArr[i];
                }
                return 0;
            case 1:
                // Kind 1 takes its x values from yValues.
                return ((CocGraphController) obj).yValues[i];
            default:
                return ((CalvaViaController) obj).cocValues[i];
        }
    }
}
