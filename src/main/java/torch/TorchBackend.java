/*
 * Switches a torch on and off and reports whether it is on.
 */
package torch;

public interface TorchBackend {
   boolean enableTorch();

   void disableTorch();

   boolean isTorchOn();
}
