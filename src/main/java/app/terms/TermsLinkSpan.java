/*
 * Makes a link in the terms text open an in-app web view. A click builds an intent for
 * MyTermsWebviewActivity, using the terms activity as context, and passes the wrapped span's URL
 * in the "url" extra.
 */
package app.terms;

import app.startup.StartupActions;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.drarozo.android.fw.terms.MyTermsWebviewActivity;
import com.drarozo.android.fw.terms.TermsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TermsLinkSpan extends ClickableSpan {
    public final TermsActivity activity;
    public final URLSpan span;

    public TermsLinkSpan(TermsActivity termsActivity, URLSpan span) {
        this.activity = termsActivity;
        this.span = span;
    }
  @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        MyTermsWebviewActivity.Companion companion = MyTermsWebviewActivity.Companion;
        String url = this.span.getURL();
        Intrinsics.checkNotNullExpressionValue(url, "span.url");
        // The terms activity serves as the Context both for building the intent and for starting
        // it.
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        StartupActions startupActions = StartupActions.INSTANCE;
        Intent intent = StartupActions.createIntent(0, context, MyTermsWebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
