/*
 * Links the fragment's TextureView lifecycle to camera setup: a new surface triggers
 * setUpCameraOutputs with the view's size, and a resize triggers configureTransform with the new
 * size.
 */
package zenrazo;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import kotlin.jvm.internal.Intrinsics;

public final class SurfaceTextureCallback implements TextureView.SurfaceTextureListener {
    public final ZenrazoFragment this$0;

    public SurfaceTextureCallback(ZenrazoFragment receiver$0) {
        this.this$0 = receiver$0;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        ZenrazoFragment.Companion companion = ZenrazoFragment.Companion;
        this.this$0.setUpCameraOutputs(width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        ZenrazoFragment.Companion companion = ZenrazoFragment.Companion;
        this.this$0.configureTransform(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        // Returning true tells the TextureView to release the SurfaceTexture itself after this
        // call.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // Frame updates need no handling.
        Intrinsics.checkNotNullParameter(texture, "texture");
    }
}
