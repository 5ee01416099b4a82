/*
 * Drives small runnable and factory helpers from the tasks package with simple fakes and checks
 * what they call, log or return. A dynamic proxy records capture listener calls as strings. The
 * post helper runs PostTaskRunnable with a value, a kind that selects the action, and a payload.
 * ProviderFactory kinds return tables and lists that are compared against fixed expectations. Log
 * checks read the last Robolectric log line for a tag, so each one must directly follow the call
 * that logs.
 */
package app.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import audio.BufferedAudioStream
import camera.CaptureListener
import camera.CaptureRequestData
import camera.CompletedCaptureResult
import com.google.common.util.concurrent.SettableFuture
import common.CallbackHolder
import common.DynamicRangeProfile.*
import encoder.*
import failure.CaptureFailureInfo
import helpers.CallbackBox
import java.lang.reflect.Proxy
import media.CodecProfileTable
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pipeline.*
import recording.*
import surfaces.SurfaceCombination

@RunWith(RobolectricTestRunner::class)
class CameraTasksTest {
    /**
     * Shared record for the proxy listener and for lambdas in several tests; JUnit creates a new
     * instance for each test, so it starts empty every time.
     */
    private val calls = mutableListOf<Any?>()
    private val request = CaptureRequestData()
    // Records each call as the method name and the long argument, if any.
    private val listener = Proxy.newProxyInstance(CaptureListener::class.java.classLoader, arrayOf(CaptureListener::class.java)) { _, m, a ->
        calls += listOfNotNull(m.name.removePrefix("on"), a.getOrNull(1)).joinToString(" ")
    } as CaptureListener

    /**
     * Throws NoSuchElementException if nothing was logged under the tag.
     */
    private fun lastLog(tag: String) = ShadowLog.getLogsForTag(tag).last().msg
    private fun post(value: Int, kind: Int, payload: Any?) = PostTaskRunnable(value, kind, payload).run()
    /**
     * Flattens each surface combination into "TYPE SIZE" entries joined with "+", so whole lists
     * can be compared as strings.
     */
    private fun combos(kind: Int) = (ProviderFactory(kind).invoke() as List<SurfaceCombination>).map { c -> c.surfaces.joinToString("+") { "${it.type} ${it.size}" } }

    @Test fun requestTimestampResultsAndStates() {
        ClickTouchRunnable(listener, request, 8, 1).run()
        DispatchRunnable(listener, request, 5, CompletedCaptureResult(), 0).run()
        DispatchRunnable(listener, request, 6, CaptureFailureInfo(), 1).run()
        (0..3).forEach { StateRunnable(listener, request, it).run() }
        // StateRunnable maps states 0 to 3 to submitted, aborted, discarded and discarded. The
        // timestamp or frame number appears only for calls that pass one as their second argument.
        assertEquals(listOf("CaptureTimestamp 8", "CaptureCompleted 5", "CaptureFailed 6", "RequestSubmitted", "RequestAborted", "RequestDiscarded", "RequestDiscarded"), calls)
    }

    @Test fun serialDispatcherRunsWrappedTask() {
        val dispatcher = SerialDispatcher { it.run() }
        // The task records whether it runs while holding the dispatcher's monitor, and true shows
        // that ExecutorAdapter kind 0 runs it inside a lock on the dispatcher.
        ExecutorAdapter(dispatcher, 0).execute { calls += Thread.holdsLock(dispatcher) }
        assertEquals(listOf(true), calls)
    }

    @Test fun captureProgressUnlessNoListener() {
        val box = CallbackBox(ProgressCallback { calls += it })
        post(40, 3, CallbackHolder(box))
        // With the box's target cleared, the post of 50 must be dropped rather than fail.
        box.target = null
        post(50, 3, CallbackHolder(box))
        post(60, 4, CaptureRequestInfo { calls += it })
        // A null listener drops 70, so only 40 and 60 are recorded.
        post(70, 4, CaptureRequestInfo(null))
        assertEquals(listOf(40, 60), calls)
    }

