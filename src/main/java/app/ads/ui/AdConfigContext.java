/*
 * Context wrapper that picks the active ad providers from a fixed provider list, using a
 * comma-separated list of names. The constructor reads the last saved list from the default shared
 * preferences and applies it, and applyConfig can be called again later. A list is applied and
 * saved only when at least one name matches, so a bad list leaves the previous selection and the
 * stored value in place.
 */
package app.ads.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import config.AdProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.Collections;

import logging.Logger2;

import android.preference.PreferenceManager;

import app.work.UrlBuilder;

import app.textsearch.StringUtils;

public final class AdConfigContext extends ContextWrapper {
    public static AdConfigContext instance;
    public static final AdConfigContextCompanion Companion = new AdConfigContextCompanion();
    /**
     * Null until a config with at least one known provider has been applied; the order follows the
     * names in the config.
     */
    public ArrayList providers;
    public final List providerList;

    public AdConfigContext(Context context, List providerList) {
        // Wrapping the application context keeps this wrapper from holding on to an activity.
        super(context.getApplicationContext());
        this.providerList = providerList;
        applyConfig(getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE).getString("com.drarozo.ad.config", null));
    }

    public final void applyConfig(String config) {
        if (Logger2.level() > 0) {
            Logger2.debug(UrlBuilder.concat("setConfig: ", config), null);
        }
        // A null config, as when nothing has been saved yet, leaves providers unchanged.
        if (config == null) {
            return;
        }
        ArrayList foundProviders = new ArrayList();
        Pattern pattern = Pattern.compile(",");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        StringUtils.validateIndex(0);
        Matcher matcher = pattern.matcher(config);
        List parts;
        // Splits on every comma and keeps the empty pieces: "a,,b," yields "a", "", "b", "".
        if (!matcher.find()) {
            parts = Collections.singletonList(config.toString());
        } else {
            ArrayList splitParts = new ArrayList(10);
            int index = 0;
            do {
                splitParts.add(config.subSequence(index, matcher.start()).toString());
                index = matcher.end();
            } while (matcher.find());
            splitParts.add(config.subSequence(index, config.length()).toString());
            parts = splitParts;
        }
        for (String part : (String[]) ((Collection) parts).toArray(new String[0])) {
            // Empty pieces from adjacent or trailing commas are skipped without a warning.
            if (part.length() > 0) {
                // Trim characters up to and including the space from both ends.
                int end = part.length() - 1;
                int start = 0;
                int startFound = 0;
                while (start <= end) {
                    // startFound switches the loop from advancing start to pulling end back; for "
                    // ab " start stops at 2 and end at 3, giving "ab".
                    boolean isBlank = Intrinsics.compare(part.charAt(startFound == 0 ? start : end), 32) <= 0;
                    if (startFound == 0) {
                        if (isBlank) {
                            start++;
                        } else {
                            startFound = 1;
                        }
                    } else {
                        if (!isBlank) {
                            break;
                        }
                        end--;
                    }
                }
                String name = part.subSequence(start, end + 1).toString();
                Iterator it = this.providerList.iterator();
                AdProvider provider;
                do {
                    if (!it.hasNext()) {
                        provider = null;
                        break;
                    }
                    provider = (AdProvider) it.next();
                    // Throws NullPointerException if the provider list holds a null element.
                    provider.getClass();
                } while (!Intrinsics.areEqual(name, provider.getName()));
                if (provider == null) {
                    if (Logger2.level() > 0) {
                        Logger2.warn("Can't find ads provider for name ".concat(part), null);
                    }
                } else {
                    foundProviders.add(provider);
                }
            }
        }
        // Replaces the selection only on a match, and saves the raw string including any unknown
        // names, so those are warned about again on the next start.
        if (foundProviders.size() > 0) {
            this.providers = foundProviders;
            if (Logger2.level() > 0) {
                Logger2.debug("Ad configuration applied: ".concat(config), null);
            }
            SharedPreferences.Editor edit = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE).edit();
            edit.putString("com.drarozo.ad.config", config);
            edit.apply();
        }
    }
}
