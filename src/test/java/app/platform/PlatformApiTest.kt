/*
 * Checks that a close guard from PlatformApi, once opened, reports an error through the
 * Robolectric close-guard shadow that names the response body close call.
 */
package app.platform

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCloseGuard

@RunWith(RobolectricTestRunner::class)
class PlatformApiTest {
    @Test
    fun openedGuardWarnsWithItsCloseCall() {
        val guard = PlatformApi.createCloseGuard()
        PlatformApi.openGuard(guard)
        guard.warnIfOpen()
        // warnIfOpen records an error because close was never called, and the error text must
        // mention the close call given when the guard was opened.
        assertTrue(ShadowCloseGuard.getErrors().any { it.toString().contains("response.body().close()") })
    }
}
