/*
 * Tests the coroutine flow helpers under Robolectric: an operator that replays its upstream flow,
 * a block operator that keeps only the last transform's output, a collector that forwards into a
 * channel, a collector that drops values, and two continuations. Each test drives the helper
 * directly through runBlocking or startCoroutine. It then compares the collected lists or captured
 * results against a fixed five-element list.
 */
package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class FlowOperatorsTest {
    /**
     * Expected output for tests whose source is flowOf(1..5); assertEquals compares lists, so
     * order matters.
     */
    private val values = listOf(1, 2, 3, 4, 5)

    /**
     * Builds the block operator over five values, each delayed 5 ms, so a block that waits longer
     * is still running when the next value arrives. The unchecked cast lets a typed suspend lambda
     * pass as the raw Function3 the constructor takes. The -3 and SUSPEND arguments are the same
     * ones the first test gives SharedFlowImpl.
     */
    private fun latest(block: suspend FlowCollector<Any?>.(Any?) -> Unit) = FlowBlockOperator(
        block as Function3<Any?, Any?, Any?, Any?>, flowOf(1, 2, 3, 4, 5).onEach { delay(5) },
        EmptyCoroutineContext, -3, BufferOverflow.SUSPEND)

    @Test
    fun channelOperatorGivesUpstreamAlsoFused() = runBlocking {
        val upstream = flowOf(1, 2, 3, 4, 5)
        // Collected plainly, the operator must yield the upstream values in their original order.
        val operator = SharedFlowImpl(upstream, EmptyCoroutineContext, -3, BufferOverflow.SUSPEND)
        assertEquals(values, operator.toList())
        // With buffer and flowOn applied on top, the result must still be the same five values
        // after fusing with a new capacity and dispatcher.
        assertEquals(values, operator.buffer(2).flowOn(Dispatchers.Default).toList())
    }

    @Test
    fun transformLatestKeepsOnlyLastValueOutput() = runBlocking {
        val started = mutableListOf<Any?>()
        // Each value is recorded before the 200 ms delay. Values arrive every 5 ms, so every block
        // but the last is cut off during its delay. Only T5 is emitted, while started still holds
        // all five inputs.
        val operator = latest { value -> started += value; delay(200); emit("T$value") }
        assertEquals(listOf("T5"), operator.toList())
        assertEquals(values, started)
        // Fused with flowOn, the operator is created again for the new context.
        assertEquals(listOf("T5"), operator.flowOn(Dispatchers.Default).toList())
    }

    @Test
    fun transformLatestKeepsFinishedOutputsAndRethrowsFailure() = runBlocking {
        // A block that emits without suspending finishes before the next value arrives, so every
        // output is kept: T1 through T5.
        assertEquals(values.map { "T$it" }, latest { emit("T$it") }.toList())
        try {
            // A failure in the third block must reach the collector with the same exception type
            // and message.
            latest { if (it == 3) throw IllegalStateException("boom") }.toList()
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("boom", e.message)
        }
    }

    @Test
    fun collectorAdapterSendsToChannelAndWaitsWhenFull() = runBlocking {
        // CollectorAdapter wraps the producer scope's channel, and values sent through it come out
        // in order.
        assertEquals(values, produce<Any?> { flowOf(1, 2, 3, 4, 5).collect(CollectorAdapter(this)) }.toList())
        val channel = Channel<Any?>(1)
        val adapter = CollectorAdapter(channel)
        adapter.emit(1)
        // The first emit takes the channel's single slot, so the undispatched second emit
        // suspends. Its job stays active until the receive frees the slot.
        val second = launch(start = CoroutineStart.UNDISPATCHED) { adapter.emit(2) }
        assertTrue(second.isActive)
        assertEquals(1, channel.receive())
        second.join()
        assertEquals(2, channel.receive())
    }

    @Test
    fun noopCollectorDiscardsEveryValue() = runBlocking {
        var emitted = 0
        // emitted is counted after each emit returns, which shows the collector accepts all five
        // values without stopping the flow.
        flow { values.forEach { emit(it); emitted++ } }.collect(NoopCollector.INSTANCE)
        assertEquals(5, emitted)
    }

    @Test
    fun emptyContinuationIgnoresItsResult() {
        // The block throws, so the test passes only if resuming EmptyContinuation with a failure
        // does not throw back into the caller.
        suspend { throw IllegalStateException() }.startCoroutine(EmptyContinuation.INSTANCE as Continuation<Nothing>)
    }

    @Test
    fun contextualContinuationRunsUnderItsContext() {
        var result: Result<Any?>? = null
        val delegate = Continuation<Any?>(EmptyCoroutineContext) { result = it }
        // Reads the coroutine name from the running context. The delegate's context is empty, so
        // "other" can only come from the context given to ContextualContinuation.
        suspend { currentCoroutineContext()[CoroutineName]?.name }
            .startCoroutine(ContextualContinuation(delegate, CoroutineName("other")) as Continuation<String?>)
        assertEquals("other", result?.getOrNull())
    }
}
