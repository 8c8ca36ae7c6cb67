package app.icons;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.help.FotoAppShareActivity;

import kotlin.jvm.internal.Lambda;

/** The message text to share within the app */
public final class ShareTextProvider extends Lambda implements kotlin.jvm.functions.Function0 {

    /** the kind of this instance */
    public final int kind;

    /** activity used to fetch resources */
    public final FotoAppShareActivity activity;

    /**
     * Creates a new string provider
     *
     * @param kind the kind of provider
     * @param activity the activity this instance is used (for resources)
     */
    public ShareTextProvider(final FotoAppShareActivity activity, final int kind) {

        // The value passed to super is 0 whatever the kind; kind is kept in its own field.
        super(0);

        this.kind = kind;
        this.activity = activity;
    }

    /** @return the message to share */
    public final String buildShareText() {

        // Kind 0 builds the invite HTML body, 1 the activity's plain text, and any other value the
        // invite title.
        switch (kind) {

            case 0: {

                final String title = "https://home.example";

                final String url = "https://journal.example/";

                // The description string is filled with url and then passed as the second argument
                // of the body, after title.
                return this.activity.getResources().getString(R.string.msg_invite_email_html_body2, title,	//
					this.activity.getResources().getString(R.string.msg_invite_app_html_description, url));
            }

            case 1:		return this.activity.getPlainText().toString();

            default:	return this.activity.getResources().getString(R.string.msg_invite_title);
        }
    }

    /**
     * Builds fresh text on each call; nothing is cached.
     */
    @Override
    public final Object invoke() {
        return this.buildShareText();
    }
}
