/*
 * Supplies startup actions as a list and an array, and reloads them.
 */
package app.startup;

import java.util.List;

public interface AppConfig {

   List getActions();

   StartupCardItem[] getActionArray();
   void reload();
}
