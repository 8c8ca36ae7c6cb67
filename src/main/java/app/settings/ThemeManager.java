/*
 * Holds process-wide theme state in static fields and broadcasts changes through the INSTANCE
 * Observable. The setters notify observers only when a change affects the resolved color.
 * resolveThemeColor maps the current name and night mode to a color, which applyBackground paints
 * onto a view.
 */
package app.settings;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.drarozo.fotoapp.R;

import java.util.Objects;
import java.util.Observable;

import app.ui.UiUtils;

public final class ThemeManager extends Observable {
   public static final ThemeManager INSTANCE = new ThemeManager();
   public static String themeName;
   public static boolean dirty;
   public static int themeColor;

   public final void setThemeName(String name) {
      if (name != null && !Objects.equals(name, themeName)) {
         themeName = name;
         // Observable notifies only after setChanged, so both calls are needed; a null or
         // unchanged name notifies nobody.
         this.setChanged();
         this.notifyObservers();
      }

   }

   public final void setThemeColor(int color) {
      if (color != themeColor) {
         themeColor = color;
         // A new color matters only to the color theme. Other themes store it without notifying
         // and use it if the name later becomes color.
         if (Objects.equals("color", themeName)) {
            this.setChanged();
            this.notifyObservers();
         }
      }

   }

   public static Integer resolveThemeColor(Context context) {
      Integer color;
      // Night mode always wins and gives the surface color. Otherwise only the name color returns
      // themeColor, and white, any other name or null all give the surface color.
      if (UiUtils.isNightMode(context)) {
         color = defaultSurfaceColor(context);
      } else {
         String name = themeName;
         if (Objects.equals(name, "white")) {
            color = defaultSurfaceColor(context);
         } else if (Objects.equals(name, "color")) {
            color = themeColor;
         } else {
            color = defaultSurfaceColor(context);
         }
      }

      return color;
   }

   public static void applyBackground(View view) {
      if (view == null) {
        return;
      }

      Context viewContext = view.getContext();
      Number background = resolveThemeColor(viewContext);
      if ((Number)  (Object) background instanceof Integer) {
         view.setBackgroundColor((int)(Integer)  (Object) background);
      } else if ((Object) background instanceof Drawable) {
         view.setBackground((Drawable)  (Object) background);
      }

   }

   public static int defaultSurfaceColor(Context context) {
      TypedValue value = new TypedValue();
      Theme theme = context.getTheme();
      // Passing true follows attribute references to the final value. If the theme has no
      // colorSurface, the TypedValue is left untouched and data stays 0.
      theme.resolveAttribute(R.attr.colorSurface, value, true);
      return value.data;
   }
}
