package app.util

import android.app.Activity
import android.content.Context
import android.content.res.XmlResourceParser
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.c1_2
import billing.ProductSku
import com.afollestad.materialdialogs.MaterialDialog
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import appsetup.AppComponent
import app.core3.AppEnvironment
import java.io.IOException
import app.multi.GotItState
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import android.app.Activity
import android.content.Context
import android.content.res.XmlResourceParser
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.c1_2
import billing.ProductSku
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import appsetup.AppComponent
import app.core3.AppEnvironment
import app.tracking.AppContextProvider
import dialogs.SwitchingDismiss
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.util.logging.Logger
import k4.d_2
import app.multi.GotItState
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import uq.c0_2
import uq.d0_2
import uq.e0_2
import uq.g0_2
import uq.x_2
import uq.y_2
*/

abstract class SharedUtils {
    abstract fun getFraction(target: Any): Float
    abstract fun setFraction(target: Any, fraction: Float)

    companion object {

/* Left out of the build: okio internals (source and sink wrappers); okio, served with okhttp, runs its own code.
        @JvmStatic
        fun wrapSource(inputStream: InputStream): uq.b_2
        {
/* Left out of the build: an unused okio logger.
            val logger: Logger = uq.t_2.a
*/
            return uq.b_2(inputStream, g0_2())
        }

        @JvmStatic
        @Throws(IOException::class)
        fun socketSink(socket: Socket): uq.a_2
        {
            val logger: Logger = uq.t_2.a
            // Both the wrapper around the raw stream and the outer wrapper use this same timeout
            // object.
            val timeout = d0_2(socket)
            val sink = uq.a_2(socket.getOutputStream(), timeout)
            return uq.a_2(timeout, sink)
        }

        @JvmStatic
        fun wrapSource(source: e0_2): y_2
        {
            return y_2(source)
        }

        @JvmStatic
        fun wrapSink(sink: c0_2): x_2
        {
            return x_2(sink)
        }



*/
        @JvmStatic
        fun isGetsocknameFailure(error: AssertionError): Boolean
        {
/* Left out of the build: an unused okio logger.
            val logger: Logger = uq.t_2.a
*/
            val message = error.message
            // True only when the error has a cause and its message contains "getsockname failed".
            return error.cause != null && message != null && message.contains("getsockname failed")
        }

        @JvmStatic
        fun showGotItDialog(activity: FragmentActivity,
                            messageId: Int,
                            sku: ProductSku,
                            listener: (() -> Unit)?)
        {
            val state = GotItState(0, 0)

            state.activity = activity
            val app = activity.getApplication()
            // Throws ClassCastException unless the application is a FotoAppApplication.
            val appEnvironment = ((app as FotoAppApplication).appComponents().appComponent as AppComponent)
                .appEnvironmentProvider.get() as AppEnvironment
            state.appEnvironment = appEnvironment
            val analyticsSettings = state.appEnvironment.getIconLoader()

            val dialog = MaterialDialog(state.activity as Activity, MaterialDialog.DEFAULT_BEHAVIOR)
            val context = dialog.context
            dialog.message(null, analyticsSettings.getStringResourceHtml(context, messageId), null)
            dialog.title(R.string.title_settings_advanced_feature, null)
            @Suppress("UNCHECKED_CAST")
            dialog.positiveButton(R.string.button_have_a_look, null, c1_2(12, state, sku) as (MaterialDialog) -> Unit)
            dialog.negativeButton(R.string.button_not_now, null) { listener?.invoke() }

            // Set before show() so the animation also applies when the dialog opens.
            dialog.window?.attributes?.windowAnimations = R.style.GotItDialogAnimation
            dialog.show()
        }

/* Left out of the build: okio socket source internals.
        @JvmStatic
        @Throws(IOException::class)
        fun socketSource(socket: Socket): uq.b_2
        {
            val logger: Logger = uq.t_2.a
            val timeout = d0_2(socket)
            val source = uq.b_2(socket.getInputStream(), timeout)
            return uq.b_2(timeout, source)
        }


*/
        @JvmField
        var cachedState: GotItState? = null



        @JvmStatic
        fun resolveResourceId(context: Context, resId: Int): Int
        {
            // Looks up resId in the platform Animation_Activity style and returns -1 when that
            // style does not define it.
            val array = context.obtainStyledAttributes(android
                .R.style.Animation_Activity, intArrayOf(resId)
            )
            val resourceId = array.getResourceId(0, -1)
            // The TypedArray goes back to the pool here, so the id is read before this call.
            array.recycle()
            return resourceId
        }

        @JvmStatic
        fun findAttribute(name: String, xml: XmlResourceParser): String?
        {
            // Returns the value of the first attribute with this name, or null when none matches.
            for (i in 0 until xml.attributeCount)
            {
                if (xml.getAttributeName(i) == name)
                    return xml.getAttributeValue(i)
            }
            return null
        }

        // Advances the parser past the end of the current element, including nested elements
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun skipElement(parser: XmlResourceParser)
        {
            // The parser must sit on the START_TAG of the element being skipped. Depth 1 counts
            // that element, and the loop stops on its matching END_TAG.
            var depth = 1
            while (depth != 0) {
                when (parser.next()) {
                    XmlPullParser.END_TAG -> {
                        depth--
                    }
                    XmlPullParser.START_TAG -> {
                        depth++
                    }
                }
            }
        }

        // Compares count characters of buffer starting at thisOffset with the start of other
        @JvmStatic
        fun regionMatches2(thisOffset: Int, count: Int, buffer: StringBuffer, other: String, ignoreCase: Boolean): Boolean
        {
            // A StringBuffer is never a String, so the manual comparison below does the work.
            if ((buffer as Any) is String && other is String)
                return ((buffer as Any) as String).regionMatches(thisOffset, other, 0, count, ignoreCase)
            var j = 0
            var i = thisOffset
            // Returns false without reading any characters when the offset or count is negative,
            // or when either side has fewer than count characters from its start position.
            return if (i >= 0 && count >= 0 && buffer.length - i >= count && other.length >= count)
            {
                var n = count
                while (n-- > 0) {
                    val c1 = buffer[i++]
                    val c2 = other[j++]
                    if (c1 != c2) {
                        if (!ignoreCase) return false
                        val u1 = Character.toUpperCase(c1)
                        val u2 = Character.toUpperCase(c2)
                        // Characters that differ in upper case can still match in lower case, so
                        // both forms are compared before giving up.
                        if (u1 != u2 && Character.toLowerCase(u1) != Character.toLowerCase(u2)) {
                            return false
                        }
                    }
                }
                true
            } else false
        }

    }

}
