/*
 * Observes a list of MimeCount entries and shows their total count as a decimal number in the
 * given TextView, formatted for the default locale. Both kinds sum and display in the same way, so
 * kind does not change what is shown.
 */
package app.tracks;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import text.StringFormatter;
import track.MimeCount;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class MimeCountObserver implements Observer {
    public final int kind;
    public final TextView textView;

    public MimeCountObserver(int kind, TextView textView) {
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public final void onChanged(Object obj) {
        long sum;
        long sum2;
        switch (kind) {
            case 0:
                TextView textView = this.textView;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(textView, "$it");
                // A null list fails this Kotlin null check under the name mimeCounts before any
                // summing.
                Intrinsics.checkNotNullParameter(list, "mimeCounts");
                Iterator it = list.iterator();
                // The total is kept as a long. An empty list leaves it at 0, so the view shows 0.
                // For counts 3, 5 and 2, the text becomes 10.
                sum2 = 0;
                while (it.hasNext()) {
                    sum2 += ((MimeCount) it.next()).count;
                }
                // Uses the %d pattern with the default locale, so the digits follow that locale's
                // formatting.
                textView.setText(StringFormatter.format(new Object[]{
                        Long.valueOf(sum2)}, 1, Locale.getDefault(), "%d", "format(locale, format, *args)"));
                break;
            default:
                TextView textView2 = this.textView;
                List list2 = (List) obj;
                Intrinsics.checkNotNullParameter(textView2, "$it");
                // A null list fails here as in kind 0, before the sum is started.
                Intrinsics.checkNotNullParameter(list2, "mimeCounts");
                Iterator it2 = list2.iterator();
                sum = 0;
                while (it2.hasNext()) {
                    sum += ((MimeCount) it2.next()).count;
                }
                // Displays the same total in the same format as kind 0.
                textView2.setText(StringFormatter.format(new Object[]{
                        Long.valueOf(sum)}, 1, Locale.getDefault(), "%d", "format(locale, format, *args)"));
                break;
        }
    }
}
