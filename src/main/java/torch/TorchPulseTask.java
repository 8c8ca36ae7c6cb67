/*
 * Runs on an AsyncTask worker thread. It turns the torch on with a null context, waits
 * pulseDelayMs (200 ms), then turns it off. Both calls are silent, so no LiveData update happens
 * off the main thread. The turnOff call still cancels any countdown that was already running on
 * the manager.
 */
package torch;

import android.os.AsyncTask;

// Switches the torch on and off once without starting a countdown or broadcasting
public final class TorchPulseTask extends AsyncTask {
   public final TorchManager manager;
   public final int pulseDelayMs;

   public TorchPulseTask(TorchManager manager) {
      super();
      this.manager = manager;
      this.pulseDelayMs = 200;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Void[])params, "arg0");
      TorchManager manager = this.manager;
      // If enabling fails, the sleep and turnOff below still run.
      manager.turnOn(null, true);

      try {
         Thread.sleep(this.pulseDelayMs);
      } catch (InterruptedException e) {
      }

      // The null context is only acceptable because silent skips every use of it.
      manager.turnOff(null, true);
      return null;
   }

   @Override
   public final void onPostExecute(Object result) {
      Integer value = (Integer)result;
   }
}
