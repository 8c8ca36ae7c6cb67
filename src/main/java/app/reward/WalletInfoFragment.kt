/*
 * Registers as an Observer of Wallet.instance only between onStart and onStop, refreshing the text
 * on start and on each notification. updateWalletInfo formats the balance through a plurals
 * resource and renders it as HTML.
 */
package app.reward

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core3.AnalyticsManager
import app.help3.HelpLinkSource
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import com.drarozo.fotoapp.R
import java.util.Observable
import java.util.Observer

/**
 * A simple [Fragment] subclass showing the wallet balance; it observes the wallet for changes.
 */
open class WalletInfoFragment() : Fragment(), Observer, HelpLinkSource {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context?.applicationContext as IAppEnvironmentProvider)
            .appComponents()
        AnalyticsManager.getTracker()
    }

    override fun onStart() {
        super.onStart()
        Wallet.instance?.addObserver(this)
        // Refreshing right after registering picks up changes made while stopped, since no
        // notifications arrive then.
        updateWalletInfo()
    }

    override fun onStop() {
        super.onStop()
        Wallet.instance?.deleteObserver(this)
    }

    fun updateWalletInfo() {
        Wallet.instance?.let { wallet ->
            val walletInfoView: TextView? = view?.findViewById(R.id.TextView_wallet_info)
            val balance = wallet.balance
            // The balance both picks the plural form and fills the placeholder; for example, a
            // balance of 1 selects the "one" form in English.
            val infoHtml = resources.getQuantityString(
                R.plurals.msg_reward_list_wallet_info_plurals,
                balance,
                balance
            )
            walletInfoView?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(infoHtml, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(infoHtml)
            }
        }
    }

    override fun update(observable: Observable, data: Any) {
        updateWalletInfo()
    }
}
