/*
 * Drives a non-cancelable dialog around one AudioRecording session, wiring the record, pause and
 * play buttons to listener objects that call back into the play, pause, level-meter and timer
 * methods here. Those methods change the session's recorder and player and then refresh the status
 * and file-info text from that session. The recording, pause and playback flags and the
 * chronometer start time are kept in fields, and the instance is retained, so onCreateView can
 * rebuild button state and resume the timer on a new view. Closing goes through dismissDialog,
 * because onDismiss ignores dismissals that do not set the dismissing flag, and onDestroy releases
 * the recorder, the player and the level executor.
 */
package app.playback

import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core3.AnalyticsManager
import app.core3.AppConfig
import app.core3.AppEnvironment
import app.dispatch.DispatchRunnable
import app.help2.HelpAware
import app.help2.ToolbarIconProvider
import app.help2.HelpUrls
import app.help3.InfoButtonHelper
import app.help3.InfoDialogController
import logging.Logger2
import app.selvotix.UriSelvoTix
import app.settings.ThemeObserver
import billing.BillingManagerImpl
import com.google.android.gms.analytics.Tracker
import com.drarozo.android.fw.media.dagger.IMediaEnvironmentProvider
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Dialog fragment for recording and playing back an audio note.
 */
abstract class AudioRecordFragment : DialogFragment(), HelpAware {
    /**
     * Assigned in onAttach from the application component; updateFreeVersionBanner reads it, so
     * banner updates must not run before onAttach.
     */
    lateinit var appEnvironment: AppEnvironment
    @JvmField protected var tracker: Tracker? = null
    /**
     * May be null; every use goes through a null check, so with no session the controls only
     * update the view.
     */
    @JvmField var session: AudioRecording? = null
    /**
     * Created in onStart and unregistered and cleared in onStop, so it is non-null only while the
     * fragment is started.
     */
    private var viewContainer: ThemeObserver? = null
    var location: Location? = null
    /**
     * Set only by dismissDialog; onDismiss passes the dismissal on to the superclass only when
     * this is true.
     */
    private var dismissing = false

    // State of the recording UI controls, kept so it can be restored when the view is recreated.
    private var chronometer: Chronometer? = null
    /**
     * Captured from elapsedRealtime when the timer starts, and reused by onCreateView so a rebuilt
     * chronometer keeps counting from the original start instead of from zero.
     */
    private var recordingStartTime: Long = 0
    /**
     * Handle of the repeating level task, kept so setLevelUpdates(false) can cancel it.
     */
    private var levelUpdateTask: ScheduledFuture<*>? = null
    val debugLogging = AppConfig.debugEnabled
    /**
     * These three flags are true in the idle state; onCreateView selects each button from the
     * negated flag.
     */
    protected var playStopped: Boolean = true
    var notRecording = true
    var notPaused = true

    // Background executor used to update the recording level display during the recording.
    private val levelExecutor = Executors.newSingleThreadScheduledExecutor()
    protected val prepareCallback: CompletionDispatcher = CompletionDispatcher(this, 0)

    abstract val mode: Int
    abstract fun getRecordAt(i: Int): UriSelvoTix?

    @JvmField var listener: RecordingCallback = noOpListener
    /**
     * When false, onAttach does not require the activity to implement RecordingCallback and
     * onCreateView hides the cancel and record buttons, so it must be set before attachment.
     */
    var interactive: Boolean = true

    /**
     * Marks the pause button, and pauses or resumes the player only when the session has one;
     * session.paused changes only in that case, while notPaused always follows the argument.
     */
    fun setPaused(root: View, paused: Boolean) {
        val record: View? = root.findViewById(R.id.imageButton_pause)
        record?.let {
            it.isSelected = paused
        }
        session?.let {
            it.player?.let {
                if (paused) {
                    it.pause()
                } else {
                    it.start()
                }
                // Inside the inner block the receiver is the player, so the session is reached
                // again through the field.
                session!!.paused = paused
            }
        }
        notPaused = !paused
        updateFileInfo(root)
        updateStatus(root)
    }

