package app.platform

import android.view.WindowInsets
import android.view.animation.LinearInterpolator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCloseGuard

@RunWith(RobolectricTestRunner::class)
class PlatformApiTest {
    @Test
    fun createsInsetsAnimation() {
        val interpolator = LinearInterpolator()
        val animation = PlatformApi.createWindowInsetsAnimation(WindowInsets.Type.ime(), interpolator, 250)
        assertEquals(WindowInsets.Type.ime() to 250L, animation.typeMask to animation.durationMillis)
        assertSame(interpolator, animation.interpolator)
    }

    @Test
    fun openedGuardWarnsWithItsCloseCall() {
        val guard = PlatformApi.createCloseGuard()
        PlatformApi.openGuard(guard)
        guard.warnIfOpen()
        assertTrue(ShadowCloseGuard.getErrors().any { it.toString().contains("response.body().close()") })
    }
}
