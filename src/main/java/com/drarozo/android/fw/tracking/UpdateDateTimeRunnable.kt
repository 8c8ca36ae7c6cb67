/*
 * Writes the current date and time into the text view: the formatted date, a space, then the time
 * as HH:mm:ss.
 */
package com.drarozo.android.fw.tracking

import android.widget.TextView

import unnamed.DateFormats
import unnamed.DateTimeSource

class UpdateDateTimeRunnable(
    private val textView: TextView
) : Runnable {

    override fun run() {
        val dateTime = DateTimeSource.now()
        textView.text = dateTime.format(DateFormats.dateFormatter()) + " " + dateTime.format(DateFormats.patternFormatter("HH:mm:ss"))
    }
}
