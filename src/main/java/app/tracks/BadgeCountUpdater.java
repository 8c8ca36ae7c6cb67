package app.tracks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;

/* Left out: imports of the badge internals that invoke used to inline (see below).
import badge.BadgeProperties;
import badge.BadgeStateHolder;
import badge.CountBadge;
*/
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.drarozo.fotoapp.R;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.track.Track;
/* Left out: imports of the badge internals that invoke used to inline (see below).
import shape.FillShapeDrawable;
import textdraw.TextDrawHelper;
*/
import app.track.db.StatusCount;
import app.track.db.TrackDeleteTask;
import app.track.db.ExecutorHelper;

import java.util.List;

/**
 * One function with two roles chosen by mode: modes 0 and 1 store edited text on a track, and any
 * other mode turns status counts into a bottom-navigation badge.
 */
public final class BadgeCountUpdater extends Lambda implements Function1 {
    public final int mode;
    public final Object target;
    public final int index;
    public final Object owner;

    /**
     * This constructor always selects mode 2, the badge role; index is the menu item id.
     */
    public BadgeCountUpdater(BottomNavigationView bottomNavigationView, int i, TrackListTabsFragment trackListTabsFragment) {
        super(1);
        this.mode = 2;
        this.target = bottomNavigationView;
        this.index = i;
        this.owner = trackListTabsFragment;
    }

    /**
     * mode 0 edits the name and mode 1 the note; position is the adapter row refreshed after
     * saving.
     */
    public BadgeCountUpdater(Track track, TrackRowBinder presenter, int position, int mode) {
        super(1);
        this.mode = mode;
        this.target = track;
        this.owner = presenter;
        this.index = position;
    }

