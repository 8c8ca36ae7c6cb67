package app.multi

import android.app.Activity
import app.core3.AppEnvironment
import com.drarozo.fotoapp.FotoAppApplication
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

/* Left out of the build: imports of the left-out parts; the imports in use stand above.
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.transition.Transition
import androidx.work.impl.WorkDatabase
import arrow.ArrowDrawable
import oblanex.CameraListItem
import oblanex.Filter2
import oblanex.MarkerAddListener
import oblanex.PackManager
import oblanex.SessionEntry
import oblanex.ToastHelper
import bounds.Bound
import checks.Checks
import client.ClientOptions
import client.ContextClient
import itemlisteners.OnItemClickListener
import app.report.CodepointRanges
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fw.androidplot.Plot
import component.AppComponent
import components.BillingTracker
import app.db.CursorHolder
import database.DatabaseCore
import app.db.EntityAdapter
import dbutil.CursorUtils
import deferred.TrackRowBinder
import drawer.ActionBarDelegate
import drawer.ActionBarUtils
import app.core3.AppEnvironment
import environment.IAppEnvironmentProvider
import expandable.ExpandableChild
import inject.InstanceFactory
import insets.ViewClickListener
import app.view.traverse.WindowInsetsCompatBuilder
import java.util.Collections
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger
import jsonsupport.ObjectSupplier
import legend.LegendEntry
import legend.SeriesItem
import listing.AdapterItem
import listing.ListItem
import maps.MapMarkerHandle
import messaging.MessengerCompat
import padding.InsetsPadding
import parcel.ParcelReader
import provide.ValueProvider
import signal.CancelListener
import store.StoreBackend
import app.delegates.ActivityCallback
*/

/* Left out of the build: the library interfaces R8 merged into this holder (action bar delegate, Play Core, gms tasks, insets, JSON ...).
class MultiRoleHolder : ActionBarDelegate, CancelListener, InstanceFactory, ViewClickListener,
    MarkerAddListener, TrackRowBinder, Continuation<Any?, Any?>, ObjectSupplier,
    OnItemClickListener {
*/
class MultiRoleHolder {

  /** Dispatch weight. @type Int */
  @JvmField
  var weight: Int

  /** Primary role. @type Any */
  @JvmField
  var primary: Any? = null

  /** Secondary role. @type Any */
  @JvmField
  var secondary: Any? = null

  constructor(kind: Int) {
    weight = kind
    when (kind) {
      17 -> { primary = AtomicInteger(); secondary = AtomicInteger() }
      23 -> { primary = HashMap<Any, Any>(); secondary = HashMap<Any, Any>() }
    }
  }

  constructor(kind: Int, secondaryValue: Any?, primaryValue: Any?) {
    weight = kind
    secondary = secondaryValue
    primary = primaryValue
  }

