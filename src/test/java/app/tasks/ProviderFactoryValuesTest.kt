package app.tasks

import androidx.lifecycle.viewmodel.CreationExtras
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import extras.DefaultInstance
import io.flutter.plugin.common.StandardMessageCodec
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledExecutorService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import quirks.QuirkSettings
import reactive.EmptyMarker
import reactive.ValueHolder

@RunWith(RobolectricTestRunner::class)
class ProviderFactoryValuesTest {
    private fun value(kind: Int) = ProviderFactory(kind).invoke()

    @Test
    fun freshObjectsAndConstants() {
        assertTrue(value(0) is InitialState)
        assertNotSame(value(0), value(0))
        ShadowBuild.setBrand("google")
        assertEquals(true, value(1))
        ShadowBuild.setBrand("Google")
        assertEquals(false, value(1))
        assertEquals(33554432, value(2))
        assertSame(EmptyMarker.INSTANCE, (value(3) as ValueHolder).value)
        assertTrue(value(4) is IDiffDevOAuth)
        assertTrue(value(5) is DefaultInstance)
        assertTrue(value(6) is QuirkSettings)
        assertSame(CreationExtras.Empty, value(7))
        assertTrue((1..50).all { (value(9) as Int) >= 65536 })
    }

    @Test
    fun replayExecutorRunsOnNamedDaemonThread() {
        val executor = value(8) as ScheduledExecutorService
        val thread = executor.submit(Callable { Thread.currentThread() }).get()
        executor.shutdown()
        assertEquals("PostHogReplayThread" to true, thread.name to thread.isDaemon)
    }

    @Test
    fun pluginCodecsAndJsonMediaType() {
        assertTrue((10..15).all { value(it) is StandardMessageCodec })
        assertEquals("application/json; charset=utf-8", value(16).toString())
    }
}