    public final void applyEnteredText(String enteredText) {
        Track track = (Track) target;
        // mode 0 edits the track name, any other mode its note
        switch (mode) {
            case 0:
                track.name = enteredText;
                break;
            default:
                track.note = enteredText;
                break;
        }
        // The single edited track is saved through a one-element array, and the list row is
        // refreshed only when the action mode, holder and adapter all exist.
        Track[] tracks = {track};
        ExecutorHelper.execute(new TrackDeleteTask(tracks, 1));
        TrackActionMode actionMode = ((TrackCardBinder) owner).viewModel;
        if (actionMode != null) {
            TrackListAdapter holder = actionMode.delegate2;
            if (holder != null) {
                TrackListAdapter adapter = holder;
                if (adapter != null) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public final Object invoke(Object p) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
            case 1:
                applyEnteredText((String) p);
                return unit;
            default:
                // A null list leaves the badge as it is.
                List list = (List) p;
                if (list != null) {
                    int c = 0;
                    for (StatusCount statusCount : (List<StatusCount>) list) {
                        // Rows with a null status are left out; e.g. (A,3), (null,5), (B,2) sum to
                        // 5.
                        c += statusCount.status == null ? 0 : statusCount.count;
                    }
                    int id = this.index;
                    // A zero total removes the badge, both from the item view and from the cached
                    // badges for this id.
                    if (c == 0) {
                        ((BottomNavigationView) this.target).removeBadge(id);
                        /* Left out: material's removeBadge as it was inlined (its internals are not public).
                        NavigationBarMenuView menuView = ((BottomNavigationView) this.target).b;
                        NavigationBarMenuView.g(id);
                        SparseArray badges = menuView.R;
                        CountBadge badge = (CountBadge) badges.get(id);
                        NavigationBarMenuView.g(id);
                        NavigationBarItemView itemView = null;
                        NavigationBarItemView[] buttons = menuView.E;
                        if (buttons != null) {
                            for (NavigationBarItemView button : buttons) {
                                if (button.getId() == id) {
                                    itemView = button;
                                    break;
                                }
                            }
                        }
                        if (itemView != null && itemView.h0 != null) {
                            View view = itemView.M;
                            if (view != null) {
                                itemView.setClipChildren(true);
                                itemView.setClipToPadding(true);
                                CountBadge attached = itemView.h0;
                                if (attached != null) {
                                    // The badge is removed from wherever it is drawn: the custom
                                    // parent's foreground if it has one, otherwise the view's
                                    // overlay.
                                    if (attached.getCustomParent() != null) {
                                        attached.getCustomParent().setForeground(null);
                                    } else {
                                        view.getOverlay().remove(attached);
                                    }
                                }
                            }
                            itemView.h0 = null;
                        }
                        if (badge != null) {
                            badges.remove(id);
                        }
                        */
                    } else {
                        BadgeDrawable drawable = ((BottomNavigationView) this.target).getOrCreateBadge(id);
                        // A negative total shows as 0.
                        drawable.setNumber(Math.max(0, c));
                        Fragment badgeOwner = (TrackListTabsFragment) owner;
                        drawable.setBackgroundColor(ContextCompat.getColor(badgeOwner.requireContext(), R.color.navdrawer_badge_bg_count_default));
                        drawable.setBadgeTextColor(ContextCompat.getColor(badgeOwner.requireContext(), R.color.navdrawer_badge_txt_count_default));
                        /* Left out: material's getOrCreateBadge and the badge setters as they were inlined (their internals are not public).
                        NavigationBarMenuView menuView = ((BottomNavigationView) this.target).b;
                        NavigationBarMenuView.g(id);
                        SparseArray badges = menuView.R;
                        CountBadge badge = (CountBadge) badges.get(id);
                        // The badge is created once per item id and cached, so later counts update
                        // the same instance.
                        if (badge == null) {
                            Context context = menuView.getContext();
                            badge = new CountBadge(context, null);
                            badges.put(id, badge);
                        }
                        NavigationBarMenuView.g(id);
                        NavigationBarItemView itemView = null;
                        NavigationBarItemView[] buttons = menuView.E;
                        if (buttons != null) {
                            for (NavigationBarItemView button : buttons) {
                                if (button.getId() == id) {
                                    itemView = button;
                                    break;
                                }
                            }
                        }
                        if (itemView != null) {
                            itemView.setBadge(badge);
                        }
                        // A negative total shows as 0.
                        int max = Math.max(0, c);
                        BadgeStateHolder state = badge.state;
                        BadgeProperties current = state.current;
                        int currentNumber = current.number;
                        TextDrawHelper textHelper = badge.textHelper;
                        BadgeProperties overriding = state.overriding;
                        // The number is written to both overriding and current properties so they
                        // stay equal; the text shape and bounds are recomputed only when the badge
                        // has no text set.
                        if (currentNumber != max) {
                            overriding.number = max;
                            current.number = max;
                            if (!state.hasText()) {
                                textHelper.textWidthDirty = true;
                                badge.updateShape();
                                badge.updateBounds();
                                badge.invalidateSelf();
                            }
                        }
                        Fragment fragment = (TrackListTabsFragment) owner;
                        // Colors are resolved from resources on every update; the fill is replaced
                        // only when its color state list differs.
                        int color = ContextCompat.getColor(fragment.requireContext(), R.color.navdrawer_badge_bg_count_default);
                        overriding.backgroundColor = color;
                        Integer boxedColor = color;
                        BadgeProperties currentProperties = state.current;
                        currentProperties.backgroundColor = boxedColor;
                        ColorStateList colorStateList = ColorStateList.valueOf(state.current.backgroundColor);
                        FillShapeDrawable background = badge.background;
                        if (background.drawState.fillColor != colorStateList) {
                            background.setFillColor(colorStateList);
                            badge.invalidateSelf();
                        }
                        int resolvedColor = ContextCompat.getColor(fragment.requireContext(), R.color.navdrawer_badge_txt_count_default);
                        // The text color is changed only when the paint does not already use it.
                        if (textHelper.textPaint.getColor() != resolvedColor) {
                            overriding.textColor = resolvedColor;
                            currentProperties.textColor = resolvedColor;
                            badge.updateTextColor();
                        }
                        */
                    }
                }
                return unit;
        }
    }
}
