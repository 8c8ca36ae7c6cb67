/*
 * Builds the Google Play services app-invite intent used to share the app. The intent carries a
 * title, a message of at most 100 characters, a fixed deep link, and an email subject with an HTML
 * body of at most 512000 bytes; any rule broken throws `IllegalArgumentException`. The `init`
 * block takes the app environment and startup initializer from the app component. `onCreate` runs
 * that initializer before the base activity starts. Sent invitations are reported to the rewards
 * manager with their count, and finishing the flow opens the startup activity.
 */
package com.drarozo.fotoapp.firebase.invite

import app.startup.StartupActions
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import appsetup.AppComponentProvider
import appsetup.AppPreferences
import com.drarozo.android.fw.firebase.invite.FirebaseInviteActivity
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.startup.FotoAppStartupActivity
import app.blog.AppInitializer
import com.google.android.gms.common.internal.Preconditions as Checks
import app.reward.RewardEvent
import app.reward.RewardsManager

class FirebaseShareInviteActivity : FirebaseInviteActivity() {

    companion object {
        val DEEP_LINK_URI_BASE = "https://www.vendor.example/app/share/"
    }

    lateinit var fotoAppStartupInit: AppInitializer

    override fun createInviteIntent(intent: Intent): Intent {
        // The HTML body is formatted with the app description read through the app context of the
        // environment.
        val emailHtmlContent = resources.getString(R.string.msg_invite_email_html_body,
                (appEnvironment as AppPreferences).appContext.resources.getString(R.string.app_description)
        )
        val inviteIntent = Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE")

        val inviteTitle = resources.getString(R.string.msg_invite_title)
        // Throws if the title resource resolves to null.
        Checks.checkNotNull(inviteTitle)
        inviteIntent.putExtra("com.google.android.gms.appinvite.TITLE", inviteTitle as CharSequence)
        inviteIntent.setPackage("com.google.android.gms")

        val inviteMessage = resources.getString(R.string.msg_invite_message)
        // A null message passes; a message of 101 characters throws before any further extra is
        // set.
        if (inviteMessage != null && inviteMessage.length > 100) {
            throw IllegalArgumentException(String.format("Message must be %d chars or less.", 100))
        } else {
            inviteIntent.putExtra("com.google.android.gms.appinvite.MESSAGE", inviteMessage as CharSequence?)
            val deepLink = Uri.parse(DEEP_LINK_URI_BASE)
            inviteIntent.putExtra("com.google.android.gms.appinvite.DEEP_LINK_URL", deepLink)

            // `toByteArray` uses UTF-8, so multi-byte characters count for more than one toward
            // the 512000-byte limit.
            if (emailHtmlContent.toByteArray().size > 512000) {
                throw IllegalArgumentException(String.format("Email html content must be %d bytes or less.", 512000))
            }

            val emailSubject = resources.getString(R.string.msg_invite_title)
            // The subject reuses the title string. This freshly built intent has no data or
            // button-text extra, so those two checks pass, and only an empty HTML body fails here.
            if (!TextUtils.isEmpty(emailSubject)) {
                Checks.checkNotEmpty(emailHtmlContent, "Email html content must be set when email subject is set.")
                Checks.checkArgument(inviteIntent.data == null, "Custom image must not be set when email html content is set.")
                Checks.checkArgument(TextUtils.isEmpty(inviteIntent.getCharSequenceExtra("com.google.android.gms.appinvite.BUTTON_TEXT")),
                        "Call to action text must not be set when email html content is set.")
                inviteIntent.putExtra("com.google.android.gms.appinvite.EMAIL_SUBJECT", emailSubject)
                inviteIntent.putExtra("com.google.android.gms.appinvite.EMAIL_CONTENT", emailHtmlContent)
            } else if (!TextUtils.isEmpty(emailHtmlContent)) {
                throw IllegalArgumentException("Email subject must be set when email html content is set.")
            }

            return inviteIntent
        }
    }

    /**
     * Runs at construction, before `onCreate`, so the `lateinit` initializer is assigned by the
     * time `onCreate` uses it.
     */
    init {
        val appComponent = AppComponentProvider.getAppComponent()
        appEnvironment = appComponent.appEnvironmentProvider.get()
        fotoAppStartupInit = appComponent.startupInitProvider.get()
    }

    override fun onInviteFlowFinished() {
        startActivity(StartupActions.createIntent(0, this,
                FotoAppStartupActivity::class.java))
    }

    /**
     * Nothing is tracked for an empty array; for example, three ids record one `SHARE_APP` event
     * with count 3.
     */
    override fun onInvitationsSent(invitationIds: Array<String>) {
        if (invitationIds.isNotEmpty()) {
            RewardsManager.trackEvent(baseContext, RewardEvent.SHARE_APP, invitationIds.size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialization runs before `super.onCreate`, so it completes before the base activity's
        // own create logic.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
