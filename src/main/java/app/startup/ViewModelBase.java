/*
 * Base Android view model for startup screens, with a static helper that builds badge colors from
 * the current theme. badgeColors reads two theme attributes through the app context that
 * StartupActions provides. When there is no context it returns a MoonTables whose points are left
 * unset.
 */
package app.startup;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;

import androidx.lifecycle.AndroidViewModel;

import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;
import app.view.traverse.CardDimensions;
import tables.MoonTables;

public abstract class ViewModelBase extends AndroidViewModel implements ActionStateSource {

    public ViewModelBase(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public static MoonTables badgeColors()
    {
        MoonTables colors = new MoonTables();
        Context context = StartupActions.getAppContext();
        if (context != null) {
            TypedValue value = new TypedValue();
            // resolveAttribute with true follows references, so value.data holds the final color;
            // the text color becomes endPoint and the background color startPoint.
            context.getTheme().resolveAttribute(R.attr.navdrawerBadgeTxtCountWithNewColor, value, true);
            colors.endPoint = CardDimensions.of(value.data);
            TypedValue value1 = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.navdrawerBadgeBgCountWithNewColor, value1, true);
            colors.startPoint = CardDimensions.of(value1.data);
        }
        return colors;
    }
}
