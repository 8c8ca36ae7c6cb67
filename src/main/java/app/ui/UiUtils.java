/*
 * Static helpers for screen metrics, drawable-to-bitmap conversion, number formatting, user
 * messages and print-size input. Formatting reads the user's precision from the default shared
 * preferences, falling back to an integer resource cached in cachedPrecision. Toasts are posted to
 * the main looper, so any thread may ask for one. Snackbars prefer a CoordinatorLayout with id
 * coordinator inside the given view.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import app.camera.ErrorSource;
import com.google.android.material.snackbar.Snackbar;

import android.os.VibrationEffect;

import com.drarozo.fotoapp.R;

import logging.Logger2;

import android.preference.PreferenceManager;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;
import paths.PathUtils;

public final class UiUtils
{
    /**
     * -1 means the resource default has not been read yet. It is filled on the first getPrecision
     * call and kept for the life of the process.
     */
    public static int cachedPrecision = ((-1));

    public static final int getColumnCount(Context context, int width)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        // Integer division rounds down: 1080 px over width 300 gives 3 columns. Any width wider
        // than the screen still gives 1, and a width of 0 throws ArithmeticException.
        return Math.max(context.getResources().getDisplayMetrics().widthPixels / width, 1);
    }

    public static final int dpToPx(Context context, float dp)
    {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel; 10 dp at density
        // 2.625 is 26.25 + 0.5, which truncates to 26.
        return (int)((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static final Bitmap drawableToBitmap(Drawable drawable)
    {
        if (drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bmD = (BitmapDrawable)drawable;
            // The drawable's own bitmap is returned as is, so the caller shares it with the
            // drawable.
            if (bmD.getBitmap() != null)
            {
                Bitmap bitmap = bmD.getBitmap();
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmapDrawable.bitmap");
                return bitmap;
            }
        }
        Bitmap bitmap;

        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, get a 1x1 bitmap
        // so createBitmap never receives a non-positive size.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        else
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Intrinsics.checkNotNullExpressionValue(bitmap, "if (drawable.intrinsicWi\u2026nfig.ARGB_8888)\n        }");

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the drawable's bounds for later draws elsewhere too.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static final String formatValue(FragmentActivity fragmentActivity, double d6)
    {
        int precision;
        String string;

        precision = getPrecision((Context)fragmentActivity);
        // Both positive and negative infinity show the same msg_infinity text. NaN is not infinite
        // and goes on to DecimalFormat.
        if (Double.isInfinite(d6))
        {
            string = fragmentActivity.getResources().getString(R.string.msg_infinity);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(R.string.msg_infinity)");
        } else
        {
            string = formatWithPrecision(precision, d6);
        }
        return string;
    }

    public static final String formatValueOrInfinity(Context context, double d6, int j6)
    {
        String string;
        if (Double.isInfinite(d6))
        {
            string =
                  context.getString(R.string.msg_infinity);
        } else
        {
            // Same as formatValue, except the precision comes from the caller instead of the
            // preferences.
            string = formatWithPrecision(j6, d6);
        }
        return string;
    }

    public static final String formatWithPrecision(int j6, double d_6)
    {
        String pattern = "#";

        // The pattern has j6 optional fraction digits. With 2 the pattern is "#.##", so 3.14159
        // prints as 3.14 and 2.5 as 2.5; with 0 it is "#", which rounds to a whole number.
        // Separators follow the default locale.
        if (j6 != 0)
        {
            StringBuffer sb = new StringBuffer("#.");
            for (int j = 0; j < j6; j++)
                sb.append("#");
            pattern = sb.toString();
            Intrinsics.checkNotNullExpressionValue(pattern, "sb.toString()");
        }
        DecimalFormat df = new DecimalFormat(pattern);
        Intrinsics.checkNotNullExpressionValue(df.format(d_6), "df.format(value)");

        return df.format(d_6);
    }

    public static final int getPrecision(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        if (cachedPrecision == -1)
            cachedPrecision = context.getResources().getInteger(R.integer.default_output_precision);

        // The preferences are read on every call, so a changed setting takes effect at once.
        SharedPreferences prefs = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        String string = prefs.getString("pref_key_precision_setting", Integer.toString(cachedPrecision));
        Intrinsics.checkNotNull(string);

        // The setting is stored as a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(string);
    }

    public static final boolean isNightMode(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");

        boolean isInNightMode = false;
        try
        {
            // The answer is the isNightMode boolean resource as resolved for this context's
            // configuration. A missing resource is logged and gives false.
            boolean mode = context.getResources().getBoolean(R.bool.isNightMode);
            if (Logger2.level() > 0)
                Logger2.debug("isInNightMode: ".concat(Boolean.toString(mode)), null);
            isInNightMode = mode;
        }
        catch (Resources.NotFoundException e)
        {
            if (Logger2.level() > 0)
                Logger2.warn("isInNightMode: night mode flag not found", e);
        }
        return isInNightMode;
    }

    public static final void vibrate(Context context)
    {
        if (context != null)
        {
            // "vibrator" is the value of Context.VIBRATOR_SERVICE. A null context skips vibrating
            // entirely.
            Vibrator vibrator = (Vibrator)context.getSystemService("vibrator");

            // From API 26 a one-shot VibrationEffect is used, while older releases take the
            // duration directly; both vibrate for 200 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                if (vibrator != null)
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else
            {
                if (vibrator != null)
                    vibrator.vibrate(200);
            }
        }
    }

    public static final void showSnackbar(View view, int displayTextResourceId, Object[] args)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        CharSequence text = view.getContext().getResources().getText(displayTextResourceId);
        Intrinsics.checkNotNullExpressionValue(text, "view.context.resources.g\u2026xt(displayTextResourceId)");

        String format = text.toString();

        Object[] copy = Arrays.copyOf(args, args.length);
        // The resource text is used as a String.format pattern, so its placeholders must match
        // args.
        String strErrorText = String.format(format, Arrays.copyOf(copy, copy.length));

        View vCoordinator = view.findViewById(R.id.coordinator);

        // Prefer the coordinator layout inside the view, if there is one
        View coordinatorOrSelf;
        if (vCoordinator instanceof CoordinatorLayout)
            coordinatorOrSelf = (CoordinatorLayout) vCoordinator;
        else
            coordinatorOrSelf = null;

        // Without such a coordinator the given view itself is the anchor, and Snackbar.make
        // searches upward from it for a suitable parent.
        if (coordinatorOrSelf == null)
            coordinatorOrSelf = view;

        Snackbar.make(coordinatorOrSelf, strErrorText, Snackbar.LENGTH_LONG).show();
    }

    public static final void showToast(Context context, int displayTextResourceId, Object... args)
    {
        // A null context is logged and dropped instead of throwing.
        if (context == null)
        {
            if (Logger2.level() > 0)
                Logger2.error("shortToast: context is null", null);
            return;
        }
        CharSequence charSequence = context.getResources().getText(displayTextResourceId);
        Intrinsics.checkNotNullExpressionValue(charSequence, "myContext.resources.getText(displayTextResourceId)");
        String format = charSequence.toString();
        Object[] copy = Arrays.copyOf(args, args.length);
        String str = String.format(format, Arrays.copyOf(copy, copy.length));
        Intrinsics.checkNotNullExpressionValue(str, "format(format, *args)");
        showToastMessage(context, str);
    }

    public static final void showToastMessage(Context myContext, String str)
    {
        Intrinsics.checkNotNullParameter(myContext, "myContext");
        Intrinsics.checkNotNullParameter(str, "str");

        try
        {
            // Posting to the main looper lets background threads ask for a toast; it appears after
            // the main thread's current work.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(myContext, str, Toast.LENGTH_SHORT).show());
        }
        catch (Exception e)
        {
            // A failure while posting is logged with the message and not passed on.
            if (Logger2.level() > 0)
                Logger2.error("Can't do toast: ".concat(str), e);
        }
    }
    //Joins the error messages into one toast
    public static final void showMessages(FragmentActivity context, ErrorSource errSrc)
    {
        List stringList = errSrc.getErrorMessages(context);

        // A null or empty list shows nothing.
        if (stringList != null && stringList.size() > 0)
        {
            String remaining = null;
            for (String singleMessage : (List<String>)stringList)
            {
                // The first message starts the text, and each later one goes to PathUtils.join
                // with the text so far and a newline.
                if (remaining == null)
                    remaining = singleMessage;
                else
                    remaining = PathUtils.join(remaining, "\n", singleMessage);
            }
            if (remaining != null)
                showToastMessage((Context)context, remaining);
        }
    }

    /**
     * The print width in the field, in metres, held to the largest width a print definition may
     * take; text that is not a number gives that largest width.
     */
    public static final double getMaxWidth(Context context, EditText field)
    {
        // The limit resource is in millimetres, so dividing by 1000.0 gives metres: 1500 mm
        // becomes 1.5.
        return clampToLimit(field, context.getResources().getInteger(R.integer.print_max_width_mm) / 1000.0);
    }

    /**
     * The print height in the field, in metres, held to the largest height a print may take.
     */
    public static final double getMaxHeight(Context context, EditText field)
    {
        return clampToLimit(field, context.getResources().getInteger(R.integer.print_max_height_mm) / 1000.0);
    }

    private static double clampToLimit(EditText field, double limit)
    {
        try {
            // Surrounding spaces are trimmed before parsing. Values above the limit are cut to it,
            // while smaller and negative values pass through unchanged.
            return Math.min(Double.parseDouble(field.getText().toString().trim()), limit);
        } catch (NumberFormatException e) {
            // Empty or non-numeric text gives the limit itself.
            return limit;
        }
    }
}
