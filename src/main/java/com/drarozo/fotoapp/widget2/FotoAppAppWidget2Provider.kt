/*
 * Runs a home-screen widget whose shared helpers live in the companion object and are created
 * lazily by setup, which every broadcast handler calls first. onReceive sends location service
 * broadcasts into the LoggingController as ServiceState values. It sends button clicks, identified
 * by a numeric id in the intent data, to the torch helper or the controller, and then calls
 * updateWidget. buildRemoteViews reads the same shared state to choose the layout, wire the click
 * intents, and set the tracking icons, label and accessibility text. onDisabled drops the shared
 * objects, so the next setup rebuilds them and requests a fresh service status.
 */
package com.drarozo.fotoapp.widget2

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.RemoteViews
import app.core3.AppConfig
import app.tracking2.LoggingController
import app.tracking2.LoggingStateLabels
import app.tracking2.ServiceState
import app.widget.TorchOrAppButton
import logging.Logger2
import callbacks2.StartupCallbacks
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService
import com.drarozo.android.fw.widget.ButtonWidgetProvider
import com.drarozo.fotoapp.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photo.BroadcastCommand
import torch.TorchManager
import torch.TorchUtils

/**
 * Widget provider with an app button, a torch button and tracking start/stop buttons.
 */
class FotoAppAppWidget2Provider : ButtonWidgetProvider() {

  /**
   * State lives here rather than in a provider instance, so every provider object in the process
   * shares it and it persists between broadcasts until onDisabled clears it.
   */
  companion object {
    // button ids carried in the click intents' data
    private const val BUTTON_TORCH = 0
    private const val BUTTON_TR_STOP = 1
    private const val BUTTON_TR_START = 2

    /**
     * Click codes passed to LoggingController.onButtonPressed by the stop and start button
     * handlers in onReceive.
     */
    private const val STATE_CLICK_START_LOGGING = 1
    private const val STATE_CLICK_STOP_LOGGING = 2

    /**
     * Combined with Logger2.level() > 0 to gate the more verbose debug lines.
     */
    private val debug = AppConfig.debugEnabled

    /**
     * Coroutines run on the main thread; the handler catches an uncaught failure and only logs it
     * when logging is on.
     */
    private val scope = CoroutineScope(
      CoroutineExceptionHandler { _, throwable ->
        if (Logger2.level() > 0) {
          Logger2.warn("widget coroutine failed", throwable)
        }
      } + Dispatchers.Main
    )

    private val startupCallbacks = StartupCallbacks()

    /**
     * Drawable ids chosen per logging state in buildRemoteViews; startIcon is also the source of
     * the red tinted bitmap.
     */
    private val startIcon = R.drawable.icon_fab_tracking_start
    private val pauseIcon = R.drawable.icon_fab_tracking_pause
    private val resumeIcon = R.drawable.icon_fab_tracking_resume
    private val stopIcon = R.drawable.icon_fab_tracking_stop
    private val stopInactiveIcon = R.drawable.icon_fab_tracking_stop_inactive
    /**
     * Cache for tintedStartIcon; onDisabled does not clear it, so it is reused for the rest of the
     * process.
     */
    private var trackingBitmap : Bitmap? = null

    /**
     * Null until setup runs and again after onDisabled; buildRemoteViews logs a warning and
     * onReceive delegates to the base class while it is null.
     */
    private var loggingController: LoggingController? = null
    private var torchButton: TorchOrAppButton? = null
    private var appButton: TorchOrAppButton? = null

    /**
     * Fills a template with the tracking label and either the 'turning on' or the 'on' state
     * string; both tracking buttons get the same text.
     */
    private fun describeState(context: Context, isTurningOn: Boolean): String {
      val gadget = context.getString(R.string.gadget_tracking)
      val state = context.getString(if (isTurningOn) R.string.gadget_state_turning_on else R.string.gadget_state_on)

      return context.getString(R.string.gadget_state_template, gadget, state)
    }

    /**
     * Each object is created at most once until onDisabled clears it; creating the controller also
     * sends a status request so the controller can learn the current service state.
     */
    private fun setup(context: Context) {
      if (Logger2.level() > 0) {
        Logger2.debug("setup", null)
      }

      if (loggingController == null) {
        loggingController = synchronized(this) {
          LoggingController(startupCallbacks)
        }
        refresh(context)
      }

      if (appButton == null) {
        appButton = TorchOrAppButton(3)
      }

      if (torchButton == null) {
        // TorchUtils is initialised before the torch button is created.
        TorchUtils.initInstance(context)
        torchButton = TorchOrAppButton(4)
      }
    }

    /**
     * The request is not awaited; onReceive handles a BROADCAST_CMD_STATUS broadcast whose data
     * carries log and track flags.
     */
    private fun refresh(context: Context) {
      scope.launch {
        FusedLocationTrackingService.requestStatus(context)
      }
    }

    /**
     * The context is passed on as a FragmentActivity only when it is one, otherwise as null.
     */
    fun turnOnTorch(context: Context) {
      scope.launch {
        TorchUtils.requestPermissions(context as? androidx.fragment.app.FragmentActivity)
      }
    }
  }

