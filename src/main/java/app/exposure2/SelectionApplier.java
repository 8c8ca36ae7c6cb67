/*
 * Writes a picker choice into DefaultModel: the selected index is looked up in the list that
 * matches kind, and the item is stored as aperture, exposure time or film speed. The three shared
 * instances are the onSelectionChanged callbacks that DialogBuilder sets.
 */
package app.exposure2;

import app.exposure3.ApertureModel;
import app.exposure3.ApertureValue;
import app.exposure3.DefaultApertureSet;
import app.exposure3.DefaultModel;
import app.exposure3.ExposureTimeValue;
import app.exposure3.FilmSpeed;
import app.exposure3.NoFilmSpeed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectionApplier extends Lambda implements Function2 {
   public final int kind;
   public static final SelectionApplier APERTURE_APPLIER = new SelectionApplier(0);
   public static final SelectionApplier EXPOSURE_APPLIER = new SelectionApplier(1);
   public static final SelectionApplier ISO_APPLIER = new SelectionApplier(2);

   public SelectionApplier(int kind) {
      super(2);
      this.kind = kind;
   }

   /**
    * The text argument is only null-checked. The index alone picks the item, so it must refer to
    * the same list the dialog showed.
    */
   public final void applySelection(final int selectedItem, final String text) {
      switch(this.kind) {
      case 0:
         Intrinsics.checkNotNullParameter(text, "<anonymous parameter 1>");
         DefaultModel.INSTANCE.setAperture((ApertureValue)ApertureModel.INSTANCE.getItem(selectedItem));
         break;
      case 1:
         Intrinsics.checkNotNullParameter(text, "<anonymous parameter 1>");
         // The DefaultApertureSet item is cast to ExposureTimeValue, so that list must hold
         // exposure times or the cast throws ClassCastException.
         DefaultModel.INSTANCE.setExposureTime((ExposureTimeValue)DefaultApertureSet.INSTANCE.getItem(selectedItem));
         break;
      default:
         Intrinsics.checkNotNullParameter(text, "<anonymous parameter 1>");
         DefaultModel.INSTANCE.setFilmSpeed((FilmSpeed)NoFilmSpeed.INSTANCE.getItem(selectedItem));
      }

   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      this.applySelection(((Number)p1).intValue(), (String)p2);
      return Unit.INSTANCE;
   }
}
