/*
 * Checks DispatchAdapter against camera-side targets, with a numeric kind passed beside each
 * target. The cases are a future read from an observable's value, completers that a surface and an
 * output hand over, images routed to a metadata reader or a capture node, and a screen-flash
 * wrapper whose pending listener must fire once. Futures come from
 * CallbackToFutureAdapter.getFuture, which hands the adapter a completer. Each result is read
 * through that future with a five-second bound.
 */
package app.dispatch

import androidx.camera.core.ImageCapture
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import capture.CaptureNode
import core.*
import flash.ScreenFlashWrapper
import observable.DataObservable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import processing.*
import request.*
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterCameraTest {
    /**
     * One shared image instance, so the routing test can compare what the reader and the node
     * received by equality with it.
     */
    private val image = CapturedImage()

    @Test fun observableFetched() {
        val observable = DataObservable().apply { value = "ready" }
        // With a value set, the future built with kind 9 completes with that value.
        assertEquals("ready", getFuture(DispatchAdapter(observable, 9)).get(5, SECONDS))
        observable.value = null
        // Clearing the value makes the same kind fail the future, and ExecutionException wraps the
        // cause whose message the next line checks.
        val e = assertThrows(ExecutionException::class.java) { getFuture(DispatchAdapter(observable, 9)).get(5, SECONDS) }
        assertEquals("Observable has not yet been initialized with a value.", e.cause!!.message)
    }

    @Test fun surfaceCompletersHandedOver() {
        // Setting each completer directly resolves the surface future with that value and marks
        // the close future done.
        val surface = SettableSurface().apply { completer.set("surface") }
        val output = SurfaceOutput().apply { closeCompleter.set(null) }
        assertTrue(surface.future.get() == "surface" && output.closeFuture.isDone)
    }

    @Test fun imagesToMetadataReaderOrCaptureNode() {
        val reader = MetadataImageReader()
        // Kind 6 passes the acquired image to the metadata reader, which queues it as pending
        // without raising its image count.
        DispatchAdapter(reader, 6).onImageAvailable { image }
        assertTrue(reader.pendingImages == listOf(image) && reader.imageCount == 0)
        val images = mutableListOf<CapturedImage>()
        val errors = mutableListOf<CaptureError>()
        val node = CaptureNode({ images += it }, { errors += it }).apply { currentRequest = ProcessingRequest(9) }
        val adapter = DispatchAdapter(node, 0)
        // The node sees a real image, a null acquire and a throwing acquire while request 9 is
        // active, then another null acquire after the request is cleared.
        adapter.onImageAvailable { image }
        adapter.onImageAvailable { null }
        adapter.onImageAvailable { throw IllegalStateException("closed") }
        node.currentRequest = null
        adapter.onImageAvailable { null }
        assertEquals(listOf(image), images)
        // Only the null and the throw made while a request was active produce errors, both tagged
        // with request 9, and the null after clearing adds none.
        assertEquals(listOf(9, 9), errors.map { it.requestId })
        // The second error carries code 2 and keeps the thrown exception as its cause.
        assertTrue(errors[1].exception.error == 2 && errors[1].exception.cause!!.message == "closed")
    }

    @Test fun screenFlashCompletesPendingListenerOnce() {
        val done = mutableListOf<String>()
        val wrapper = ScreenFlashWrapper().apply { pendingListener = ImageCapture.ScreenFlashListener { done += "completed" } }
        DispatchAdapter(wrapper, 0).apply()
        // This apply finds no pending listener left, so the listener has run only once.
        DispatchAdapter(wrapper, 0).apply()
        assertEquals(listOf("completed"), done)
    }
}
