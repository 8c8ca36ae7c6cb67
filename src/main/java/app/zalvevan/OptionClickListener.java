/*
 * Handles clicks on the fragment's Coc options. Each click refreshes the Coc buttons on the stored
 * view and applies one of the fragment's Coc values: comfCoc for type 0, minCoc for type 1 and
 * resCoc for any other type. When the fragment has a Tracker, it also sends an analytics event
 * with the shared Coc category, the Use action and a label for the chosen option.
 */
package app.zalvevan;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {

    public final int type;
    public final ZalveVanFragment fragment;
    public final View view;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ZalveVanFragment this$0 = this.fragment;
                // These checks throw at click time if the listener was built with a null fragment
                // or a null view.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                View view2 = this.view;
                this$0.updateCocButtons(view2);
                this$0.applyCocFromModel(this$0.comfCoc);
                Tracker comfTracker = this$0.tracker;
                // With no tracker, the value is still applied and only the analytics event is
                // skipped. The event's strings are read from resources on each click.
                if (((comfTracker) != null)) {
                    comfTracker.send(new HitBuilders.EventBuilder().setCategory(this$0.getString(R.string.event_cat_coc)).setAction(this$0.getString(R.string.event_action_Use)).setLabel(this$0.getString(R.string.event_label_comfView)).build());
                }
                return;
            case 1:
                ZalveVanFragment this$02 = this.fragment;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                View view3 = this.view;
                this$02.updateCocButtons(view3);
                this$02.applyCocFromModel(this$02.minCoc);
                Tracker tracker = this$02.tracker;
                if (((tracker) != null)) {
                    tracker.send(new HitBuilders.EventBuilder().setCategory(this$02.getString(R.string.event_cat_coc)).setAction(this$02.getString(R.string.event_action_Use)).setLabel(this$02.getString(R.string.event_label_minViewingDistance)).build());
                }
                return;
            default:
                ZalveVanFragment this$03 = this.fragment;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter(this.view, "$view");
                View view4 = this.view;
                this$03.updateCocButtons(view4);
                this$03.applyCocFromModel(this$03.resCoc);
                Tracker tracker2 = this$03.tracker;
                if (((tracker2) != null)) {
                    tracker2.send(new HitBuilders.EventBuilder().setCategory(this$03.getString(R.string.event_cat_coc)).setAction(this$03.getString(R.string.event_action_Use)).setLabel(this$03.getString(R.string.event_label_printResolution)).build());
                }
                return;
        }
    }

    /**
     * v selects the option: 0 is comfCoc, 1 is minCoc, and any other value is resCoc.
     */
    public OptionClickListener(ZalveVanFragment frag1, View view, int v) {
        super();
        this.type = v;
        this.fragment = frag1;
        this.view = view;
    }
}
