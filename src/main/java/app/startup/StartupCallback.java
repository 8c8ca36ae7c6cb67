package app.startup;

import com.drarozo.android.fw.startup.NewStartupActivity;

/**
 * Per-action hooks that a startup card uses to bind and release its action.
 */
public interface StartupCallback {

   void attach(NewStartupActivity activity);

   int getTitleResId();

   /** The action's name in the navigation drawer (SelectableActionItem.getResolvedIconRes). */
   int getDescriptionResId();

    ActionClickListener getClickListener();

    /** The action's icon (SelectableActionItem.getLabelRes, which the start card shows). */
    int getIconResId();

    void onDestroy();

    void bind(IconActionCard card, ActionIconViewHolder viewHolder);
}
