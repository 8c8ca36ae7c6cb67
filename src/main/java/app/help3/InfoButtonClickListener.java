/*
 * Click handler bound to an info button. It keeps the activity, the prepared spanned text and an
 * optional window animation style. On click it opens InfoDialogController's info dialog for the
 * clicked view.
 */
package app.help3;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class InfoButtonClickListener implements View.OnClickListener {

    public final InfoDialogController owner;

    public final Activity activity;

    public final Spanned text;

    public final Integer animation;

    public InfoButtonClickListener(InfoDialogController owner, Activity activity, Spanned spanned, String str, Integer num) {
        this.owner = owner;
        this.activity = activity;
        this.text = spanned;
        this.animation = num;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Spanned spanned = this.text;
        Intrinsics.checkNotNullParameter(spanned, "$myText");
        // The clicked view is passed along, so its context is used, and activity matters only when
        // the view is null.
        InfoDialogController.showInfoDialog(this.activity, view, spanned, this.animation);
    }
}
