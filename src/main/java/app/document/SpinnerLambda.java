package app.document;

import kotlin.jvm.functions.Function2;

import app.camera.NamedValue;
import app.camera.ResultType;
import app.camera.flash.FlashFragment;
import app.camera.flash.FlashManualFragment;

// import app.common.Node; (kind 4 only, left out below)
import kotlin.jvm.internal.Intrinsics;
// import app.common.Segment; (kind 4 only, left out below)

// import app.dof2.FocusController; (is app.dof2.DofController, DofController.model's type)

import app.exposure.DofController;

import app.exposure3.CameraSettings;
import app.exposure3.DefaultAperture;
import app.exposure3.ExposureModel2;
import app.exposure3.FlashProfile;
import app.exposure3.Step1Preset;

// import app.functions.CameraRecord; (kind 4 only, left out below)
import kotlin.jvm.internal.Lambda;

// import app.lookup.LookupEntry; (default kind compares plain objects)
// import app.lookup.LookupKey; (default kind compares plain objects)

import kotlin.Unit;

import java.util.List;

/**
 * kind selects the behaviour and how receiver and target are cast. A kind paired with the wrong
 * argument types fails with ClassCastException.
 */
public final class SpinnerLambda extends Lambda implements Function2 {
  public final Object receiver;
  public final Object target;
  public final int kind;

  public SpinnerLambda(int kind, Object receiver, Object target) {
    super(2);
    this.receiver = receiver;
    this.target = target;
    this.kind = kind;
  }

  /**
   * selection indexes receiver's list for kinds 0, 2 and 3, and DofController.dofOptions for kind
   * 1. Out of range throws.
   */
  public final void onItemSelected(int selection, String string) {
    Object v = target;
    switch (kind) {
      case 0: {
        Intrinsics.checkParameterIsNotNull(string, "<anonymous parameter 1>");
        List<NamedValue> r = (List<NamedValue>) this.receiver;
        NamedValue nv = r.get(selection);
        double selected = nv.value;
        // -1 is the folder-view entry, matching FolderSpinnerLambda's folder-mode index; any other
        // value is a folder index.
        if (selected == -1) {
          ((DocumentModel) v).showFolderView();
        } else {
          ((DocumentModel) v).selectItem((int) selected);
        }
        return;
      }
      case 1: {
        Intrinsics.checkParameterIsNotNull(string, "<anonymous parameter 1>");
        DofController dc = (DofController) this.receiver;
        NamedValue nv = (NamedValue) DofController.dofOptions.get(selection);
        (dc.model)
         .setFocusDistance(nv.value, (ResultType) v);
        return;
      }
      case 2: {
        Intrinsics.checkParameterIsNotNull(string, "<anonymous parameter 1>");
        CameraSettings exposureModel = Step1Preset.INSTANCE;
        List<FlashProfile> r = (List<FlashProfile>) this.receiver;
        FlashProfile flashProfile = r.get(selection);
        ResultType dataContext = ((FlashFragment) v).myDataContext;
        if (dataContext == null) {
          Intrinsics.throwUninitializedPropertyAccessException("myDataContext");
          throw null;
        }
        // Kind 2 applies the profile to Step1Preset; the default case applies it to
        // DefaultAperture.
        exposureModel.setAperture(flashProfile, dataContext);
        return;
      }
      default: {
        Intrinsics.checkParameterIsNotNull(string, "<anonymous parameter 1>");
        ExposureModel2 exposureModel = DefaultAperture.INSTANCE;
        List<FlashProfile> r = (List<FlashProfile>) this.receiver;
        FlashProfile flashProfile = r.get(selection);
        ResultType dataContext = ((FlashManualFragment) v).myDataContext;
        if (dataContext == null) {
          Intrinsics.throwUninitializedPropertyAccessException("myDataContext");
          throw null;
        }
        exposureModel.setAperture(flashProfile, dataContext);
        return;
      }
    }
  }

  @Override
  public Object invoke(Object first, Object second) {
    Unit r = Unit.INSTANCE;
    Object receiver = this.receiver;
    Object target = this.target;
    Object v = target;
    switch (kind) {
      case 0:
      case 1:
      case 2:
      case 3: {
        // Kinds 0 to 3 receive a position and a label from a spinner.
        int selection = ((Number) first).intValue();
        String string = (String) second;
        onItemSelected(selection,string);
        return r;
      }
      /* Kind 4 left out: a merged library lambda (Segment/Node/CameraRecord) that no caller creates.
      case 4: {
        Intrinsics.checkParameterIsNotNull(first, "<anonymous parameter 0>");
        Segment element = (Segment) second;
        Intrinsics.checkParameterIsNotNull(element, "element");
        Node[] arr = (Node[]) receiver;
        // Post-increment stores at the current index, then advances it; index 2 writes arr[2] and
        // leaves 3. Running past arr throws ArrayIndexOutOfBoundsException.
        int idx = ((CameraRecord) v).index++;
        arr[idx] = element;
        return r;
      }
      */
      default: {
        // Other kinds return true only when first equals receiver and second equals target.
        return Boolean.valueOf((Intrinsics.areEqual(first, receiver))
          && (Intrinsics.areEqual(second, v)));
      }
    }
  }
}
