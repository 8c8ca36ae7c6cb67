package app.util2;

import app.startup.BaseCard;
import android.util.Size;
import java.io.File;
import java.util.Comparator;
import app.ephemeris3.BaseListFragment;
import app.ephemeris3.CameraRepository;

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import app.startup.BaseCard;

import android.util.Size;
import android.view.View;

import targets.CastTarget;

import com.google.android.gms.analytics.zzj;
import com.google.android.gms.common.api.Scope;

import ranking.ItemRank;

import app.reflect.NamedItem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.WeakHashMap;

import validation.Checks;

import layout.LayoutRecord;
import layout.OrderedItem;

import app.ephemeris3.BaseListFragment;
import app.ephemeris3.CameraRepository;

import app.view.traverse.ViewRegistry;
import app.view.traverse.MarkerCallback;

import ordering.Position;
*/

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator() {
        // The no-argument constructor orders by kind 4.
        this.kind = 4;
    }

    public SortComparator(final int kind) {
        this.kind = kind;
    }

/* Left out of the build: view-depth comparator of a served library (kinds 0 and 7).
    public final int compareViews(final View view, final View view2) {
        switch (this.kind) {
            case 0: {
                WeakHashMap wweakHashMap = ViewRegistry.views;
                // Greater depth sorts first.
                final float m = MarkerCallback.getDepth(view);
                final float m2 = MarkerCallback.getDepth(view2);
                if (m > m2) {
                    return -1;
                }
                if (m < m2) {
                    return 1;
                }
                return 0;
            }
            default: {
                // Used for every kind but 0; compare kind 7 lands here and puts the smaller top
                // first.
                return view.getTop() - view2.getTop();
            }
        }
    }

*/
    public final int compareFiles(final File file, final File file2) {
        switch (this.kind) {
            case 10: {
                // Directories first, then by name
                int order = 0;
                if (file != null && file2 != null) {
                    if (file.isDirectory() && !file2.isDirectory()) {
                        order = -1;
                    }
                    else if (file2.isDirectory() && !file.isDirectory()) {
                        order = 1;
                    }
                    else {
                        // Name order is case-sensitive: "Zeta" sorts before "alpha".
                        order = file.getName().compareTo(file2.getName());
                    }
                }
                // A null on either side makes the pair equal, in both file orderings.
                return order;
            }
            default: {
                // Most recently modified first
                if (file != null && file2 != null) {
                    // Swapped arguments give newest first; kind 11 and every kind except 10 take
                    // this path.
                    return Long.compare(file2.lastModified(), file.lastModified());
                }
                return 0;
            }
        }
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        final int kind = this.kind;
        int result = -1;
        switch (kind) {
/* Left out of the build: the default ran a library comparator of order keys.
            // Kinds above 19 or below 0 land here and need keys.OrderKey arguments.
            default: {
                return sorting.Comparisons.compareValues(((keys.OrderKey)o).value, ((keys.OrderKey)o2).value);
            }
*/
            case 19: {
                // Compares from the fifth character on; on a common prefix the shorter string comes first
                final String key = (String)o;
                final String key2 = (String)o2;
                // If either string has four or fewer characters, only the lengths decide: "abc"
                // precedes "aaaaaz", and "abcd" equals "wxyz".
                final int min = Math.min(key.length(), key2.length());
                int i = 4;
                int compare;
                while (true) {
                    if (i >= min) {
                        final int length = key.length();
                        final int length2 = key2.length();
                        if (length == length2) {
                            return 0;
                        }
                        if (length < length2) {
                            return -1;
                        }
                        return 1;
                    }
                    else {
                        final char char1 = key.charAt(i);
                        final char char2 = key2.charAt(i);
                        if (char1 != char2) {
                            // Characters compare by UTF-16 value, so 'Z' (90) precedes 'a' (97).
                            compare = Character.compare(char1, char2);
                            if (compare < 0) {
                                return -1;
                            }
                            break;
                        }
                        else {
                            ++i;
                        }
                    }
                }
                return 1;
            }
/* Left out of the build: kinds 15 to 18 ran kotlin-reflect comparators (names of classes, methods and members).
            case 18: {
                return sorting.Comparisons.compareValues(lookup.Lookup.nameOf((app.lookup.ClassRef)o).asString(), lookup.Lookup.nameOf((app.lookup.ClassRef)o2).asString());
            }
            case 17: {
                // Same ordering as kind 18.
                return sorting.Comparisons.compareValues(lookup.Lookup.nameOf((app.lookup.ClassRef)o).asString(), lookup.Lookup.nameOf((app.lookup.ClassRef)o2).asString());
            }
            case 16: {
                return sorting.Comparisons.compareValues(((NamedItem)(CastTarget)o).name(), ((NamedItem)(CastTarget)o2).name());
            }
            case 15: {
                return sorting.Comparisons.compareValues(((Method)o).getName(), ((Method)o2).getName());
            }
*/
            case 14: {
                return kotlin.comparisons.ComparisonsKt.compareValues(((CameraRepository)o).dateTime, ((CameraRepository)o2).dateTime);
            }
            case 13: {
                return kotlin.comparisons.ComparisonsKt.compareValues(((BaseListFragment)o).dateTime, ((BaseListFragment)o2).dateTime);
            }
            case 12: {
                final Size size = (Size)o;
                final Size size2 = (Size)o2;
                // The area is taken in long: 50000 x 50000 = 2,500,000,000 exceeds
                // Integer.MAX_VALUE. signum reduces the difference to -1, 0 or 1.
                return Long.signum(size.getWidth() * (long)size.getHeight() - size2.getWidth() * (long)size2.getHeight());
            }
            case 11: {
                return this.compareFiles((File)o, (File)o2);
            }
            case 10: {
                return this.compareFiles((File)o, (File)o2);
            }
            case 9: {
                // Swapped arguments put the higher count first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((BaseCard)o2).getCount(), ((BaseCard)o).getCount());
            }
            default: {
                // Natural ordering of o; o2 must be a type o can compare against.
                return ((Comparable)o).compareTo((Object)(Comparable)o2);
            }
/* Left out of the build: kinds 0 to 7 ran view-depth, recyclerview prefetch, play-services and other library comparators.
            case 7: {
                return this.compareViews((View)o, (View)o2);
            }
            case 6: {
                final Position position = (Position)o;
                final Position position2 = (Position)o2;
                Checks.checkNotNull(position);
                Checks.checkNotNull(position2);
                // Ascending by major, then by minor.
                final int major = position.major;
                final int otherMajor = position2.major;
                if (major != otherMajor) {
                    if (major >= otherMajor) {
                        result = 1;
                    }
                    return result;
                }
                final int minor = position.minor;
                final int otherMinor = position2.minor;
                if (minor != otherMinor) {
                    if (minor < otherMinor) {
                        return -1;
                    }
                    return 1;
                }
                return 0;
            }
            case 5: {
                return ((Scope)o).b.compareTo(((Scope)o2).b);
            }
            case 4: {
                final zzj zzj = (zzj)o;
                final zzj zzj2 = (zzj)o2;
                // Ordered by runtime class alone, so two instances of one class compare equal.
                return zzj.getClass().getCanonicalName().compareTo(zzj2.getClass().getCanonicalName());
            }
            case 3: {
                return ((ItemRank)o).rank - ((ItemRank)o2).rank;
            }
            case 2: {
                final LayoutRecord layoutRecord = (LayoutRecord)o;
                final LayoutRecord layoutRecord2 = (LayoutRecord)o2;
                // Records without a recyclerView sort last. Otherwise urgent records come first,
                // then higher weight, then lower offset.
                final boolean noView = layoutRecord.recyclerView == null;
                final boolean otherNoView = layoutRecord2.recyclerView == null;
                if (noView != otherNoView) {
                    if (layoutRecord.recyclerView == null) {
                        return 1;
                    }
                }
                else {
                    final boolean urgent = layoutRecord.urgent;
                    if (urgent == layoutRecord2.urgent) {
                        final int weightDiff = layoutRecord2.weight - layoutRecord.weight;
                        if (weightDiff != 0) {
                            return weightDiff;
                        }
                        final int offsetDiff = layoutRecord.offset - layoutRecord2.offset;
                        if (offsetDiff != 0) {
                            return offsetDiff;
                        }
                        return 0;
                    }
                    else if (!urgent) {
                        return 1;
                    }
                }
                return -1;
            }
            case 1: {
                return ((OrderedItem)o).order - ((OrderedItem)o2).order;
            }
            case 0: {
                return this.compareViews((View)o, (View)o2);
            }
*/
        }
    }
}
