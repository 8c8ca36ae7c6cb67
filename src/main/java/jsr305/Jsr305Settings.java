/*
 * Value object holding a global and a migration report level plus a per-annotation level map,
 * which the constructor always sets to the shared EmptyLevelMap instance. allIgnore is computed
 * once at construction from the two levels. equals, hashCode and toString use the two levels and
 * the map but not allIgnore, which follows from the levels.
 */
package jsr305;

import java.util.Map;

import maps.EmptyLevelMap;
import kotlin.jvm.internal.Intrinsics;

public final class Jsr305Settings {
   public final boolean allIgnore;
   public final ReportLevel globalLevel;
   public final ReportLevel migrationLevel;
   public final Map userDefinedLevels;

   public Jsr305Settings(ReportLevel globalLevel, ReportLevel migrationLevel) {
      super();
      this.globalLevel = globalLevel;
      this.migrationLevel = migrationLevel;
      this.userDefinedLevels = EmptyLevelMap.INSTANCE;
      boolean ignoreAll;
      // True only when both levels are IGNORE; IGNORE globally with any other migration level
      // gives false.
      if (this.globalLevel == ReportLevel.IGNORE && this.migrationLevel == ReportLevel.IGNORE) {
         ignoreAll = true;
      } else {
         ignoreAll = false;
      }

      this.allIgnore = ignoreAll;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof Jsr305Settings)) {
         return false;
      }
      Jsr305Settings other = (Jsr305Settings)o;
      if (this.globalLevel != other.globalLevel) {
         return false;
      }
      if (this.migrationLevel != other.migrationLevel) {
         return false;
      }
      // Intrinsics.areEqual is a null-tolerant equals, so the maps compare by content rather than
      // identity.
      if (!Intrinsics.areEqual(this.userDefinedLevels, other.userDefinedLevels)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // Hash is (global * 31 + migration) * 31 + map. globalLevel is dereferenced directly, so it
      // must be non-null here, while a null migrationLevel counts as 0.
      int result = this.globalLevel.hashCode() * 31;
      ReportLevel migration = this.migrationLevel;
      result = (result + (migration == null ? 0 : migration.hashCode())) * 31;
      return this.userDefinedLevels.hashCode() + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Jsr305Settings(globalLevel=");
      builder.append(this.globalLevel);
      builder.append(", migrationLevel=");
      builder.append(this.migrationLevel);
      // The label printed here differs from the field name userDefinedLevels.
      builder.append(", userDefinedLevelForSpecificAnnotation=");
      builder.append(this.userDefinedLevels);
      builder.append(')');
      return builder.toString();
   }
}
