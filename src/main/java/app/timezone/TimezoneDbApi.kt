/*
 * Requests a timezone for a location by showing the progress bar and running a TimezoneTask on
 * AsyncTask's shared serial executor. Requests from all instances therefore run one at a time, in
 * the order they were made. The companion's fetchUrl blocks while it reads a URL's whole response
 * body into one string.
 */
package app.timezone

import android.content.Context
import android.location.Location
import android.os.AsyncTask
import android.view.View
import android.widget.ProgressBar
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

class TimezoneDbApi : TimezoneProvider {

    override fun requestTimezone(context: Context, location: Location, date: Date?,
                                 progressBar: ProgressBar?, timezoneListener: TimezoneListener?) {
        progressBar?.visibility = View.VISIBLE
        val task = TimezoneTask(this, context.applicationContext, date,
                progressBar, timezoneListener)
        task.executeOnExecutor(executor, location)
    }

    override fun getName(): String {
        return "TIMEZONE_DB_API"
    }

    companion object {

        private val executor = AsyncTask.SERIAL_EXECUTOR

        /**
         * Connect and read failures reach the caller as IOException, but only after the finally
         * block has cleaned up.
         */
        @Throws(IOException::class)
        @JvmStatic
        fun fetchUrl(urlStr: String): String? {
            val allText = StringBuilder()
            var inputStream: InputStream? = null
            var connection: HttpURLConnection? = null
            try {
                // Create connection
                val url = URL(urlStr)
                connection = url.openConnection() as HttpURLConnection
                // Connect to URL
                connection!!.connect()
                // Read content to InputStream
                inputStream = connection.inputStream
                val inputStreamReader = InputStreamReader(inputStream!!)
                val bufferedReader = BufferedReader(inputStreamReader)
                var line: String? = ""
                // Loop through all lines
                while (true) {
                    // Each line is added without its line break, so the lines "a" and "b" come
                    // back as "ab".
                    val s = bufferedReader.readLine()
                    if (s != null) {
                        line = s
                    }
                    if (s != null) {
                        allText.append(line)
                    } else {
                        break
                    }
                }
                val allTextStr = allText.toString()
                // Close buffered reader
                bufferedReader.close()
                return allTextStr
            } finally {
                try {
                    // Close errors are swallowed so they can't replace an exception from the try
                    // block. If the connect failed, inputStream is still null, and the
                    // NullPointerException from !! is swallowed here too.
                    inputStream!!.close()
                } catch (ignore: Exception) {

                }

                // Disconnect runs after the stream is closed, whether the read worked or threw.
                connection?.disconnect()
            }
        }
    }
}
