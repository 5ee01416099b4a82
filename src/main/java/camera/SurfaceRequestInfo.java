/*
 * A camera's request for a surface of the given resolution. The supplier answers with
 * supplySurface; once the camera is done with the surface, finish runs the supplier's release task
 * on the supplier's executor.
 */
package camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class SurfaceRequestInfo {
    public final Size resolution;
    public Surface surface;
    private Executor releaseExecutor;
    private Runnable releaseTask;

    public SurfaceRequestInfo(Size resolution) {
        this.resolution = resolution;
    }

    public void supplySurface(Surface surface, Executor executor, Runnable onDone) {
        this.surface = surface;
        this.releaseExecutor = executor;
        this.releaseTask = onDone;
    }

    /**
     * Called by the camera when it no longer uses the supplied surface.
     */
    public void finish() {
        if (this.releaseTask != null) {
            this.releaseExecutor.execute(this.releaseTask);
            this.releaseTask = null;
        }
    }
}