    @Test fun videoSourceStates() {
        val recording = RecordingHandle()
        val recorder = VideoRecorder().apply { videoSourceState = 1; activeSession = "surface"; currentRecording = recording }
        // With an active surface session and a recording, state 3 marks a source reset as pending
        // and ends the recording with error code 4.
        post(3, 9, recorder)
        assertTrue(recorder.sourceResetPending && recording.errorCode == 4)
        assertEquals("Video source has transitioned to state: INACTIVE", lastLog("Recorder"))
        val timeout = SettableFuture.create<Any>()
        recorder.apply { videoSourceState = 1; activeSession = null; pendingTimeout = TimeoutTask(timeout); audioEncoder = "audio" }
        // Without a session, the same state cancels the pending timeout future and clears both it
        // and the audio encoder.
        post(3, 9, recorder)
        assertTrue(timeout.isCancelled && recorder.pendingTimeout == null && recorder.audioEncoder == null)
        val encoder = EncoderImpl("VideoEncoder", android.media.MediaCodec.createByCodecName("c2.video")) { it.run() }
        recorder.apply { videoEncoder = encoder; sourceReadyFuture = SettableFuture.create<Any>() }
        // After two posts of state 2, the encoder is released and the last log line notes the
        // repeated state.
        post(2, 9, recorder)
        post(2, 9, recorder)
        assertEquals(EncoderImpl.RELEASED, encoder.state)
        assertEquals("Video source transitions to the same state: ACTIVE_NON_STREAMING", lastLog("Recorder"))
    }

    @Test fun audioBufferRoundedToWholeFrames() {
        val stream = BufferedAudioStream(4, 2048)
        // 1001 becomes 1000, the largest multiple of the stream's first argument, 4, that does not
        // exceed it.
        post(1001, 10, stream)
        assertEquals(1000, stream.bufferSize)
        assertEquals("Update buffer size from 2048 to 1000", lastLog("BufferedAudioStream"))
    }

    @Test fun encoderInputIndexByState() {
        val encoder = EncoderImpl("AudioEncoder", null) { it.run() }
        val callback = EncoderInputCallback(encoder)
        // Before the encoder is started, index 1 is not kept, since the free list later holds only
        // 6.
        post(1, 11, callback)
        encoder.state = 2 // started
        val acquired = CallbackToFutureAdapter.getFuture { encoder.acquisitions.add(it) }
        // Once the encoder is started, 5 completes the waiting acquisition, and 6, which has no
        // waiter, is kept as a free index.
        post(5, 11, callback)
        post(6, 11, callback)
        assertEquals(5, acquired.get().index)
        callback.codecReset = true
        // After a codec reset the index is ignored and logged, so the free list stays [6].
        post(7, 11, callback)
        assertEquals("Receives input frame after codec is reset.", lastLog("AudioEncoder"))
        assertEquals(listOf(6), encoder.freeInputIndices.toList())
        callback.codecReset = false
        encoder.state = 10
        // When the codec is neither reset nor started, the post fails instead of dropping the
        // index.
        assertThrows(IllegalStateException::class.java) { post(8, 11, callback) }
    }

    @Test fun codecTablePerDynamicRange() {
        val tables = ProviderFactory(17).invoke() as Map<*, CodecProfileTable>
        // Key order is checked, so the factory must return a map that keeps insertion order.
        assertEquals(listOf(SDR, HLG_10_BIT, HDR10_10_BIT, HDR10_PLUS_10_BIT, DOLBY_VISION_10_BIT, DOLBY_VISION_8_BIT), tables.keys.toList())
        // SDK 35: apv (36) is left out.
        assertEquals("[video/avc, video/mp4v-es, video/3gpp, video/hevc, video/dolby-vision, video/av01]", tables[SDR]!!.groups[0]!!.keys.toString())
    }

    @Test fun audioMimeLists() {
        assertEquals(listOf("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"), ProviderFactory(18).invoke())
        assertEquals(listOf("audio/vorbis", "audio/opus"), ProviderFactory(19).invoke())
    }

    @Test fun surfaceCombinationLists() {
        val vic = combos(20)
        // Entry 0 is skipped. Entries 1 to 3 are a private 720p stream, then a 1080p stream paired
        // with a JPEG or a JPEG_R at maximum size.
        assertEquals(listOf("PRIV S720P_16_9", "PRIV S1080P_16_9+JPEG MAXIMUM_16_9", "PRIV S1080P_16_9+JPEG_R MAXIMUM_16_9"), vic.subList(1, 4))
        assertEquals(20, vic.size)
        assertEquals(listOf("PRIV S1080P_16_9+PRIV S1080P_16_9", "PRIV S1080P_16_9+PRIV S1440P_16_9", "PRIV S1080P_16_9+PRIV UHD",
            "PRIV S1080P_16_9+YUV S1080P_16_9+PRIV S1080P_16_9"), combos(21))
    }

    @Test fun videoUsageReset() {
        val tracker = VideoUsageTracker().apply { videoUsage.set(7) }
        // reset sets the counter to zero and logs the new value under the CXCP tag.
        tracker.reset()
        assertEquals(0, tracker.videoUsage.get())
        assertEquals("reset: videoUsage = 0", lastLog("CXCP"))
    }
}
