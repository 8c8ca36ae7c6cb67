package app.nearby.service;

/**
 * What clients get when they bind to the nearby service (NearbyService implements it); callers
 * cast it to the service to reach its members.
 */
public interface NearbyServiceApi {
   Companion Companion = new Companion();

   /** Companion object of the interface; it holds no state. */
   final class Companion {
   }
}
