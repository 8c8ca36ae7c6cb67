package app.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.Tracker;

import app.core3.AnalyticsManager;

import app.help3.IconFactory;

/**
 * Base for screens that report to analytics; title and click handling are left to the fields
 * below.
 */
public abstract class TrackedScreen {

    public IconFactory delegate;

	public View.OnClickListener clickListener;

    /** text view of title */
    public TextView titleView;

    /** title of this screen */
    public String title;

    /** activity this screen is attached to */
    public final Activity activity;

    /** tracker */
    public final Tracker tracker;

    /**
     * Creates a new tracked screen
     *
     * @param activity the activity this screen is attached to
     */
    public TrackedScreen(final FragmentActivity activity) {

        this.activity = activity;
        // Fetched once and kept in a final field, so a later change in AnalyticsManager does not
        // reach an existing screen.
        this.tracker = AnalyticsManager.Companion.getTracker();
    }
}
