/*
 * A ViewModel that loads a Play feature module on demand and exposes the install state as
 * LiveData. getModule returns a cached instance when it has one. Otherwise it checks the installed
 * modules and then whether the class is already in the APK. Only when both checks fail does it
 * suspend on a SplitInstallRequest until a listener resumes it. A session listener is registered
 * in init and removed in onCleared, and postStatus publishes DownloadStatus values. Subclasses
 * supply the feature id, the module name and the factory for the instance.
 */
package app.dynamicmodule

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import logging.Logger2
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

abstract class DynamicModuleViewModel(app: Application) : AndroidViewModel(app) {

  /**
   * Holds the session id of the latest accepted install request; it is written from the task's
   * success listener.
   */
  @JvmField val uniqueSessionId = AtomicInteger()
  private val application: Application = app
  private val statusData = MutableLiveData<DownloadStatus>()
  /** The install state of the module as the screens observe it. */
  val status: androidx.lifecycle.LiveData<DownloadStatus> get() = statusData
  private val listener = ModuleStatusCallback(this)
  val installManager: SplitInstallManager = SplitInstallManagerFactory.create(app)
  private var moduleInstance: Any? = null

  abstract fun getFeatureId(): String

  abstract fun createModuleInstance(): Any
  abstract fun getModuleName(): String

  init {
    installManager.registerListener(listener)
  }

  override fun onCleared() {
    // stop listening for install status updates
    installManager.unregisterListener(listener)
  }

  suspend fun getModule(moduleName: String, moduleClass: String): Any? {
    if (Logger2.level() > 0) {
      Logger2.debug("getModule: module=$moduleName, class=$moduleClass", null)
    }

    if (moduleInstance == null) {
      var available = true
      // the module may not have been installed but it may be available in our APK
      if (!installManager.installedModules.contains(moduleName)) {
        try {
          // initialize=false only checks that the class can be loaded and does not run its static
          // initializers.
          Class.forName(moduleClass, false, javaClass.classLoader)
        } catch (e: ClassNotFoundException) {
          available = suspendCoroutine { continuation ->
            if (Logger2.level() > 0) {
              Logger2.debug("requestModuleInstall: Requesting ${getModuleName()} module install", null)
            }

            val request = SplitInstallRequest.newBuilder()
              .addModule(moduleName)
              .build()

            val task = installManager.startInstall(request)
            // startInstall succeeds once the session is accepted, so createModuleInstance runs
            // right after the request rather than after a finished download.
            task.addOnSuccessListener { sessionId ->
              uniqueSessionId.set(sessionId)
              continuation.resume(true)
            }
            task.addOnFailureListener(InstallFailureListener(this, continuation))
          }
        }
      }
      // When the module is unavailable, moduleInstance stays null and the next call tries again.
      if (available) {
        moduleInstance = createModuleInstance()
      }
    }

    return if (moduleInstance != null) {
      if (Logger2.level() > 0) {
        Logger2.debug("${getModuleName()} Module loaded", null)
      }
      moduleInstance
    } else {
      null
    }
  }

  fun postStatus(state: SplitInstallSessionState, message: Int?, status: Int) {
    // postValue allows calls from any thread. The message is null when no string resource id is
    // given.
    statusData.postValue(
      DownloadStatus(
        status,
        message?.let { application.resources.getString(it) },
        state.bytesDownloaded(),
        state.totalBytesToDownload(),
        state
      )
    )
  }
}
