/*
 * Supplies display text for the flash screen as a no-argument function: kind 0 gives the display
 * name of the flash camera model held by Step1Preset, and any other kind gives the name of
 * Step1Preset's flash profile. GnProfileDialogAction uses a kind-1 instance as the profile
 * selector's current display value.
 */
package app.camera.flash;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.exposure3.CameraModel;
import app.exposure3.FlashProfile;
import app.exposure3.Step1Preset;

public final class FlashSummaryProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    // 0: camera model name, otherwise flash profile name
    public final int kind;
    public final FlashFragment fragment;

    public FlashSummaryProvider(FlashFragment flashFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = flashFragment;
    }

    /**
     * Holds the whole kind split; invoke sends every call here.
     */
    public final CharSequence describe() {
        String str;
        int i = this.kind;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                // While the fragment has no context, for example when it is detached, the text is
                // "n/a" and Step1Preset is not read.
                if (fragment.getContext() == null) {
                    return "n/a";
                }
                CameraModel filmSpeed = Step1Preset.INSTANCE.getFlash();
                // getClass() throws NullPointerException when Step1Preset has no flash model, so
                // only a null display name becomes "n/a".
                filmSpeed.getClass();
                String displayName = filmSpeed.getDisplayName();
                return displayName == null ? "n/a" : displayName;
            default:
                FlashProfile flashProfile = Step1Preset.INSTANCE.flashProfile;
                // With no profile the text is "undefined", and a profile whose name is null shows
                // as an empty string; requireContext throws IllegalStateException if the fragment
                // is detached at this point.
                if (flashProfile != null) {
                    Context requireContext = fragment.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    String str2 = flashProfile.name;
                    if (str2 == null) {
                        str2 = "";
                    }
                    str = str2;
                } else {
                    str = "undefined";
                }
                return str;
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches call describe, which does the kind split itself.
        switch (this.kind) {
            case 0:
                return describe();
            default:
                return describe();
        }
    }
}
