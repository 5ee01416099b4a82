package app.tasks

import android.view.MotionEvent
import com.posthog.internal.PostHogLogger
import com.posthog.internal.replay.RRIncrementalMouseInteractionEvent
import com.posthog.internal.replay.RRMouseInteraction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import replay.TouchTracker
import settings.PluginConfig

@RunWith(RobolectricTestRunner::class)
class ClickTouchRunnableReplayTest {
    private val logged = mutableListOf<String>()
    private val tracker = TouchTracker(PluginConfig(object : PostHogLogger {
        override fun log(message: String) { logged += message }
        override fun isEnabled() = true
    }))

    private fun touch(action: Int) = ClickTouchRunnable(tracker, MotionEvent.obtain(0, 0, action, 12f, 34f, 0), 99L, 3).run()

    @Test
    fun recordsTouchStartAndEndWhileEnabled() {
        touch(MotionEvent.ACTION_DOWN)
        tracker.enabled = true
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_MOVE)
        touch(MotionEvent.ACTION_UP)
        val events = tracker.events.map { it as RRIncrementalMouseInteractionEvent }
        assertEquals(listOf(99L, 99L), events.map { it.timestamp })
        assertEquals(listOf(RRMouseInteraction.TouchStart, RRMouseInteraction.TouchEnd), events.map {
            (it.data as com.posthog.internal.replay.RRIncrementalMouseInteractionData).type
        })
    }
}
