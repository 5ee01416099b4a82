package app.dispatch2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Size;
import android.view.Surface;

import camera.SurfaceRequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherSurfaceTest {
    @Test
    public void suppliedSurfaceReleasedWhenCameraIsDone() {
        SurfaceRequestInfo request = new SurfaceRequestInfo(new Size(640, 480));
        new ActionDispatcher(0).onSurfaceRequested(request);
        Surface surface = request.surface;
        assertTrue(surface.isValid());
        request.finish();
        assertFalse(surface.isValid());
    }
}