  override fun buildRemoteViews(context: Context): RemoteViews {
    if (debug && Logger2.level() > 0) {
      Logger2.debug("buildUpdate: start", null)
    }

    val packageName: String = context.packageName

    // Devices without a flash get the layout without a torch button, and the torch click intent
    // and torch view update below are skipped.
    val layoutId: Int
    if (TorchUtils.hasFlash(context)) {
      layoutId = R.layout.appwidget2_fotoapp
    } else {
      layoutId = R.layout.appwidget2_fotoapp_no_torch
    }

    val rv = RemoteViews(packageName, layoutId)

    // set up button events

    val intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
    // If the package has no launch intent, the app button is left without a click action.
    if (intent != null) {
      rv.setOnClickPendingIntent(
        R.id.btn_app, PendingIntent.getActivity(
          context,
          0, intent, PendingIntent.FLAG_IMMUTABLE
        )
      )
    } else if (Logger2.level() > 0) {
      Logger2.warn("buildUpdate: can't get app intent", null)
    }
    if (TorchUtils.hasFlash(context)) {
      rv.setOnClickPendingIntent(
        R.id.btn_torch,
        ButtonWidgetProvider.createPendingIntent(BUTTON_TORCH, context, FotoAppAppWidget2Provider::class.java)
      )
    }

    // The stop and start buttons are wired on both layouts; onReceive decodes their ids from the
    // intent data.
    rv.setOnClickPendingIntent(
      R.id.btn_tr_stop,
      ButtonWidgetProvider.createPendingIntent(BUTTON_TR_STOP, context, FotoAppAppWidget2Provider::class.java)
    )

    rv.setOnClickPendingIntent(
      R.id.btn_tr_start,
      ButtonWidgetProvider.createPendingIntent(BUTTON_TR_START, context, FotoAppAppWidget2Provider::class.java)
    )

    // update buttons

    var ok: Boolean

    // The helper buttons write their own views into rv; a missing helper only logs a warning, and
    // the remaining views are still set.
    if (TorchUtils.hasFlash(context)) {
      ok = true
      val torch = torchButton
      if (torch != null) {
        torch.updateViews(context, rv)
      } else {
        ok = false
      }

      if (!ok) {
        if (Logger2.level() > 0) {
          Logger2.warn("updateButtons: torch error", null)
        }
      }
    }

    ok = true
    val app = appButton
    if (app != null) {
      app.updateViews(context, rv)
    } else {
      ok = false
    }

    if (!ok) {
      if (Logger2.level() > 0) {
        Logger2.warn("updateButtons: app state error", null)
      }
    }

    // Without a controller, the tracking icons, label and descriptions keep whatever the layout
    // defines.
    val controller = loggingController
    if (controller != null) {
      val loggingState = controller.state

      if (debug && Logger2.level() > 0) {
        Logger2.debug("setImageViewResources: start, loggingState= " + loggingState, null)
      }

      val txtTracking = LoggingStateLabels.stateLabel(context, loggingState)

      var startIconId = pauseIcon
      var stopIconId = stopIcon
      var newBitmap: Bitmap? = null
      var turningOn = false

      // Pick icons and description by the logging state's ordinal
      when (loggingState - 1) {
        // Example: state 3 or 7 gives 2 or 6 here, which shows the start icon, the inactive stop
        // icon and the 'turning on' description.
        2, 6 -> {
          startIconId = startIcon
          stopIconId = stopInactiveIcon
          turningOn = true
        }

        // State 5 keeps the pause and stop icons but describes tracking as turning on.
        4 -> {
          turningOn = true
        }

        // State 6 shows resume instead of pause on the start button.
        5 -> {
          startIconId = resumeIcon
        }

        // State 4 keeps the pause and stop icons with the 'on' description.
        3 -> {
        }

        else -> {
          // Any other state, such as 1 or 2, shows the red bitmap; startIconId is then unused
          // because a non-null bitmap takes precedence below.
          newBitmap = tintedStartIcon(context)
          startIconId = startIcon
          stopIconId = stopInactiveIcon
        }
      }

      // apply the tracking button state in a widget
      if (newBitmap != null) {
        rv.setImageViewBitmap(R.id.img_tr_start, newBitmap)
      } else {
        rv.setImageViewResource(R.id.img_tr_start, startIconId)
      }
      rv.setImageViewResource(R.id.img_tr_stop, stopIconId)

      rv.setTextViewText(R.id.txt_tracking, txtTracking)

      rv.setContentDescription(R.id.btn_tr_start, describeState(context, turningOn))
      rv.setContentDescription(R.id.btn_tr_stop, describeState(context, turningOn))
    } else if (Logger2.level() > 0) {
      Logger2.warn("updateButtons: tracking error", null)
    }
    return rv
  }

