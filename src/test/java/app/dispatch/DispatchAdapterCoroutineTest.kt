/*
 * Checks that DispatchAdapter with kind 1, given to CallbackToFutureAdapter.getFuture, turns a
 * CompletableDeferred into a future that mirrors its value, cancellation or failure. It also
 * checks that kind 2, wrapping a suspended coroutine's continuation, resumes that coroutine on
 * apply.
 */
package app.dispatch

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.io.IOException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterCoroutineTest {
    @Test
    fun deferredBecomesFutureWithItsValue() {
        val deferred = CompletableDeferred<String>()
        val future = CallbackToFutureAdapter.getFuture(DispatchAdapter(deferred, 1))
        // Completing after the future exists shows that the adapter forwards a later completion,
        // not only a value that was already set.
        deferred.complete("value")
        assertEquals("value", future.get())
    }

    @Test
    fun futureMirrorsCancellationAndFailure() {
        val cancelled = CompletableDeferred<String>()
        val cancelledFuture = CallbackToFutureAdapter.getFuture(DispatchAdapter(cancelled, 1))
        cancelled.cancel()
        assertTrue(cancelledFuture.isCancelled)
        val failed = CompletableDeferred<String>()
        val failedFuture = CallbackToFutureAdapter.getFuture(DispatchAdapter(failed, 1))
        val cause = IOException()
        failed.completeExceptionally(cause)
        try {
            failedFuture.get()
            fail()
        } catch (e: ExecutionException) {
            // assertSame requires the very exception object to arrive as the cause inside
            // ExecutionException.
            assertSame(cause, e.cause)
        }
    }

    @Test
    fun applyResumesWaitingCoroutine() = runBlocking {
        // withTimeout makes a continuation that is never resumed fail after five seconds instead
        // of hanging the test.
        withTimeout(5000) { suspendCancellableCoroutine<Unit> { DispatchAdapter(it, 2).apply() } }
    }
}
