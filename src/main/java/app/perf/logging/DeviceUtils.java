/*
 * Gathers unrelated helpers in one class: a string comparison that tolerates one outer pair of
 * parentheses, lifecycle event delivery to activities, a Room trigger name builder, ReportFragment
 * setup, a summary for text preferences, fixed tracking settings, and a torch driven through the
 * legacy Camera API. The torch keeps its open camera and on flag in static fields, so every
 * instance reads and changes the same state. enableTorch opens and configures the camera,
 * disableTorch releases it, and isTorchOn reports the flag between them.
 */
package app.perf.logging;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import app.textsearch.StringUtils;

import com.drarozo.fotoapp.R;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import photo.TrackingConfig;

import torch.TorchBackend;


public class DeviceUtils implements TrackingConfig, TorchBackend {

    public static DeviceUtils sInstance;

    public static DeviceUtils sSecondaryInstance;

    public static Camera camera;

    public static boolean flashOn;

    /**
     * Compares a value with the expected one, also accepting it when it is wrapped in a single
     * pair of enclosing parentheses.
     */
    public static boolean matchesSignature(String current, String startingPointer) {
        // For current "(a)(b)" and expected "b", the strings differ, the first character is '(',
        // and the first ')' at position 2 brings the count to zero before the last index, so the
        // result is false; "(b)" passes the scan and its inner text goes on to the final
        // comparison.
        Intrinsics.checkNotNullParameter(current, "current");
        if (Intrinsics.areEqual(current, startingPointer)) {
            return true;
        }
        // An empty value that differs from the expected one is rejected here, before the scan and
        // the substring.
        if (current.length() == 0) {
            return false;
        }
        int bracketCount = 0;
        int i = 0;
        int position = 0;
        while (i < current.length()) {
            char jsonPart = current.charAt(i);
            int nextPosition = position + 1;
            // Only the first character is checked against '(', so any value not starting with an
            // opening parenthesis fails at once.
            if (position == 0 && jsonPart != '(') {
                return false;
            }
            if (jsonPart == '(') {
                bracketCount++;
            } else if (jsonPart == ')') {
                bracketCount--;
                // Reaching zero depth before the final character means the outer pair closes
                // early, as in "(a)b".
                if (bracketCount == 0 && position != current.length() - 1) {
                    return false;
                }
            }
            i++;
            position = nextPosition;
        }
        // A nonzero count means the parentheses are unbalanced, as in "(a", so the inner text is
        // compared only when they balance.
        if (bracketCount == 0) {
            String pointer = current.substring(1, current.length() - 1);
            Intrinsics.checkNotNullExpressionValue(pointer, "this as java.lang.String…ing(startIndex, endIndex)");
            return Intrinsics.areEqual(StringUtils.trim(pointer).toString(), startingPointer);
        }
        return false;
    }


    /**
     * Events are delivered only when the activity is a LifecycleOwner backed by a
     * LifecycleRegistry; any other activity is left unchanged.
     */
    public static void dispatchLifecycleEvent(Activity activity, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(event, "event");
        if (activity instanceof LifecycleOwner) {
            Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
            }
        }
    }

    /**
     * For table "user" and trigger type "INSERT" this yields
     * `room_table_modification_trigger_user_INSERT`, with backticks so the name is quoted in SQL.
     */
    public static String buildTriggerTableName(String tableName, String triggerType) {
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`";
    }

    /**
     * The tag lookup keeps repeated calls from adding a second ReportFragment, and
     * executePendingTransactions attaches the new fragment before this method returns.
     */
    public static void installLifecycleDispatcher(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(new ReportFragment.LifecycleCallbacks());
        }
        FragmentManager manager = activity.getFragmentManager();
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            manager.executePendingTransactions();
        }
    }

    public void onStart() {

    }

    public boolean hasMatch(Spannable spannedString) {
        return false;
    }

    public void onStop() {

    }

    public void onStatusChanged(int status) {

    }

    @Override
    public void start() {

    }

    /**
     * Returns true early while a camera is held. A null camera, missing flash modes or any
     * exception leaves the camera released and the flag false, so a later call can retry from
     * scratch.
     */
    @Override
    public synchronized boolean enableTorch() {
        if (camera != null) {
            return true;
        }

        try {
            camera = Camera.open();

            if (camera == null) {
                flashOn = false;
                return false;
            }

            Camera.Parameters params = camera.getParameters();

            List<String> modes = params.getSupportedFlashModes();

            if (modes == null) {
                camera.release();
                camera = null;
                flashOn = false;
                return false;
            }

            // Flash is committed as off first, then switched to torch mode, or to plain on when
            // torch isn't among the supported modes.
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);

            params.setFlashMode(modes.contains(Camera.Parameters.FLASH_MODE_TORCH) ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(params);

            camera.startPreview();
        } catch (Exception exc) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            flashOn = false;
            return false;
        }

        flashOn = true;

        return true;
    }

    /**
     * Each of the four tracking settings is a fixed value that doesn't depend on any state.
     */
    @Override
    public int getUpdateInterval() {
        return 60000;
    }

    @Override
    public int getFastestInterval() {
        return 2000;
    }

    @Override
    public void stop() {

    }

    public void release() {

    }

    @Override
    public int getMinDistance() {
        return 1000;
    }

    @Override
    public String getAccuracyLevel() {
        return "NO_POWER";
    }

    public void onEvent(int eventType, Object sender) {

    }
    /**
     * The preference must be an EditTextPreference, because the cast throws for any other type.
     */
    public CharSequence getSummary(Preference preference) {
        EditTextPreference textPref = (EditTextPreference) preference;
        // Both a null and an empty text show the not_set string.
        if (TextUtils.isEmpty(textPref.getText()))
            return textPref.getContext().getString(R.string.not_set);
        return textPref.getText();
    }

    /**
     * Stops the preview before releasing the camera, does nothing to the camera when none is held,
     * and always clears the flag.
     */
    @Override
    public synchronized void disableTorch() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        flashOn = false;
    }

    @Override
    public boolean isTorchOn() {
        return flashOn;
    }

}