  // Tints the start icon red, keeping each pixel's alpha; the result is cached.
  private fun tintedStartIcon(context: Context): Bitmap {
    val tIcon = trackingBitmap
    if (tIcon != null) {
      return tIcon
    }

    // A pixel that is exactly Color.TRANSPARENT is copied; every other pixel takes red's hue,
    // saturation and value with its own alpha, so a grey pixel with alpha 0x80 becomes red with
    // alpha 0x80.
    val bitmapIn = BitmapFactory.decodeResource(context.resources, startIcon)
    val w = bitmapIn.width
    val h = bitmapIn.height
    val intToColor = FloatArray(3)
    val intColorRed = FloatArray(3)
    val bitmapOut = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    for (i in 0 until h) {
      for (j in 0 until w) {
        val inColor = bitmapIn.getPixel(j, i)
        if (inColor == Color.TRANSPARENT) {
          bitmapOut.setPixel(j, i, inColor)
          continue
        }
        Color.colorToHSV(inColor, intToColor)
        Color.colorToHSV(Color.RED, intColorRed)
        val outHSVcolor = intColorRed
        val outColor = Color.HSVToColor(Color.alpha(inColor), outHSVcolor)
        bitmapOut.setPixel(j, i, outColor)
      }
    }
    // Later builds return this bitmap without decoding again.
    trackingBitmap = bitmapOut
    return bitmapOut

  }

  override fun onEnabled(context: Context) {
    if (Logger2.level() > 0) {
      Logger2.debug("onEnabled", null)
    }

    // On a first setup the status request is sent twice, once inside setup and once here.
    setup(context)
    refresh(context)
  }

