/*
 * Routes an intro screen's navigation button clicks to the AppIntroBase it was built with,
 * choosing one of three behaviours by the integer action fixed at construction.
 */
package app.onboarding2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.drarozo.android.fw.onboarding.appintro.AppIntroBase;
import com.drarozo.android.fw.onboarding.appintro.AppIntroViewPager;

public final class IntroNavListener implements View.OnClickListener {
    public final int action;
    public final AppIntroBase intro;

    public IntroNavListener(AppIntroBase AppIntroBase, int n) {
        this.action = n;
        this. intro = AppIntroBase;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 skips and closes the intro, 1 advances to the next page, and any other value
        // steps back one page.
        switch (action) {
            case 0:
                intro.onSkipPressed();
                intro.onIntroFinished();
                intro.finishIntro(true);
                return;
            case 1:
                IntroPagerAdapter adapter = intro.getPagerAdapter();
                ViewPager currentPager = intro.pager;
                adapter.getItem(currentPager.getCurrentItem());
                intro. onNextPressed();
                return;
            default:
                ViewPager pager = intro.pager;
                // Going back stops at the first page: at page 2 the pager moves to 1, and at page
                // 0 nothing happens.
                if (pager.getCurrentItem() > 0) {
                    AppIntroViewPager introPager = intro.pager;
                    ViewPager sourcePager = intro.pager;
                    introPager.setCurrentItem(sourcePager.getCurrentItem() - 1);
                }
                return;
        }
    }
}