    protected fun setPlaying(root: View?, playing: Boolean) {
        val record = root?.findViewById<ImageButton>(R.id.imageButton_play)
        record?.let {
            it.isSelected = playing
        }
        if (playing) {
            session?.let {
                try {
                    session!!.startPlaying(requireContext(), prepareCallback)
                    // Refreshes through the fragment's current view rather than the root argument,
                    // which may be null here and is used only for the play button.
                    val rootView = view
                    if (rootView != null) {
                        updateFileInfo(rootView)
                        updateStatus(rootView)
                        setViewEnabled(rootView.findViewById<View?>(R.id.imageButton_pause), true)
                    }
                } catch (e: IOException) {
                    if (Logger2.level() > 0) {
                        Logger2.error("prepare() failed", e)
                    }
                    record?.isSelected = false
                    stopPlayback()
                    playStopped = true
                    // Returning here skips the final assignment, which would otherwise mark
                    // playback as running after the failure.
                    return
                }
            }
        } else {
            stopPlayback()
        }

        playStopped = !playing
    }

    /**
     * Shows the free-version layout unless the purchase manager reports the SKU from
     * appEnvironment as purchased; a null view, as before onCreateView, is ignored.
     */
    private fun updateFreeVersionBanner(v: View?) {
        if (v == null) {
            return
        }
        val purchaseManager = BillingManagerImpl.purchaseManager
        val isPlus = purchaseManager.isPurchased(appEnvironment.fourthSku())

        val themeObserver = v.findViewById<ViewGroup?>(R.id.layout_free_version)
        if (themeObserver != null) {
            themeObserver.visibility = if (isPlus) View.GONE else View.VISIBLE
        }
    }

    /**
     * Enabling schedules the runnable at once and then every 250 ms on the executor thread;
     * disabling cancels it with interruption and hides the level bar.
     */
    fun setLevelUpdates(enabled: Boolean) {
        if (enabled) {
            // Periodically update the input level display while recording.
            levelUpdateTask = levelExecutor.scheduleAtFixedRate(DispatchRunnable(this, 26), 0, 250, TimeUnit.MILLISECONDS)
        } else {
            levelUpdateTask?.cancel(true)
            val rootView: View? = view
            rootView?.let {
                val bar = it.findViewById<ViewGroup?>(R.id.recordingLevelBar)
                bar?.visibility = View.GONE
            }
        }
    }

    /**
     * Starting needs an existing view; without one the call falls through to the stop branch.
     * Stopping clears the field, which onCreateView treats as the sign that no timer was running.
     */
    fun setTimerRunning(running: Boolean) {
        val rootView: View? = view
        if (running && rootView != null) {
            chronometer = rootView.findViewById<Chronometer?>(R.id.chronometer_time)
            chronometer?.let { it ->
                it.visibility = View.VISIBLE
                recordingStartTime = SystemClock.elapsedRealtime()
                // Setting the base to now makes the display start at zero elapsed time.
                chronometer?.base = recordingStartTime
                chronometer?.start()
            }
        } else {
            chronometer?.stop()
            chronometer = null
        }
    }

    /**
     * Disables pause, releases and clears the player so updateStatus no longer reports playing,
     * then calls setPaused(false), which with no player left only clears the pause button and
     * notPaused and refreshes the text again.
     */
    fun stopPlayback() {
        val rootView: View? = view
        rootView?.let { setViewEnabled(it.findViewById<View?>(R.id.imageButton_pause), false) }
        session?.let {
            it.player?.release()
            it.player = null
        }
        rootView?.let { root ->
            updateFileInfo(root)
            updateStatus(root)
            setPaused(root, false)
        }
    }

    /**
     * Leaves the dialog in its post-recording state: play is enabled only when the session is
     * finished, and cancel becomes delete once it is.
     */
    fun refreshControls() {
        // ensure that we are not updating the meter
        // and recorder is stopped
        setTimerRunning(false)
        setLevelUpdates(false)
        session?.stopRecording()

        val rootView: View? = view
        rootView?.let {
            setViewEnabled(it.findViewById<View?>(R.id.imageButton_play), session?.finished ?: false)
            updateFileInfo(it)
            updateStatus(it)
            val button = it.findViewById<Button?>(R.id.button_cancel)
            button?.setText(if (session?.finished == true) R.string.button_delete else android.R.string.cancel)
            setViewEnabled(it.findViewById<View?>(R.id.button_done), true)
        }
    }

