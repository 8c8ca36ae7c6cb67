package app.cards;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarozo.fotoapp.help.FotoAppHelpTabSliderActivity;
import com.drarozo.fotoapp.startup.MyPermissionsExplainedActivity;
import com.drarozo.fotoapp.startup.MyShowBlogPostActivity;

import app.startup.StartupActions;

/**
 * What a tap on a start card opens: kind 11 (usage info) the help tab, 14 (blog post) the post
 * under url, 27 (new blog) the blog tab of help, 28 (permissions) the permissions explained.
 */
public final class CardClickListener implements View.OnClickListener {
    public final Object card;
    public final int kind;
    public final String url;

    public CardClickListener(Object card, int kind, String url) {
        this.card = card;
        this.kind = kind;
        this.url = url;
    }

    public CardClickListener(Object card, int kind) {
        this(card, kind, null);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent;
        switch (kind) {
            case 14:
                intent = new Intent(context, MyShowBlogPostActivity.class).putExtra("url", url);
                break;
            case 28:
                intent = new Intent(context, MyPermissionsExplainedActivity.class);
                break;
            default:
                // The help screen's tabs: 0 help, 2 blog.
                intent = new Intent(context, FotoAppHelpTabSliderActivity.class).putExtra("ITab", kind == 27 ? 2 : 0);
                break;
        }
        StartupActions.addNewTaskFlag(context, intent);
        context.startActivity(intent);
    }
}
