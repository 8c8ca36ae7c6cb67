/*
 * Holds an EnumMap of levels, keeping the reference passed to the constructor.
 */
package jsr305;

import java.util.EnumMap;

public final class Jsr305EnumSettings {
   public final EnumMap levels;

   public Jsr305EnumSettings(EnumMap levels) {
      super();
      this.levels = levels;
   }
}