    /**
     * Shows the path of the session's content URI, or empty text when there is no session or URI.
     */
    fun updateFileInfo(v: View) {
        val fileText = v.findViewById<TextView?>(R.id.textView_info_line)
        fileText?.let {
            it.text = session?.selvoTix?.contentUri?.getPath() ?: ""
        }
    }

    /**
     * Builds the status from the session: a recording note when a recorder exists, a playing note
     * when a player exists, and a paused note after it when paused; for example, a paused player
     * with no recorder gives " (playing)[paused]" in the localized strings, and with neither
     * object the text is empty.
     */
    fun updateStatus(v: View) {
        val statusText = v.findViewById<TextView?>(R.id.textView_status)
        statusText?.let {
            val sbuf = StringBuffer()
            if (session?.recorder != null) {
                sbuf.append(" (").append(getResources().getString(R.string.msg_audio_recording_is_recording)).append(")")
            }
            if (session?.player != null) {
                sbuf.append(" (").append(getResources().getString(R.string.msg_audio_recording_is_playing)).append(")")
                if (session?.paused == true) {
                    sbuf.append("[").append(getResources().getString(R.string.msg_audio_recording_is_paused)).append("]")
                }
            }
            it.text = sbuf
        }
    }

    /**
     * The cast throws ClassCastException if the application does not implement
     * IMediaEnvironmentProvider; when interactive, an activity that is not a RecordingCallback
     * causes an IllegalStateException.
     */
    override fun onAttach(context: Context) {
        // The application is required to provide the media environment.
        context.applicationContext as IMediaEnvironmentProvider
        appEnvironment = FotoAppApplication.appComponent.appEnvironment()

        super.onAttach(context)

        if (debugLogging && Logger2.level() > 0) {
            Logger2.debug("onAttach", null)
        }
        val activity = getActivity()
        if (interactive) {
            if (activity is RecordingCallback) {
                listener = activity
            } else {
                throw IllegalStateException("Activity must implement fragment's callbacks.")
            }
        }
    }

