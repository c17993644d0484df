/*
 * Sets the renderer's frameAvailable flag to true each time the SurfaceTexture reports a new
 * frame; nothing here clears the flag or reads the texture.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class SurfaceTextureFrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final SurfaceRenderer renderer;

    public SurfaceTextureFrameListener(SurfaceRenderer natSurfaceRenderer) {
        this.renderer = natSurfaceRenderer;
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        this.renderer.frameAvailable.set(true);
    }
}
