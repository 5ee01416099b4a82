/*
 * Exercises CallbackAdapter under Robolectric by wrapping different targets with an integer kind,
 * then checking what onSuccess, onFailure and the storage, stream-map and flag helpers do to them.
 * Each test builds its own target. provider() and encoder() are the shared builders, and errors
 * collects encoder error reports and a camera-release marker. JUnit creates a new instance for
 * each test, so errors starts empty every time.
 */
package camera.callback

import android.media.MediaCodec
import android.media.MediaFormat
import android.util.Size
import camerabase.CameraInfoBase
import com.google.common.util.concurrent.Futures
import core.CameraRuntime
import encoder.*
import impl.CameraInternal
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.StreamConfigurationMapBuilder
import provider.CameraProviderHolder
import recording.*
import registry.RegistryEntry
import video.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterCameraTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled with "code message" strings by the encoder error listener and with "released" by the
     * fake camera, in call order.
     */
    private val errors = mutableListOf<String>()

    /**
     * initState is set on the runtime before configure runs; 4 lets shutdown proceed and 2 makes
     * it refused.
     */
    private fun provider(initState: Int) = CameraProviderHolder().apply { configure(CameraRuntime(app).also { it.initState = initState }, app) }

    /**
     * The executor runs each task at once on the calling thread, so encoder work started by an
     * adapter call is done before the assertions.
     */
    private fun encoder() = EncoderImpl("VideoEncoder", MediaCodec.createByCodecName("c2.video")) { it.run() }.apply {
        // A fixed clock, so the end-of-stream buffer's presentation time can be checked as 1234.
        timeProvider = EncoderImpl.TimeProvider { 1234L }
        errorListener = EncoderImpl.ErrorListener { code, message, _ -> errors += "$code $message" }
    }

    @Test fun providerShutdownResetsProviderAndRuntime() {
        val provider = provider(4)
        val runtime = provider.cameraRuntime as CameraRuntime
        // Entries 0 and 2 hold the provider; only entries 1 and 3 are expected to remain after
        // shutdown.
        val entries = listOf(RegistryEntry(provider), RegistryEntry(0), RegistryEntry(provider), RegistryEntry(1))
        runtime.registry.listeners.addAll(entries)
        val rotation = runtime.lazyRotationProvider.value.apply { rotation = 1 }
        runtime.cameraRepository.cameras["0"] = object : CameraInternal {
            override fun getCameraInfo() = CameraInfoBase { "0" }
            // Adds the "released" marker, so the test can check this camera was released exactly
            // once.
            override fun release() = Futures.immediateVoidFuture().also { errors += "released" }
        }
        provider.boundUseCases.add("preview")
        // Kind 4 shuts down even on failure: state moves from 4 to 5, the settings loader closes,
        // rotation resets to -1 and the shutdown future is shared.
        CallbackAdapter(provider, 4).onFailure(RuntimeException())
        assertEquals(listOf(entries[1], entries[3]), runtime.registry.listeners)
        assertTrue(runtime.initState == 5 && runtime.settingsLoader.closed && rotation.rotation == -1 && errors == listOf("released"))
        assertTrue(provider.shutdownFuture.isDone && provider.shutdownFuture === runtime.shutdownFuture)
        // Waits up to five seconds for the scheduler thread to end before asserting that it has
        // stopped.
        runtime.schedulerThread.join(5000)
        assertFalse(runtime.schedulerThread.isAlive)
        assertTrue(provider.boundUseCases.isEmpty() && provider.cameraRuntime == null)
    }

    @Test fun providerShutdownRefusedWhileInitializing() {
        // With initState 2 the same call throws instead of shutting down.
        val e = assertThrows(IllegalStateException::class.java) { CallbackAdapter(provider(2), 4).onFailure(RuntimeException()) }
        assertEquals("CameraX could not be shutdown when it is initializing.", e.message)
    }

    @Test fun recorderFinalizedAndSessionTerminated() {
        // A success finalizes the recording with the pending code 2; a failure finalizes it with
        // code 8 instead.
        val recorder = VideoRecorder().apply { pendingErrorCode = 2 }
        val recording = RecordingHandle().also { recorder.currentRecording = it }
        CallbackAdapter(recorder, 5).onSuccess(null)
        val failed = RecordingHandle().also { recorder.currentRecording = it }
        CallbackAdapter(recorder, 5).onFailure(RuntimeException())
        assertTrue(recording.errorCode == 2 && failed.errorCode == 8)
        // The current recording is already finalized, so a further failure is expected to throw.
        assertThrows(IllegalStateException::class.java) { CallbackAdapter(recorder, 5).onFailure(RuntimeException()) }
        val session = EncoderSession(null)
        CallbackAdapter(session, 6).onFailure(RuntimeException())
        assertTrue(session.terminated)
    }

    @Test fun endOfStreamSubmittedOnAcquiredBuffer() {
        val encoder = encoder()
        // The codec must be configured and started before an input buffer can be dequeued.
        encoder.codec.configure(MediaFormat.createVideoFormat("video/avc", 320, 240), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder.codec.start()
        val buffer = InputBuffer(encoder.codec, encoder.codec.dequeueInputBuffer(0))
        // Kind 0 queues the buffer as end of stream. The first output dequeue reports the format
        // change, and the second yields the flagged buffer.
        CallbackAdapter(encoder, 0).onSuccess(buffer)
        val info = MediaCodec.BufferInfo()
        assertEquals(MediaCodec.INFO_OUTPUT_FORMAT_CHANGED, encoder.codec.dequeueOutputBuffer(info, 0))
        assertTrue(encoder.codec.dequeueOutputBuffer(info, 0) >= 0)
        assertEquals(emptyList<String>(), errors)
        assertTrue(info.presentationTimeUs == 1234L && info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0)
        // Submitting the same buffer again is expected to throw.
        assertThrows(IllegalStateException::class.java) { CallbackAdapter(encoder, 0).onSuccess(buffer) }
    }

    @Test fun bufferErrorsReachHandleEncodeError() {
        CallbackAdapter(encoder(), 0).onFailure(RuntimeException())
        // Built by reflection through its declared constructor, with the message "codec broke".
        val codecError = MediaCodec.CodecException::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }.newInstance(0, 0, "codec broke")
        // Kind 11 around a kind-0 adapter maps a CodecException to code 1 and other failures to
        // code 0, each carrying the exception's message.
        CallbackAdapter(CallbackAdapter(encoder(), 0), 11).onFailure(codecError)
        CallbackAdapter(CallbackAdapter(encoder(), 0), 11).onFailure(RuntimeException("queue"))
        assertEquals(listOf("0 Unable to acquire InputBuffer.", "1 codec broke", "0 queue"), errors)
    }

    @Test fun availableStorageAndStreamMap() {
        // Ten available blocks of ShadowStatFs's 4096 bytes give the expected 40960.
        ShadowStatFs.registerStats(app.filesDir, 100, 20, 10)
        assertEquals(40960L, CallbackAdapter(RecordingOutput(File(app.filesDir, "a.mp4"))).getAvailableStorage())
        // The bare relative path is expected to report Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, CallbackAdapter(RecordingOutput(File("a.mp4"))).getAvailableStorage())
        val size = Size(640, 480)
        val map = CallbackAdapter(StreamConfigurationMapBuilder.newBuilder().addOutputSize(35, size).build(), 0)
        assertTrue(35 in map.getOutputFormats()!! && map.getOutputSizes(35)!!.toList() == listOf(size))
        // A null map gives null formats and sizes and a zero minimum frame duration.
        val none = CallbackAdapter(null, 0)
        assertTrue(none.getOutputFormats() == null && none.getOutputSizes(35) == null && none.getMinFrameDuration(35, size) == 0L)
    }

    @Test fun applyFlagOnlySets() {
        val flags = CallbackAdapter(1)
        // True adds the flag and false leaves the set unchanged, so 3 survives the false call and
        // 5 is never added.
        flags.applyFlag(3, true)
        flags.applyFlag(3, false)
        flags.applyFlag(5, false)
        assertEquals("{3}", flags.target.toString())
    }
}