  override fun onReceive(context: Context, intent: Intent) {
    val action = intent.action
    if (Logger2.level() > 0) {
      Logger2.debug("onReceive: action=$action", null)
    }

    setup(context)

    // The 'cmd' extra, 0 when absent, is looked up in byCode; an unknown code gives null and falls
    // to the empty else.
    if (action != null && FusedLocationTrackingService.getProcessedAction(context) == action) {
      if (debug && Logger2.level() > 0) {
        Logger2.debug("onReceive: BROADCAST_FILTER - Location Tracking", null)
      }
      val extras = intent.extras
      if (extras != null) {
        val command = extras.getInt("cmd", 0)
        val cmd: BroadcastCommand? = BroadcastCommand.Companion.byCode[command]
        if (debug && Logger2.level() > 0) {
          Logger2.debug("handleLocationTrackingServiceMessage: ${cmd?.name}", null)
        }
        when (cmd) {
          BroadcastCommand.BROADCAST_CMD_STOP_LOGGING -> {
            // A stop broadcast carries no data, so the controller gets logging off and a null
            // tracking flag.
            loggingController?.onServiceStateChanged(ServiceState(false, null))
          }
          BroadcastCommand.BROADCAST_CMD_STATUS -> {
            val data = extras.getBundle("data")
            val c = loggingController
            if (data != null && c != null) {
              // getBoolean returns false for a missing key, so a bundle without these keys reports
              // both flags off.
              val log = data.getBoolean("log")
              val track = data.getBoolean("track")
              c.onServiceStateChanged(ServiceState(log, track))
            } else {
              if (Logger2.level() > 0) {
                Logger2.warn("handleLocationTrackingServiceMessage: BROADCAST_CMD_STATUS - BROADCAST_DATA missing", null)
              }
            }
          }
          // Start and restart commands are handled like a status update, from the same log and
          // track flags.
          BroadcastCommand.BROADCAST_CMD_START_LOGGING, BroadcastCommand.BROADCAST_CMD_START_TRACKING, BroadcastCommand.BROADCAST_CMD_RESTART_LOGGING -> {
            val data = extras.getBundle("data")
            val c = loggingController
            if (data != null && c != null) {
              val log = data.getBoolean("log")
              val track = data.getBoolean("track")
              c.onServiceStateChanged(ServiceState(log, track))
            } else {
              if (Logger2.level() > 0) {
                Logger2.warn("handleLocationTrackingServiceMessage: BROADCAST_CMD_START_* - BROADCAST_DATA missing", null)
              }
            }
          }
          else -> {}
        }
      }
    } else if (action != null && TorchUtils.getTorchAction(context) == action) {
      if (debug && Logger2.level() > 0) {
        Logger2.debug("onReceive: BROADCAST_FILTER - TorchLight", null)
      }
      // Torch broadcasts change no state here; they only lead to the updateWidget call below.
      intent.extras
    } else {
      val data = intent.data
      // A click is recognised by CATEGORY_ALTERNATIVE plus data whose scheme-specific part is the
      // button id; any other intent, or any intent before a controller exists, goes to the base
      // class and returns without updateWidget.
      if (loggingController == null || !intent.hasCategory(Intent.CATEGORY_ALTERNATIVE) || data == null) {
        super.onReceive(context, intent)
        return
      }

      when (Integer.parseInt(data.schemeSpecificPart)) {
        BUTTON_TORCH -> {
          if (!TorchUtils.hasFlash(context)) {
            super.onReceive(context, intent)
            return
          }

          // With permission, the torch helper toggles; without it, only a permission request is
          // made.
          if (TorchUtils.hasPermissions(context)) {
            torchButton?.toggle(context)
          } else {
            turnOnTorch(context)
          }
        }
        BUTTON_TR_STOP -> {
          if (debug && Logger2.level() > 0) {
            Logger2.debug("onReceive: BUTTON_TR_STOP", null)
          }
          loggingController?.onButtonPressed(context, STATE_CLICK_STOP_LOGGING)
        }
        BUTTON_TR_START -> {
          if (debug && Logger2.level() > 0) {
            Logger2.debug("onReceive: BUTTON_TRACKING", null)
          }
          loggingController?.onButtonPressed(context, STATE_CLICK_START_LOGGING)
        }
        else -> {
          super.onReceive(context, intent)
          return
        }
      }
    }
    // Reached by every path not delegated to the base class, including ignored service commands.
    updateWidget(context)
  }

  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    if (Logger2.level() > 0) {
      Logger2.debug("onUpdate", null)
    }

    // Same preparation as onEnabled before the base class handles the update.
    setup(context)
    refresh(context)

    super.onUpdate(context, appWidgetManager, appWidgetIds)
  }

  override fun onDeleted(context: Context, appWidgetIds: IntArray) {}
  override fun onDisabled(context: Context) {
    // Dropping these makes the next setup recreate them and send a new status request.
    loggingController = null
    appButton = null
    torchButton = null
  }
}
