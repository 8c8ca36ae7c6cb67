/*
 * Hosts a WebView in a fragment and leaves what it shows to subclasses through three hooks.
 * onAttach pulls the AppEnvironment from the application's component graph. onViewCreated sets
 * zoom, dark mode and a RedirectingWebViewClient, calls setupWebView, wires the bottom bar's back
 * and forward items, then calls checkConnectionAndLoad. That method calls onBeforeLoad, then
 * either hides the error view and calls loadContent when connected, or shows the error view, whose
 * refresh button retries. updateWebNavigationButtons keeps the bottom bar in step with the
 * WebView's history.
 */
package app.help4

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import app.core3.AppEnvironment
import torch.CameraTorchBackend
import appsetup.AppComponent
import logging.Logger2
import app.textsearch.StringUtils
import app.ui.BaseFragment
import app.ui.UiUtils
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import com.drarozo.android.fw.ui.ShowableBottomAppBar
import com.drarozo.fotoapp.R

@Suppress("DEPRECATION")
abstract class BaseWebFragment : BaseFragment() {
    companion object {
    }

    /**
     * Cleared on each connected load in checkConnectionAndLoad.
     */
    var loadFailed: Boolean = false
    var cannotLoadView: View? = null
    lateinit var appEnvironment: AppEnvironment
    var bottomAppBar: ShowableBottomAppBar? = null
    var webView : WebView? = null
    var progressBar: ProgressBar? = null

    override fun onAttach(context: Context) {
        // Resolved before super.onAttach; the casts throw ClassCastException if the application or
        // its component does not have the expected types.
        appEnvironment = ((context.applicationContext as IAppEnvironmentProvider).appComponents().appComponent as AppComponent).appEnvironmentProvider.get()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_webview, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view hierarchy; because cannotLoadView is null again,
        // checkConnectionAndLoad looks it up afresh in the next view.
        webView = null
        cannotLoadView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        progressBar = view.findViewById(R.id.load_progress)
        progressBar?.visibility = View.VISIBLE

        webView = view.findViewById<WebView>(R.id.WebView_Help)?.also {
            it.webViewClient = RedirectingWebViewClient(
                this,
                requireActivity()
            )
        }
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.setSupportZoom(true)
        // forceDark exists only from API 29, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView?.settings?.forceDark =
                if (UiUtils.isNightMode(requireActivity())) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
        }
        // The cast throws if the layout has no R.id.WebView_Help, so setupWebView always receives
        // a non-null WebView.
        setupWebView(webView as WebView)


        bottomAppBar = view.findViewById<ShowableBottomAppBar>(R.id.webBottomAppBar)?.also {
            // Returning true marks back and forward clicks as handled; any other item id returns
            // false.
            it.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_web_back -> {
                        webView?.goBack()
                        true
                    }
                    R.id.action_web_forward -> {
                        webView?.goForward()
                        true
                    }
                    else -> false
                }
            }
        }
        bottomAppBar?.replaceMenu(R.menu.menu_web_bottom)
        if (Logger2.level() > 0) {
            Logger2.debug("setupBottomAppBar: hide", null)
        }
        // The bar starts hidden; the updateWebNavigationButtons call below reveals it only if the
        // WebView already has history in either direction.
        bottomAppBar?.performHide()
        bottomAppBar?.visibility = View.GONE
        updateWebNavigationButtons()

        checkConnectionAndLoad(view)
    }

    fun getLanguageCode(): String {
        val ctx = requireContext()
        // From API 24 locales[0] is the top-priority locale; older releases expose the single
        // deprecated locale field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ctx.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            ctx.resources.configuration.locale
        }
        // Only German maps to "de"; every other language, e.g. "fr", falls back to "en".
        return if (StringUtils.isEqual("de", locale.language)) "de" else "en"
    }

    fun checkConnectionAndLoad(view: View?) {
        if (view == null) return

        // Looked up once per view; onDestroyView clears it so a recreated view gets its own
        // lookup.
        if (cannotLoadView == null) {
            cannotLoadView = view.findViewById(R.id.cannot_load)
        }

        // Runs before the connectivity check, so subclasses get this call on offline attempts and
        // on every retry too.
        onBeforeLoad()

        val connMgr = CameraTorchBackend(view.context, 0).getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager?
        val networkInfo = connMgr?.activeNetworkInfo
        // A null manager or no active network counts as offline.
        if (networkInfo?.isConnected == true) {
            cannotLoadView?.visibility = View.GONE
            loadFailed = false
            val extras = activity?.intent?.extras
            // The activity's intent extras go to the subclass, and this path always passes
            // firstLoad as false.
            loadContent(webView, extras, false)
        } else {
            cannotLoadView?.visibility = View.VISIBLE
            // Retries with the same root view, repeating onBeforeLoad and the connectivity check
            // on each press.
            cannotLoadView?.findViewById<Button>(R.id.button_refresh)
                ?.setOnClickListener { this.checkConnectionAndLoad(view) }        }
    }

    fun updateWebNavigationButtons() {
        val ableForward = webView?.canGoForward() ?: false
        val ableBack = webView?.canGoBack() ?: false
        // The bar is shown if either direction is possible, while each menu item follows its own
        // flag: with back history only, the bar appears with back visible and forward hidden.
        if (ableForward || ableBack) {
            if (Logger2.level() > 0) {
                Logger2.debug("updateWebNavigationButtons: show", null)
            }
            bottomAppBar?.visibility = View.VISIBLE
            bottomAppBar?.compatBehavior?.let { it.slideUp(it.bar) }
        }
        else {
            if (Logger2.level() > 0) {
                Logger2.debug("updateWebNavigationButtons: hide", null)
            }
            bottomAppBar?.performHide()
            bottomAppBar?.visibility = View.GONE
        }

        val forwardItem = bottomAppBar?.menu?.findItem(R.id.action_web_forward)
        forwardItem?.setVisible(ableForward)
        bottomAppBar?.menu?.findItem(R.id.action_web_back)
            ?.setVisible(ableBack)
    }

    /**
     * Called once from onViewCreated after the base settings are applied, so overrides can change
     * them.
     */
    abstract fun setupWebView(webView: WebView): Unit

    abstract fun onBeforeLoad(): Unit

    /**
     * Receives the current webView field, which is null once onDestroyView has run.
     */
    abstract fun loadContent(
        webView: WebView?,
        extras: Bundle?,
        firstLoad: Boolean
    ): Unit
}
