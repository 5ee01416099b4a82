/*
 * Tests ResolutionUpdateCoroutine, a suspend block that resolves a value from a set of stream
 * configs and stores it on SessionController. The controller's callback is called when the stored
 * value changes. run wraps the block in coroutineScope on a blocking thread, so each call finishes
 * before the next assertion. notified counts callbacks across all calls in one test.
 */
package app.tasks

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import surfaces.StreamConfig
import surfaces.TargetSpec

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class ResolutionUpdateCoroutineTest {
    private var notified = 0
    /**
     * The lambda counts change notifications.
     */
    private val controller = SessionController { notified++ }

    private fun config(value: Int) = StreamConfig(TargetSpec(value))

    private fun run(vararg configs: StreamConfig) = runBlocking {
        // The cast lets the coroutine object be passed where coroutineScope expects a suspend
        // block with a scope receiver.
        coroutineScope(ResolutionUpdateCoroutine(null, configs.toSet(), controller) as suspend CoroutineScope.() -> Unit)
    }

    @Test
    fun storesResolvedValueAndNotifies() {
        // The -1 target is ignored next to 3, so 3 is stored and one change is reported.
        run(config(3), config(-1))
        assertEquals(3, controller.activeValue)
        assertEquals(1, notified)
    }

    @Test
    fun notifiesOnlyWhenValueChanged() {
        // Trace from the starting value 1: 3 changes it (1 notification); 3 again changes nothing;
        // -1 falls back to 1 (2); 3 (3); 3 together with 5 falls back to 1 (4).
        run(config(3))
        run(config(3))
        assertEquals(1, notified)
        // No template set, or templates that can't run together, fall back to 1.
        run(config(-1))
        assertEquals(1, controller.activeValue)
        run(config(3))
        run(config(3), config(5))
        assertEquals(1, controller.activeValue)
        assertEquals(4, notified)
    }

    @Test
    fun emptySetChangesNothing() {
        controller.activeValue = 7
        // With no configs, both the stored value and the callback count stay as they were.
        run()
        assertEquals(7, controller.activeValue)
        assertEquals(0, notified)
    }

    @Test
    fun failureResultIsRethrown() {
        var result: Result<Any?>? = null
        val completion = Continuation<Any?>(EmptyCoroutineContext) { result = it }
        val cause = IllegalStateException()
        ResolutionUpdateCoroutine(null, setOf(config(3)), controller).create(GlobalScope, completion)
            .resumeWith(Result.failure(cause))
        assertSame(cause, result?.exceptionOrNull())
        assertEquals(1, controller.activeValue)
        assertEquals(0, notified)
    }
}
