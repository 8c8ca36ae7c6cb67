/*
 * Keeps a view's background, or a callback that receives the color, in step with ThemeManager.
 * Each constructor applies the theme once right away and then registers with
 * ThemeManager.INSTANCE. That singleton keeps a reference to the observer until unregister is
 * called, so owners must call unregister to release it.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.functions.Function1;

public final class ThemeObserver implements Observer {
  public final Function1 callback;
  public final Context context;
  public final View view;

  public ThemeObserver(View view) {
    this.view = view;
    Context viewContext = view.getContext();
    this.context = viewContext;
    this.callback = null;
    this.applyTheme();
    ThemeManager.INSTANCE.addObserver(this);
  }

  public final void unregister() {
    ThemeManager.INSTANCE.deleteObserver(this);
  }

  public final void applyTheme() {
    View target = this.view;
    if (target != null) {
      ThemeManager.applyBackground(target);
    }

    Function1 listener = this.callback;
    if (listener != null) {
      // The callback receives the boxed Integer color from resolveThemeColor.
      listener.invoke(ThemeManager.resolveThemeColor(this.context));
    }
  }

  @Override
  public final void update(Observable o, Object arg) {
    this.applyTheme();
  }

  public ThemeObserver(Context context, Function1 callback) {
    this.view = null;
    this.callback = callback;
    this.context = context;
    this.applyTheme();
    ThemeManager.INSTANCE.addObserver(this);
  }
}