    /**
     * Retaining the instance keeps the session, flags and timer start across recreation;
     * requireArguments throws if no arguments were set, and the location is read under key "l".
     * Not cancelable, so back presses or outside touches do not dismiss it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (debugLogging && Logger2.level() > 0) {
            Logger2.debug("onCreate: savedInstance is " + (if (savedInstanceState == null) "null" else " not null"), null)
        }
        tracker = AnalyticsManager.getTracker()

        try {
            // Force the fragment to survive device orientation changes.
            setRetainInstance(true)
        } catch (_: Exception) {}

        val args = requireArguments()
        location = args.getParcelable("l")

        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (Logger2.level() > 0) {
            Logger2.debug("onCreateView: savedInstance is " + (if (savedInstanceState == null) "null" else " not null"), null)
        }

        val parentView = inflater.inflate(R.layout.location_record_audio, container, false)
        dialog?.setTitle(R.string.title_audio_recording)
        InfoButtonHelper.setupInfoButtonWithText(
            InfoDialogController.Companion,
            parentView,
            R.id.ImageButton_audio_recording_Info,
            ToolbarIconProvider(parentView.context, 2).getStringResourceHtml(parentView.context, R.string.infoText_audio_recording),
            HelpUrls.audioRecordingHelpPath
        )
        parentView.findViewById<Button>(R.id.button_cancel)?.let {
            if (interactive) {
                // Picks the cancel label from the session state in the same way as
                // refreshControls.
                parentView.findViewById<Button>(R.id.button_cancel)?.setText(if (session?.finished == true) R.string.button_delete else android.R.string.cancel)
                it.setOnClickListener(AudioFragmentClickListener(this, 1))
            } else {
                it.visibility = View.GONE
            }
        }
        // Done is wired whether or not the dialog is interactive.
        parentView.findViewById<Button>(R.id.button_done)?.setOnClickListener(AudioFragmentClickListener(this, 0))

        parentView.findViewById<ImageButton>(R.id.imageButton_record)?.let {
            if (interactive) {
                it.isSelected = !notRecording
                it.setOnClickListener(RecordClickListener(this, parentView, 2))
            } else {
                it.visibility = View.GONE
            }
        }
        parentView.findViewById<ImageButton>(R.id.imageButton_pause)?.let {
            it.isSelected = !notPaused
            // Pause is usable only while a player exists.
            setViewEnabled(it, session?.player != null)
            it.setOnClickListener(RecordClickListener(this, parentView, 1))
        }
        parentView.findViewById<ImageButton>(R.id.imageButton_play)?.let {
            it.isSelected = !playStopped
            // Play is usable only after the session reports a finished recording.
            setViewEnabled(it, session?.finished ?: false)
            it.setOnClickListener(RecordClickListener(this, parentView, 0))
        }
        updateFileInfo(parentView)
        updateStatus(parentView)

        // The recording level bar is only shown while recording.
        parentView.findViewById<ViewGroup?>(R.id.recordingLevelBar)?.visibility = View.GONE

        parentView.findViewById<ImageView?>(R.id.icon_purchase)?.run { setOnClickListener(AudioFragmentClickListener(this@AudioRecordFragment, 2)) }
        updateFreeVersionBanner(parentView)

        // A non-null chronometer means the timer was running when the previous view went away, so
        // the new view's chronometer is started with the same base.
        if (chronometer != null) {
            chronometer = parentView.findViewById<View>(R.id.chronometer_time) as Chronometer
            chronometer?.base = recordingStartTime
            chronometer?.start()
        }
        return parentView
    }

    /**
     * Releasing and clearing both media objects stops any recording or playback; shutdownNow also
     * interrupts a running level task.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (Logger2.level() > 0) {
            Logger2.debug("onDestroy", null)
        }

        // Release the recorder and the player.
        session?.let {
            it.recorder?.release()
            it.recorder = null

            it.player?.release()
            it.player = null
        }
        levelExecutor.shutdownNow()
        chronometer?.stop()
    }

    override fun onDetach() {
        super.onDetach()

        if (Logger2.level() > 0) {
            Logger2.debug("onDetach", null)
        }
        listener = noOpListener
    }

    /**
     * Dismissals that did not come through dismissDialog never reach DialogFragment's own
     * handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (Logger2.level() > 0) {
            Logger2.debug("onDismiss", null)
        }
        if (dismissing) {
            super.onDismiss(dialog)
        }
    }

    override fun onStart() {
        super.onStart()

        if (Logger2.level() > 0) {
            Logger2.debug("onStart", null)
        }
        // Paired with onStop, which unregisters this observer.
        viewContainer = ThemeObserver(requireActivity().findViewById<View>(R.id.container))
        updateFreeVersionBanner(view)
    }

    override fun onStop() {
        super.onStop()

        if (Logger2.level() > 0) {
            Logger2.debug("onStop", null)
        }
        viewContainer?.unregister()
        viewContainer = null
    }

    /**
     * Stops level updates before dismissing, and sets the flag before dismiss so onDismiss passes
     * it on; an IllegalStateException from these steps is ignored and leaves the dialog open.
     */
    fun dismissDialog() {
        if (Logger2.level() > 0) {
            Logger2.debug("dismiss", null)
        }

        try {
            setLevelUpdates(false)
            // Explicitly let onDismiss callback know that we are dismissing the dialog
            dismissing = true
            dismiss()
        } catch (ignore: IllegalStateException) {
        }
    }

    companion object {
        /**
         * One shared instance, used as the default and after detach.
         */
        val noOpListener: RecordingCallback = NoOpRecordingCallback()

        @JvmStatic
        fun setViewEnabled(v: View?, enabled: Boolean) {
            if (v != null) {
                v.isEnabled = enabled
            }
        }
    }
}
