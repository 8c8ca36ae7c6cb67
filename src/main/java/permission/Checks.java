package permission;

/**
 * Names built once from the package name and shared by the torch broadcasts.
 */
public final class Checks {
   /**
    * The signature permission "<package>.permission.GLOBAL" that receivers of the app's own
    * broadcasts must hold; null until the first broadcast builds it.
    */
   public static String globalPermission;

   private Checks() {
   }
}
