/*
 * Shows a non-cancelable countdown dialog for a timer whose length in seconds, start timestamp and
 * name arrive as fragment arguments. onCreate works out the time left from the wall clock. It then
 * either starts a ShutterCountdownTimer bound to this fragment or, when no time is left, fires the
 * expiry alert and dismisses itself. updateCountdown turns remainingMillis into an hh:mm:ss.mmm
 * label and a row of segment views, and it reads durationSeconds, so the arguments must be read
 * before it runs. The expiry alert reads shared preferences to choose vibration, a ringtone and a
 * torch pulse, and a ThemeObserver is attached to the activity container only between onStart and
 * onStop.
 */
package app.filter2

import android.content.Context
import android.content.DialogInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Vibrator
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core3.AppConfig
import app.help3.InfoButtonHelper
import app.icons.IconSource
import app.icons.InfoTextKeys
import app.settings.ThemeObserver
import android.os.VibrationEffect
import com.drarozo.fotoapp.R
import logging.Logger2
import android.preference.PreferenceManager
import torch.TorchPulseTask
import torch.TorchUtils
import java.util.Locale

class TimerDialogFragment : DialogFragment(), IconSource {

    private val debugEnabled = AppConfig.debugEnabled
    private var containerHolder: ThemeObserver? = null
    var durationSeconds: Double? = null
    var timerName: String? = null
    private var countdownText: TextView? = null
    private var countdownBar: ViewGroup? = null
    private var timer: CountDownTimer? = null
    /**
     * Time left in milliseconds, first set in onCreate; updateCountdown renders whatever value it
     * holds when called.
     */
    @JvmField var remainingMillis: Long = 0
    @JvmField var startTime: Long = 0

    /**
     * Set just before the self-dismiss in onCreate; onDismiss forwards to the superclass only
     * while this is true.
     */
    @JvmField var finished: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (debugEnabled && Logger2.level() > 0) Logger2.debug("onRegister: savedInstance is " + if (savedInstanceState == null) { "null" } else { " not null" }, null)

        try {
            retainInstance = true
        } catch (e: Exception) {
        }

        // requireArguments throws if the fragment was created without arguments, and a missing
        // "time" key reads as 0.0.
        durationSeconds = requireArguments().getDouble("time")
        startTime = requireArguments().getLong("start")
        timerName = requireArguments().getString("name")
        isCancelable = false
        dialog?.setCancelable(false)

        val durationMillis = (durationSeconds!! * 1000).toLong()
        // Subtracting the wall-clock time since the start lets a recreated dialog resume; for
        // example, a 10 s duration started 4000 ms ago leaves 10000 - 4000 = 6000 ms.
        remainingMillis = durationMillis - (System.currentTimeMillis() - startTime)
        if (remainingMillis > 0) {
            timer = ShutterCountdownTimer(this, remainingMillis).start()
        } else {
            // Zero or negative time left means the timer already ran out, so the alert fires at
            // once instead of starting a countdown.
            alertExpired()
            try {
                finished = true
                dismiss()
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (debugEnabled && Logger2.level() > 0) Logger2.debug("onCreateView: savedInstance is " + if (savedInstanceState == null) { "null" } else { " not null" }, null)
        return inflater.inflate(R.layout.dialog_timer, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and clears the start stamp when the fragment is destroyed.
        timer?.cancel()
        timer = null
        startTime = 0
    }

    /**
     * Dismissal is handed to the superclass only once finished has been set, which happens on the
     * expired path in onCreate.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (finished) {
            super.onDismiss(dialog)
        }
    }

    override fun onStart() {
        super.onStart()

        activity?.let {
            val container = it.findViewById<View>(R.id.container)
            if (container != null) {
                containerHolder = ThemeObserver(container)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        containerHolder?.unregister()
        containerHolder = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        dialog?.setTitle(R.string.title_timer)

        view.findViewById<TextView>(R.id.textView_title)?.let { textView ->
            textView.text = timerName
        }

        InfoButtonHelper.setupInfoButton(view, R.id.ImageButton_timer_Info, R.string.infoText_timer, InfoTextKeys.TIMER)

        countdownText = view.findViewById(R.id.textView_countdown)
        countdownBar = view.findViewById(R.id.countdownBar)

        // Wire up action buttons
        view.findViewById<android.widget.Button>(R.id.button_cancel)?.setOnClickListener {
            dismiss()
        }

        // Draws the label and bar from the current remainingMillis as soon as the view exists.
        updateCountdown()
    }

    fun alertExpired() {

        // Without an attached context, nothing is alerted.
        val context = this.context ?: return

        // Vibration defaults to on: a 200 ms one-shot, using VibrationEffect from API 26 and the
        // plain duration call below that.
        if (context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getBoolean("pref_key_exptimer_vibrate", true)) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(200)
            }
        }

        // An unset ringtone preference falls back to the system's default notification sound.
        val ringtoneUri = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getString("pref_key_exptimer_ringtone", null)
                .let { uri ->
                    if (uri == null) {
                        Settings.System.DEFAULT_NOTIFICATION_URI
                    } else {
                        Uri.parse(uri)
                    }
                }

        if (ringtoneUri != null) {
            var mediaPlayer: MediaPlayer? = null
            mediaPlayer = MediaPlayer.create(context, ringtoneUri)
            // Releases the player when playback ends; MediaPlayer.create returns null if the URI
            // cannot be played, and the safe calls then skip playback.
            mediaPlayer?.setOnCompletionListener { it.release() }
            mediaPlayer?.start()
        }

        // Flash defaults to off, and a torch pulse starts only when the torch is not already lit.
        if (context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).getBoolean("pref_key_exptimer_flash", false)) {
            val torch = TorchUtils.getInstance()
            if (torch.backend.isTorchOn() == false) {
                TorchPulseTask(torch).execute()
            }
        }
    }

    /**
     * Update the countdown display and progress bar
     */
    fun updateCountdown() {
        // Update text display
        countdownText?.let { text ->
            // 	Time remaining: xx:xx:xx.xxx
            val remainingMillisForDetails = remainingMillis

            // Example: 3723456 ms gives millis 456, seconds 3723 % 60 = 3, minutes 62 % 60 = 2 and
            // hours 1, shown as "01:02:03.456".
            val millis = remainingMillisForDetails.toInt() % 1000
            val seconds = (remainingMillisForDetails / 1000).toInt() % 60
            val minutes = (remainingMillisForDetails / 1000 / 60).toInt() % 60
            val hours = ((remainingMillisForDetails / 1000 / 60 / 60)).toInt()
            text.text = String.format(Locale.getDefault(), "%02d:%02d:%02d.%03d", hours, minutes, seconds, millis)
        }

        // Update progress bar
        countdownBar?.let { bar ->
            val totalSegments = bar.childCount
            // Gives the fraction of time left, scaled to the segment count: 30000 ms left of 60 s
            // with 10 segments gives 30000 / 60 / 1000 * 10 = 5.
            val filledSegments = ( (remainingMillis.toDouble() / durationSeconds!!) / 1000 * totalSegments).toInt()
            bar.visibility = View.VISIBLE
            for (i in 0 until bar.childCount) {
                val segment = bar.getChildAt(i)
                // Filled segments are the last ones in the row, so with 5 of 10 filled, indices 5
                // to 9 are visible and 0 to 4 are hidden.
                if (i + filledSegments >= totalSegments) {
                    segment.visibility = View.VISIBLE
                } else {
                    segment.visibility = View.INVISIBLE
                }
            }
        }
    }

    companion object

}
