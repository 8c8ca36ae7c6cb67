/*
 * One object serves several framework hooks: a ViewModel factory, a preference summary provider,
 * an injection provider, logging and list callbacks, and an SQLite open-helper factory. Logging
 * requests are handed to coroutines on the widget provider's scope, place lists become default
 * saved locations, and install status codes become log lines. A synchronized companion accessor
 * lazily creates a shared instance, and a companion helper rebuilds a SavedStateHandle from a
 * restored bundle or from default values. Many members just return their input or a constant, or
 * do nothing.
 */
package callbacks2

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.tracking2.LoggingCallback
import app.ui.ListCallback
import javax.inject.Provider
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.widget2.FotoAppAppWidget2Provider
import app.tracking.Singleton
import app.kml2.PlaceInfo
import kotlinx.coroutines.launch
import location.DefaultLocations
import location.SavedLocation
import logging.Logger2
import widgetwork.PauseLoggingWork
import widgetwork.StartLoggingWork
import widgetwork.StopLoggingWork
import widgetwork.requestState
import widgetwork.scope
import java.io.IOException
import java.io.OutputStream

open class StartupCallbacks() :
	ViewModelProvider.Factory, Preference.SummaryProvider<Preference>, Provider<Any>,
	LoggingCallback, ListCallback,
	SupportSQLiteOpenHelper.Factory
{
	// The kind argument is ignored; construction delegates to the no-argument constructor.
	constructor(kind: Int) : this()

	// Returns the given method unchanged, null included.
	fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod? = method

	// Reflectively looks up a constructor taking one primitive boolean, opens it even if private,
	// and calls it with true; a ViewModel class without such a constructor fails with
	// NoSuchMethodException.
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor(Boolean::class.javaPrimitiveType).apply { isAccessible = true }.newInstance(true)

	// The extras are ignored, so both create overloads build the model the same way.
	override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)

	fun b(): String? = null

	fun f(): Long = 0L

	// Maps install result codes to names, with 9 and unknown codes giving the empty string; for 6,
	// 7 and 8 the value must be a Throwable or null or the cast throws, so m(7, ioException) logs
	// RESULT_IO_EXCEPTION with its stack trace while m(1, null) logs nothing.
	fun m(code: Int, value: Any?) {

		val statusString = when (code) {
			1 -> "RESULT_INSTALL_SUCCESS"
			2 -> "RESULT_ALREADY_INSTALLED"
			3 -> "RESULT_UNSUPPORTED_ART_VERSION"
			4 -> "RESULT_NOT_WRITABLE"
			5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
			6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
			7 -> "RESULT_IO_EXCEPTION"
			8 -> "RESULT_PARSE_EXCEPTION"
			10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
			11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
			else -> ""
		}

		// Only the missing profile, IO and parse results are logged, as errors.
		if (code == 6 || code == 7 || code == 8) {
			Log.e("ProfileInstaller", statusString, value as Throwable?)
		}
	}

	fun reusesMonitors() = false

	fun d(first: Any?, second: Any?) {}

	// Each call builds a fresh framework factory and delegates to it.
	override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
		return FrameworkSQLiteOpenHelperFactory().create(configuration)
	}

	// Returns Singleton.instance when set and throws NullPointerException while it is null.
	override fun get(): Any {
		return Singleton.instance
			?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
	}

	fun j() {}

	fun k() {}

	fun setStateActive(active: Boolean) {}
	fun setStateEnabled(enabled: Boolean) {}
	fun setStateLoaded(loaded: Boolean) {}
	fun setStateVisible(visible: Boolean) {}

	fun resetState() {}

	fun refreshState() {}

	// The preference must be a ListPreference or the cast throws; a null or empty entry shows the
	// not_set string, otherwise the chosen entry's label.
	override fun provideSummary(preference: Preference): CharSequence? {

		val listPreference = preference as ListPreference
		return when {
			TextUtils.isEmpty(listPreference.entry) ->
				listPreference.context.getString(R.string.not_set)
			else -> listPreference.entry
		}
	}

	// Each logging request only launches a coroutine on the provider's scope and returns at once,
	// so the work runs afterwards rather than within this call.
	override fun stopLogging(context: Context) {

		FotoAppAppWidget2Provider.scope.launch(block = StopLoggingWork(context, null))
	}

	override fun startLogging(context: Context) {

		FotoAppAppWidget2Provider.scope.launch(block = StartLoggingWork(context, null))
	}

	override fun pauseLogging(context: Context) {

		FotoAppAppWidget2Provider.scope.launch(block = PauseLoggingWork(context, null))
	}

	// Unlike the other three, resuming launches no work and only asks the widget provider for the
	// current state; the debug line is written only when the log level is above zero.
	override fun resumeLogging(context: Context) {

		if (Logger2.level > 0) Logger2.debug("callback - request state", null)
		FotoAppAppWidget2Provider.requestState(context)
	}

	fun getFilters(filters: Array<InputFilter>): Array<InputFilter> = filters

	// Throws NameNotFoundException when the package is not installed; the returned array comes
	// straight from the package info and may be null.
	@Throws(PackageManager.NameNotFoundException::class)
	fun getSigningSignatures(manager: PackageManager, packageName: String): Array<Signature>? {

		val packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
		return packageInfo.signatures
	}

	@Throws(IOException::class)
	fun writeTo(stream: OutputStream) {
		stream.flush()
	}

	// The unchecked cast means an element that is not a PlaceInfo throws ClassCastException inside
	// the loop; places without a location are skipped, so three places with one missing location
	// add two entries in a single addAll.
	@Suppress("UNCHECKED_CAST")
	override fun onItemsReady(places: ArrayList<*>) {

		val savedLocations = ArrayList<SavedLocation>()
		for (place in places as ArrayList<PlaceInfo>) {
			val placeLocation = place.location
			if (placeLocation != null) {
				savedLocations.add(SavedLocation(place.name, placeLocation, place.region, null))
			}
		}
		DefaultLocations.defaultInstance.addAll(savedLocations)
	}

	companion object {

		/**
		 * getInstance reads and writes only sharedInstance.
		 */
		@JvmField
		var sharedInstance: StartupCallbacks? = null
		@JvmField
		var cachedInstance: StartupCallbacks? = null
		@JvmField
		var backupInstance: StartupCallbacks? = null
		@JvmField
		var fallbackInstance: StartupCallbacks? = null

		/**
		 * Synchronized so that concurrent first calls create just one instance; every later call
		 * returns that same object.
		 */
		@JvmStatic
		@Synchronized
		fun getInstance(): StartupCallbacks {
			sharedInstance ?: run {
				sharedInstance = StartupCallbacks()
			}
			return sharedInstance!!
		}

		// Applies the migrations, then runs every collected clean-up; the first clean-up failure
		// is rethrown with the later ones attached as suppressed exceptions.
		/* Left out: a copy of DataStore's internal migration runner (InitializerApi is internal to datastore-core); nothing calls it.
		@JvmStatic
		suspend fun runMigrations(owner: StartupCallbacks, migrations: List<Any?>, api: h1.e0_2<Any?>) {

			val cleanUps = ArrayList<suspend () -> Unit>()
			// Migration code fills cleanUps, which then run in collection order after api.a
			// returns, each one even if an earlier one failed.
			api.a(h1.g_2(migrations, cleanUps, null))

			var cleanUpFailure: Throwable? = null
			for (cleanUp in cleanUps) {
				try {
					cleanUp()
				} catch (exception: Throwable) {
					val failure = cleanUpFailure
					if (failure == null) {
						cleanUpFailure = exception
					} else {
						failure.addSuppressed(exception)
					}
				}
			}
			cleanUpFailure?.let { throw it }
		} */

		@JvmStatic
		fun restoreSavedState(state: Bundle?, designatedSafe: Bundle?): SavedStateHandle {

			// Without a restored bundle, the defaults are copied key by key into a new map; with
			// neither bundle, an empty handle results.
			return if (state == null) {
				if (designatedSafe == null) {
					SavedStateHandle()
				} else {
					val savedState = HashMap<String, Any?>()
					for (key in designatedSafe.keySet()) savedState[key] = designatedSafe.get(key)

					SavedStateHandle(savedState)
				}
			} else {
				// A restored bundle must hold parallel keys and values lists of equal size;
				// otherwise error throws IllegalStateException.
				val keys = state.getParcelableArrayList<Parcelable>("keys")
				val values = state.getParcelableArrayList<Parcelable>("values")
				if (keys == null || values == null || keys.size != values.size) {
					error("Invalid bundle passed as restored state")
				}

				// The LinkedHashMap keeps key order and pairs key i with value i, so keys [a, b]
				// and values [x, y] give {a=x, b=y}; a key that is not a String throws on the
				// cast.
				val savedState = LinkedHashMap<String, Any?>()
				for ((i, key) in keys.withIndex()) savedState[key as String] = values[i]
				SavedStateHandle(savedState)
			}
		}
	}
}
