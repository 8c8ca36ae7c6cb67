package xa;

import android.content.Context;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import text.StringFormatter;

import app.click.ClickDispatcher;
import app.purchase.ViewLongClickHandler;
import app.search.ui.EntryAction;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

/**
 * Serves two roles. build() validates and assembles a y_2, and setupView/hideEditor drive an
 * editable note panel. The untyped fields are cast to whatever each role expects.
 */
public final class x_2 {
    public Object appExitInfo;
    public Object ndkPayload;
    public Object session;
    public Object displayVersion;
    public CharSequence buildVersion;
    public Object appQualitySessionId;
    public Object firebaseInstallationId;
    public Object installationUuid;
    public Object platform;
    public Object gmpAppId;
    public String sdkVersion;

    /**
     * Every required property is checked before failing, so one exception names all of them. For
     * example, with sdkVersion and gmpAppId unset the message is "Missing required properties:
     * sdkVersion gmpAppId".
     */
    /* Left out of the build: Firebase Crashlytics internals (the report builder's build(); its report
       types are not here); the served library runs its own code.
    public final y_2 build() {
        // Starts empty so that an empty result after all checks means nothing is missing.
        String missing = "";
        if (this.sdkVersion == null) {
            missing = " sdkVersion";
        }
        if ((String) this.gmpAppId == null) {
            missing = missing.concat(" gmpAppId");
        }
        if ((Integer) this.platform == null) {
            missing = StringFormatter.concat(missing, " platform");
        }
        if ((String) this.installationUuid == null) {
            missing = StringFormatter.concat(missing, " installationUuid");
        }
        if ((String) this.buildVersion == null) {
            missing = StringFormatter.concat(missing, " buildVersion");
        }
        if ((String) this.displayVersion == null) {
            missing = StringFormatter.concat(missing, " displayVersion");
        }
        // firebaseInstallationId, appQualitySessionId, session, ndkPayload and appExitInfo are
        // optional and may stay null.
        if (missing.isEmpty()) {
            // platform is unboxed here, which cannot fail because the checks above rejected a null
            // platform.
            return new y_2(this.sdkVersion, (String) this.gmpAppId, (Integer) this.platform, (String) this.installationUuid, (String) this.firebaseInstallationId, (String) this.appQualitySessionId, (String) this.buildVersion, (String) this.displayVersion, (s1_2) this.session, (c1_2) this.ndkPayload, (z0_2) this.appExitInfo);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }
    */

    /**
     * Stores the text view in displayVersion and the container in session. hideEditor later reads
     * session as the panel to hide.
     */
    public final void setupView(TextView textView, ViewGroup viewGroup) {
        displayVersion = textView;
        session = viewGroup;
        Function0 textSource = (Function0) gmpAppId;
        CharSequence text = textSource != null ? (String) textSource.invoke() : null;
        // The hint spannable is built at most once, and only while there is no real text and no
        // hint yet.
        if (text == null && (SpannableString) buildVersion == null) {
            String hint = sdkVersion;
            if (hint != null) {
                SpannableString spannable = new SpannableString(hint);
                buildVersion = spannable;
                // Both spans cover the whole hint, so it is drawn in one color and style
                // (StyleSpan 2 is italic).
                spannable.setSpan(new ForegroundColorSpan(-7829368), 0, hint.length(), 0);
                SpannableString styled = (SpannableString) buildVersion;
                if (styled != null) {
                    styled.setSpan(new StyleSpan(2), 0, hint.length(), 0);
                }
            }
        }
        // The long-click handler is attached even when no container is given.
        textView.setOnLongClickListener(new ViewLongClickHandler(this, 6));
        // Without a container the view's text and click handler are left as they were.
        if (viewGroup != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // With no text, the hint is shown only if the appQualitySessionId callback returns
            // true. Otherwise the view is cleared to an empty string.
            if (text == null) {
                Function0 showHint = (Function0) appQualitySessionId;
                if (showHint != null && (Boolean) showHint.invoke()) {
                    text = (SpannableString) buildVersion;
                } else {
                    text = "";
                }
            }
            spannableStringBuilder.append(text);
            textView.setText(spannableStringBuilder);
            textView.setOnClickListener(new ClickDispatcher(11, this, textView));
        }
    }

    /**
     * When discard is true the edited text is dropped and the listener is not called. The keyboard
     * and panel are hidden either way.
     */
    public final void hideEditor(Context context, EditText editText, boolean discard) {
        if (!discard) {
            Function1 textListener = (Function1) installationUuid;
            if (textListener != null) {
                String text = editText.getText().toString();
                // Trim leading and trailing whitespace.
                int end = text.length() - 1;
                int start = 0;
                boolean startFound = false;
                // Scans forward past leading whitespace, then backward past trailing whitespace.
                // For "  ab " this gives start 2 and end 3, so "ab" is passed on. Empty or
                // all-whitespace input ends with start = end + 1 and yields "".
                while (start <= end) {
                    boolean isWhitespace = Intrinsics.compare(text.charAt(!startFound ? start : end), 32) <= 0;
                    if (!startFound) {
                        if (isWhitespace) {
                            start++;
                        } else {
                            startFound = true;
                        }
                    } else if (!isWhitespace) {
                        break;
                    } else {
                        end--;
                    }
                }
                textListener.invoke(text.subSequence(start, end + 1).toString());
            }
        }
        // session must hold the panel set by setupView, because its window token is needed to
        // close the keyboard.
        View panel = (View) session;
        Intrinsics.checkNotNull(panel);
        IBinder windowToken = panel.getWindowToken();
        Intrinsics.checkNotNullExpressionValue(windowToken, "editNotePanel!!.windowToken");
        // Keyboard errors are only logged, so the panel is still hidden and FINISH still reported.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.error("closeKeyboard error", e);
            }
        }
        View view = (View) session;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // FINISH is sent last, after the panel is already gone.
        Function1 actionListener = (Function1) ndkPayload;
        if (actionListener != null) {
            actionListener.invoke(EntryAction.FINISH);
        }
    }
}
