package com.drarozo.fotoapp.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.drarozo.android.fw.terms.MyTermsWebviewActivity;
import com.drarozo.android.fw.terms.TermsActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.BlogCardsTest;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import app.host.AppProcess;
import app.onboarding2.IntroPageChangeListener;
import app.onboarding3.OnboardingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


/** The onboarding pages and the terms, as the start screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTermsTest {

    @Test
    public void colourTransitionKeepsEachPagesOwnColour() throws Exception {
        AppProcess.start();
        MyOnboardingActivity intro = Robolectric.buildActivity(MyOnboardingActivity.class).setup().get();
        intro.setColorTransitionEnabled(true);
        OnboardingFragment first = (OnboardingFragment) intro.pagerAdapter.getItem(0);
        OnboardingFragment second = (OnboardingFragment) intro.pagerAdapter.getItem(1);
        int own = first.getBackgroundColor();
        second.setBackgroundColor(Color.BLUE);
        IntroPageChangeListener swipe = new IntroPageChangeListener(intro);
        swipe.onPageScrolled(0, 0.5f, 0);
        swipe.onPageScrolled(0, 1f, 0);
        // Swiped all the way, both backgrounds show the second page's own colour.
        assertEquals(own, first.getBackgroundColor());
        assertEquals(Color.BLUE, second.getBackgroundColor());
        assertEquals(Color.BLUE, ((android.graphics.drawable.ColorDrawable) first.getMainLayout().getBackground()).getColor());
    }

    @Test
    public void onboardingPagesForwardBackAndDone() throws Exception {
        Context app = AppProcess.start();
        MyOnboardingActivity intro = Robolectric.buildActivity(MyOnboardingActivity.class).setup().get();
        View next = intro.findViewById(R.id.next);
        View done = intro.findViewById(R.id.done);
        next.performClick();
        next.performClick();
        ShadowLooper.idleMainLooper();
        // The last of the three pages offers done instead of next.
        assertEquals(2, intro.pager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());
        intro.findViewById(R.id.back).performClick();
        assertEquals(1, intro.pager.getCurrentItem());
        next.performClick();
        done.performClick();
        assertTrue(intro.isFinishing());
        Intent start = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(FotoAppStartupActivity.class.getName(), start.getComponent().getClassName());
        // The stored state that keeps the start screen from showing the onboarding again.
        assertTrue(app.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(app), 0).getBoolean("onboarding", false));
    }

    @Test
    public void termsLinkOpensInAppAndAcceptGoesToStart() throws Exception {
        Context app = AppProcess.start();
        MyTermsActivity terms = Robolectric.buildActivity(MyTermsActivity.class).setup().get();
        TextView text = terms.findViewById(R.id.terms_and_conditions);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        Intent page = Shadows.shadowOf(terms).getNextStartedActivity();
        MyTermsWebviewActivity web = Robolectric.buildActivity(MyTermsWebviewActivity.class, page).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("https://blog.vendor.example/p/terms.html", BlogCardsTest.loadedUrl(web));

        terms.findViewById(R.id.accept_button).performClick();
        assertTrue(terms.isFinishing());
        assertEquals(FotoAppStartupActivity.class.getName(),
                Shadows.shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(TermsActivity.KEY_TERMS_ACCEPTED, false));
    }

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** The start screen's rule: the terms until accepted, then the onboarding until done, then neither. */
    @Test
    public void termsThenOnboardingThenStartScreen() throws Exception {
        AppProcess.start();
        FotoAppStartupActivity first = Robolectric.buildActivity(FotoAppStartupActivity.class).setup().get();
        assertTrue(first.isFinishing());
        Intent terms = next(first);
        assertEquals(MyTermsActivity.class.getName(), terms.getComponent().getClassName());
        MyTermsActivity termsScreen = Robolectric.buildActivity(MyTermsActivity.class, terms).setup().get();
        termsScreen.findViewById(R.id.accept_button).performClick();
        FotoAppStartupActivity second = Robolectric.buildActivity(FotoAppStartupActivity.class, next(termsScreen)).setup().get();
        assertFalse(second.isFinishing());
        Intent intro = next(second);
        assertEquals(MyOnboardingActivity.class.getName(), intro.getComponent().getClassName());
        MyOnboardingActivity introScreen = Robolectric.buildActivity(MyOnboardingActivity.class, intro).setup().get();
        introScreen.findViewById(R.id.skip).performClick();
        FotoAppStartupActivity third = Robolectric.buildActivity(FotoAppStartupActivity.class, next(introScreen)).setup().get();
        assertFalse(third.isFinishing());
        assertNull(next(third));
    }
}
