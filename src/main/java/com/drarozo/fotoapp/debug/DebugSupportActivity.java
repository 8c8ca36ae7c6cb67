package com.drarozo.fotoapp.debug;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The debug support screen that the start screen's "debugSupport" entry (TabAction.DEBUG_SUPPORT)
 * opens. Its actions are those of the debug panel's menu click listener, which binds the
 * debug_support layout; that layout and its binding are in no file yet, so the screen opens empty.
 */
public class DebugSupportActivity extends AppCompatActivity {
    /** Read by the tracking and debug listeners; no result is requested with them. */
    public static int requestCode;
    public static int debugRequestCode;
}
