/*
 * Checks that ActionDispatcher with kind 0, given a surface request, supplies a valid surface and
 * that finishing the request releases it, leaving the surface invalid.
 */
package app.dispatch2

import android.util.Size
import camera.SurfaceRequestInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherSurfaceTest {
    @Test fun suppliedSurfaceReleasedWhenCameraIsDone() {
        val request = SurfaceRequestInfo(Size(640, 480))
        ActionDispatcher(0).onSurfaceRequested(request)
        val surface = request.surface
        assertTrue(surface.isValid)
        request.finish()
        assertFalse(surface.isValid)
    }
}
