/*
 * Supplies the pages of a tab slider activity from its tabDefinitions array: the page count is the
 * array length, each page is a new instance of the tab's fragment class, and the title is the
 * tab's title string in upper case. Creating a page also gives it the activity's pending arguments
 * when it is the requested tab, and tells the activity it is visible when it matches the saved tab
 * index. Every method throws if tabDefinitions has not been set yet.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drarozo.android.fw.ui.TabSliderActivity;

import java.util.Locale;

import logging.Logger2;
import text.StringFormatter;

public final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final TabSliderActivity activity;

    public TabPagerAdapter(TabSliderActivity tabSliderActivity, androidx.fragment.app.FragmentManager manager) {
        super(manager);
        this.activity = tabSliderActivity;
    }

    @Override
    public final int getCount() {
        // An unset array raises Kotlin's uninitialized-property exception rather than reporting
        // zero pages.
        TabDefinition[] tabDefinitionArr = this.activity.tabDefinitions;
        if (tabDefinitionArr != null) {
            return tabDefinitionArr.length;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabDefinitions");
        throw null;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        Fragment fragment;
        String message;
        int requestedTab;
        TabSliderActivity tabSliderActivity = this.activity;
        try {
            if (Logger2.level() > 0) {
                TabDefinition[] tabDefinitionArr = tabSliderActivity.tabDefinitions;
                if (tabDefinitionArr == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabDefinitions");
                    throw null;
                }
                Logger2.debug("SectionsPagerAdapter:getItem(" + i + ") (len=" + tabDefinitionArr.length + ")", null);
            }
            TabDefinition[] tabDefinitionArr2 = tabSliderActivity.tabDefinitions;
            if (tabDefinitionArr2 == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabDefinitions");
                throw null;
            }
            // newInstance needs a public no-argument constructor on the fragment class; an index
            // outside the array throws ArrayIndexOutOfBoundsException, which is not caught here.
            fragment = (Fragment) tabDefinitionArr2[i].fragmentClass.newInstance();
            requestedTab = tabSliderActivity.requestedTab;
        } catch (IllegalAccessException e) {
            message = StringFormatter.concat("Can't instantiate fragment for position=", i);
            if (Logger2.level() > 0) {
                Logger2.error(message, e);
            }
            // Reflection failures are logged and then rethrown unchanged, so the pager fails
            // instead of showing an empty page.
            throw sneakyThrow(e);
        } catch (InstantiationException e2) {
            message = StringFormatter.concat("Can't instantiate fragment for position=", i);
            if (Logger2.level() > 0) {
                Logger2.error(message, e2);
            }
            throw sneakyThrow(e2);
        }
        // With requestedTab set to -1, no tab gets arguments; with requestedTab 2, only the
        // fragment for position 2 receives the bundle, and only if the pending bundle is non-null.
        if (requestedTab != -1 && requestedTab == i) {
            Bundle bundle = tabSliderActivity.pendingArgs;
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
        }
        // A savedTabIndex matching this position means the tab was selected before its fragment
        // existed, so the activity is told now that it is visible.
        Integer num = tabSliderActivity.savedTabIndex;
        if (num != null && num.intValue() == i) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "fragment");
            TabSliderActivity.notifyFragmentVisible(tabSliderActivity, fragment);
        }
        // The saved index is cleared after any page is created, whether it matched or not, so
        // later page creations will not notify again.
        tabSliderActivity.savedTabIndex = null;
        if (Logger2.level() > 0) {
            Logger2.debug("getItem: pos=" + i, null);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment, "fragment");
        return fragment;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        TabSliderActivity tabSliderActivity = this.activity;
        TabDefinition[] tabDefinitionArr = tabSliderActivity.tabDefinitions;
        if (tabDefinitionArr == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tabDefinitions");
            throw null;
        }
        int i2 = tabDefinitionArr[i].titleId;
        // Title id 0 means no title and gives an empty string without a resource lookup.
        if (i2 == 0) {
            return "";
        }
        String string = tabSliderActivity.getString(i2);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(id)");
        Locale locale = Locale.getDefault();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String upperCase = string.toUpperCase(locale);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        return upperCase;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
