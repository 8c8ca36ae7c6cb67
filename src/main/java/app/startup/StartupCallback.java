package app.startup;

import com.drarozo.android.fw.startup.NewStartupActivity;

/**
 * Per-action hooks that a startup card uses to bind and release its action.
 */
public interface StartupCallback {

   void attach(NewStartupActivity activity);

   int getTitleResId();

   int getIconResId();

    ActionClickListener getClickListener();

    int getOrder();

    void onDestroy();

    void bind(IconActionCard card, ActionIconViewHolder viewHolder);
}