  constructor(primaryValue: Any?, secondaryValue: Any?, kind: Int) {
    weight = kind
    primary = primaryValue
    secondary = secondaryValue
  }

/* Left out of the build: constructors of library roles (gms messenger, dagger component, Play Core, WorkManager, androidplot, cardview).
  @Throws(RemoteException::class)
  constructor(binder: IBinder) {
    weight = 8
    val descriptor = binder.interfaceDescriptor
    if ("android.os.IMessenger" == descriptor) {
      primary = Messenger(binder)
      secondary = null
    } else {
      if ("com.google.android.gms.iid.IMessengerCompat" == descriptor) {
        secondary = MessengerCompat(binder)
        primary = null
      } else {
        Log.w("MessengerIpcClient", "Invalid interface descriptor: $descriptor")
        throw RemoteException()
      }
    }
  }

  constructor(component: AppComponent) : this(component, 24)

  constructor(component: AppComponent, kind: Int) {
    weight = kind
    primary = component
    secondary = this
  }

  constructor(target: Any?) {
    weight = 9
    Checks.checkNotNull(target)
    secondary = target
    primary = ArrayList<Any?>()
  }

  constructor(orig: ApertureDefault) {
    weight = 14
    primary = ArrayList<Any?>(orig.moduleNames as List<Any?>)
    secondary = ArrayList<Any?>(orig.languages as List<Any?>)
  }

  constructor(database: WorkDatabase) {
    weight = 0
    primary = database
    secondary = PreferenceAdapter(this, database, 1)
  }

  constructor(backend: StoreBackend) {
    weight = 19
    secondary = Collections.synchronizedMap(HashMap<Any, Any>())
    primary = backend
  }

  constructor(plot: Plot) {
    weight = 26
    primary = plot
    secondary = ArrayList<Any?>(plot.registry.items.size)
  }

  constructor(card: CardView) {
    weight = 2
    secondary = card
  }

*/
  constructor(activity: Activity, kind: Int) {
    weight = kind
    if (kind != 22) {
      primary = activity
    } else {
      primary = activity
      val application = activity.application
      val component = (application as FotoAppApplication).appComponents().appComponent
      secondary = component.environmentProvider.get() as AppEnvironment
    }
  }

/* Left out of the build: constructors and members of library classes R8 merged here (Play Core split install, gms messenger, androidplot, cardview, WorkManager preferences, transitions, gson ...); the project uses only the holder parts above.
  constructor(start: Bound, end: Bound) {
    weight = 10
    if (start.value <= end.value) {
      primary = start
      secondary = end
    } else {
      throw IllegalArgumentException()
    }
  }

  companion object {
    /** Copies the string under [key] from [source] to [target] as [targetKey] when it is not empty. */
    @JvmStatic
    fun copyString(key: String, targetKey: String, source: Bundle, target: Bundle) {
      val value = source.getString(key)
      if (!TextUtils.isEmpty(value)) {
        target.putString(targetKey, value)
      }
    }
  }

  override fun runTransition() {
    (primary as Transition).d()
  }

  override fun onItemClick(source: ListItem, item: AdapterItem, position: Int): Boolean {
    if ((item as ExpandableChild).expanded) {
      (primary as MutableSet<Any?>).add(item)
    }
    return false
  }

  fun addPair(value: Any?, key: String) {
    (primary as MutableList<Any?>).add("$key=$value")
  }

  override fun isHomeAsUpEnabled(): Boolean {
    val bar = (primary as Activity).actionBar
    return bar != null && (bar.displayOptions and 0x00000004) != 0
  }

  fun getLongPreference(key: String): Long? {
    val statement = CursorHolder.obtain(1, "SELECT long_value FROM Preference where `key`=?")
    statement.bindString(1, key)
    (primary as DatabaseCore).assertNotSuspended()
    val cursor = CursorUtils.query(primary as DatabaseCore, statement)
    try {
      if (!cursor.moveToFirst() || cursor.isNull(0)) {
        return null
      } else {
        return cursor.getLong(0)
      }
    } finally {
      cursor.close()
      statement.release()
    }
  }

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompatBuilder): WindowInsetsCompatBuilder {
    val b = primary as ActivityCallback
    val c = secondary as InsetsPadding
    val copy = InsetsPadding()
    copy.start = c.start
    copy.top = c.top
    copy.end = c.end
    copy.bottom = c.bottom
    return b.applyInsets(view, insets, copy)
  }

  override fun get(): Any? {
    val context = (primary as ValueProvider<*>).get() as Context
    val options = (secondary as ValueProvider<*>).get() as ClientOptions
    return ContextClient(context, options)
  }

  override fun getHomeAsUpIndicator(): Drawable? {
    val styledAttributes = getThemedContext().obtainStyledAttributes(
        null,
        intArrayOf(android.R.attr.homeAsUpIndicator),
        android.R.attr.actionBarStyle,
        0)

    val result = styledAttributes.getDrawable(0)
    styledAttributes.recycle()

    return result
  }

  override fun setActionBarIcon(bar: Int) {
    val ab = (primary as Activity).actionBar
    if (ab != null) {
      ActionBarUtils.setDescription(ab, bar)
    }
  }

  fun isCornerOverlapPrevented(): Boolean {
    return (secondary as CardView).preventCornerOverlap
  }

  override fun throwJsonError(): Any? {
    throw com.google.gson.q_2(primary as String)
  }

  override fun getThemedContext(): Context {
    return (primary as Activity).run {
      val bar = actionBar
      if (bar != null) {
        bar.themedContext
      } else this
    }
  }

  fun insertInTransaction(arg: CameraDetailFragment) {
    (primary as DatabaseCore).assertNotSuspended()
    (primary as DatabaseCore).beginTransaction()
    try {
      (secondary as EntityAdapter).insert(arg)
        (primary as DatabaseCore).setTransactionSuccessful()
    } finally {
        (primary as DatabaseCore).endTransaction()
    }
  }

  fun removeEntry(marker: MapMarkerHandle) {
    val v = (secondary as HashMap<Any?, Any?>).get(marker)
    (secondary as HashMap<Any?, Any?>).remove(marker)
    (primary as MutableMap<Any?, Any?>).remove(v)
  }

  fun setPaddingRect(left: Int, top: Int, right: Int, bottom: Int) {
    (secondary as CardView).d.set(left, top, right, bottom)
    CardView.a(
        secondary as CardView,
        left + (secondary as CardView).c.left,
        top + (secondary as CardView).c.top,
        right + (secondary as CardView).c.right,
        bottom + (secondary as CardView).c.bottom)
  }

  override fun setActionBarProperties(indicator: ArrowDrawable, bar: Int) {
    val ab = (primary as Activity).actionBar
    if (ab != null) {
      ActionBarUtils.setIndicator(ab, indicator)
      ActionBarUtils.setDescription(ab, bar)
    }
  }

  fun refreshPlotRegistry() {
    (secondary as ArrayList<*>).clear()
    for (series in (primary as Plot).registry.items as ArrayList<SeriesItem>) {
      (secondary as ArrayList<Any?>).add(LegendEntry().apply { enabled = true; item = series })
    }
  }

  override fun then(task: Task<Any?>): Any? {
    return (primary as Callable<*>).call()
  }

  override fun toString(): String = when (weight) {
      9 -> {
        val sb = StringBuilder(100)
        sb.append(secondary!!.javaClass.simpleName)
        sb.append('{')
        val size = (primary as List<*>).size
        for (i in 0 until size) {
          sb.append((primary as List<*>)[i] as String)
          if (i < size - 1) {
            sb.append(", ")
          }
        }
        sb.append('}')
        sb.toString()
      }

    14 -> {
      java.lang.String.format("SplitInstallRequest{modulesNames=%s,languages=%s}",
          primary as List<*>, secondary as List<*>
      )
    }
    else -> super.toString()
  }

  override fun getResult(): Any? {
    when (weight) {
      12 -> {
        with (primary as Filter2) {
          val extras = secondary as Bundle
          val sessionId = extras.getInt("session_id")
          if (sessionId == 0) {
            return true
          } else if (!sessions.containsKey(sessionId)) {
            return true
          } else {
            val state = sessions[sessionId] as SessionEntry
            if (state.packState.status == 6) {
              return false
            } else {
              val packNames = extras.getStringArrayList("pack_names")
              if (packNames == null || packNames.isEmpty()) {
                throw ToastHelper("Session without pack received.")
              } else {
                val status = extras.getInt(
                    Checks.joinKey("status", packNames[0]))
                return !CodepointRanges.checkStatus(state.packState.status, status)
              }
            }
          }
        }
      }
      else -> {
        val result = (primary as TrackRowBinder).getResult()
        val context = (secondary as CameraListItem).getContext()
        val manager = result as PackManager
        BillingTracker.enableComponent(
            context.packageManager, ComponentName(
            context.packageName,
            "com.google.android.play.core.oblanex.AssetPackExtractionService"))
        BillingTracker.enableComponent(
            context.packageManager, ComponentName(
            context.packageName,
            "com.google.android.play.core.oblanex.ExtractionForegroundService"))
        ParcelReader.requireResult(manager)
        return manager
      }
    }
  }
*/
}
