package delay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger2;

/**
 * Opens the feedback screen from the given activity, with a screenshot of that activity (taken
 * now, once the drawer has closed) for the message. The screenshot is named after the app's
 * package and version; without one the feedback screen opens all the same.
 */
public final class DelayedStarter implements Runnable {
    /** The app's feedback screen (MyFeedbackActivity), named so that this starter does not need its class. */
    public static final String FEEDBACK_ACTIVITY = "com.drarozo.fotoapp.feedback.MyFeedbackActivity";
    /** FeedbackActivity.EXTRA_SCREENSHOT: the path of the screenshot file. */
    public static final String EXTRA_SCREENSHOT = "screenshot";

    public final Activity activity;
    public final String packageName;
    public final String versionName;
    public final int versionCode;

    public DelayedStarter(Activity activity, String packageName, String versionName, int versionCode) {
        this.activity = activity;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        Intent intent = new Intent().setClassName(activity, FEEDBACK_ACTIVITY);
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(activity.getCacheDir(), packageName + "-" + versionName + "-" + versionCode + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                intent.putExtra(EXTRA_SCREENSHOT, file.getPath());
            } catch (IOException e) {
                if (Logger2.level() > 0) {
                    Logger2.warn("feedback: can't store the screenshot", e);
                }
            }
        }
        activity.startActivity(intent);
    }
}
