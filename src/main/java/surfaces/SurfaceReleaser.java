/*
 * Releases what backed a supplied surface once the camera is done with it, with kind choosing
 * what: kind 0 releases the Surface and then the SurfaceTexture it was made from.
 */
package surfaces;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaser implements Runnable {
    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceReleaser(int kind, Surface surface, SurfaceTexture texture) {
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public final void run() {
        this.surface.release();
        this.texture.release();
    }
}
