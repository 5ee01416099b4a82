/*
 * Routes callbacks from the camera, encoder, recorder, media-source and OCR layers through one
 * class: the integer kind picks what target holds and which branch each callback method runs.
 * Constructors pick or build the target. The MediaCodec, storage, stream-map and track methods
 * cast target to the type they need, so the caller must pair each method with the matching target.
 * In onSuccess and onFailure, kind chooses the branch. One branch chains a new adapter of kind 11
 * that wraps this one, so later failures come back through onFailure with the parent adapter as
 * target.
 */
package camera.callback

import source.LoadableSource
import source.LoadingCallback
import source.TrackSetArray

import provider.CameraProviderHolder

import core.CameraRuntime
import common.StateOrdinals

import app.camera.util.CameraUtils
import app.camera.util.CollectionUtils

import app.dispatch.DispatchAdapter

import registry.LatchRunnable
import registry.RegistryEntry

import android.hardware.camera2.params.StreamConfigurationMap
import android.media.MediaCodec
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Size
import android.util.SparseArray

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk

import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.GeneralResult
import com.baidu.ocr.sdk.model.IDCardResult
import com.ectcm.flutter_dayi.IdCardOcrCallback as IdCardResultHandler
import com.ectcm.flutter_dayi.TextOcrCallback as TextResultHandler
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.GsonBuilder

import video.EncoderSession
import video.RecordingOutput
import recording.VideoRecorder

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import tracks.TrackSet

import encoder.EncoderConfig
import encoder.EncoderImpl
import encoder.InputBuffer

import decoder.CryptoData

import streaming.StreamSettings
import streaming.StreamWrapper
import streaming.StreamingPeriod

import codec.InputBufferQueue

import quirks.KnownQuirks

import errors.WaitInterruptedException

import tasks.ProviderTask

import store.StoreConfig
import store.StoreTable

import preconditions.StateChecks as Checks

import futures.CompletedFuture
import futures.FutureUtils
import futures.ResultCallback

import flags.FlagSet

//总适配器
class CallbackAdapter(var target: Any?, val kind: Int) : OnResultListener<Any?>, ResultCallback<Any?>, LoadingCallback, InputBufferQueue {
    /**
     * Wraps a recording output with kind 7, which getAvailableStorage reads as target.
     */
    constructor(outputOptions: RecordingOutput) : this(outputOptions, kind = 7)

    /**
     * Uses a new StoreTable(0) as target with kind 8.
     */
    constructor(config: StoreConfig) : this(StoreTable(0), kind = 8)

    /**
     * Builds the target from kind alone: 22 and 23 look up quirks, 17 leaves it null, 15 makes an
     * empty SparseArray, 13 makes StreamSettings(5, 1.0f, false), and any other kind gets an empty
     * FlagSet, which applyFlag expects.
     */
    constructor(kind: Int) : this(
        target = when (kind) {
            22 -> KnownQuirks.find(CloseCameraDeviceOnCameraGraphCloseQuirk::class.java) as CloseCameraDeviceOnCameraGraphCloseQuirk
            23 -> KnownQuirks.find(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk
            17 -> null
            15 -> SparseArray<Any>()
            13 -> StreamSettings(5, 1.0f, false)
            else -> {
                FlagSet()
            }
        }, kind = kind)

    override fun setParameters2(bundle: Bundle) {
        return (target as MediaCodec).setParameters(bundle)
    }



    /**
     * The buffer is always queued at offset 0, with the crypto info taken from
     * cryptoData.platformInfo.
     */
    override fun queueSecureInputBuffer2(index: Int, cryptoData: CryptoData, timeUs: Long, flags: Int) {
        val info = cryptoData.platformInfo
        (target as MediaCodec).queueSecureInputBuffer(index, 0, info, timeUs, flags)
    }

    /**
     * Offset is fixed at 0, so size counts bytes from the start of the buffer at index.
     */
    override fun queueInputBuffer2(index: Int, size: Int, timeUs: Long, flags: Int) {
        return (target as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    }


    /**
     * Target must be a StreamingPeriod; the period's own callback is asked to continue loading,
     * with the period as argument.
     */
    override fun dispatch(event: LoadableSource) {
        val wrapper = event as StreamWrapper
        val period = target as StreamingPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    override fun release() {
    }
    /**
     * Only a true value changes the set; false leaves any bit already set in place.
     */
    fun applyFlag(flag: Int, enabled: Boolean) {
        val flagSet = target as FlagSet
        when (enabled) {
            true -> flagSet.set(flag)
            false -> {}
        }
    }
    override fun flush() {
    }
    /**
     * If target is null, an AssertionError is thrown, and the RuntimeException handler does not
     * catch it. A missing parent directory (the !! throws) or a StatFs failure is logged and
     * yields Long.MAX_VALUE, so callers then see storage as unlimited.
     */
    fun getAvailableStorage(): Long {
        val options = target as RecordingOutput?
        try {
            if (options == null) {
                throw AssertionError("Unknown OutputOptions: $options")
            }
            val path = options.spec.file.parentFile!!.path
            return StatFs(path).availableBytes
        } catch (e: RuntimeException) {
            CameraUtils.logWarningWithThrowable("OutputStorageImpl", "Fail to access the available bytes.", e)
            return java.lang.Long.MAX_VALUE
        }
    }

    /**
     * Boxes the map's int formats into an Array<Int?> of the same length; for example [35, 256]
     * becomes [35, 256] as boxed values. A null target, or a NullPointerException or
     * IllegalArgumentException from the map, gives null rather than an empty array.
     */
    fun getOutputFormats(): Array<Int?>? {
        var formatsArray: IntArray? = null
        try {
            val map = target as StreamConfigurationMap?
            if (map != null) {
                formatsArray = map.outputFormats
            }
        } catch (e1: NullPointerException) {
            CameraUtils.logWarningWithThrowable(
                "StreamConfigurationMapCompatBaseImpl",
                "Failed to get output formats from StreamConfigurationMap",
                e1
            )
            formatsArray = null
        } catch (e2: IllegalArgumentException) {
            CameraUtils.logWarningWithThrowable(
                "StreamConfigurationMapCompatBaseImpl",
                "Failed to get output formats from StreamConfigurationMap",
                e2
            )
            formatsArray = null
        }
        var formats: Array<Int?>? = null
        if (formatsArray != null) {
            formats = arrayOfNulls(formatsArray.size)
            var index = 0
            val count = formatsArray.size
            while (index < count) {
                val format = formatsArray[index]
                formats[index] = format
                ++index
            }
        }

        return formats
    }

    /**
     * A null target gives 0 instead of a duration.
     */
    fun getMinFrameDuration(format: Int, size: Size): Long {
        val map = target as StreamConfigurationMap?
        return map?.getOutputMinFrameDuration(format, size) ?: 0L
    }
    /**
     * A null target gives null.
     */
    fun getOutputSizes(format: Int): Array<Size>? {
        val map = target as StreamConfigurationMap?
        return map?.getOutputSizes(format)
    }

    /**
     * Each call counts down one pending prepare; only the call that brings pendingPrepareCount to
     * 0 or below goes on. For example, with a count of 3, the first two calls return at once.
     */
    fun completeBinding() {
        val period = target as StreamingPeriod
        if (--period.pendingPrepareCount > 0) {
            return
        }
        val wrappers = period.streamWrappers

        // First pass sizes the flat array: wrappers holding 2 and 3 track sets give 5 slots.
        var totalTrackSetCount = 0
        for (wrapper in wrappers) {
            wrapper.assertPrepared()
            totalTrackSetCount += wrapper.trackSets.length
        }
        val allTrackSets = arrayOfNulls<TrackSet>(totalTrackSetCount)
        // Second pass copies track sets in wrapper order, then index order, so the slots match the
        // count from the first pass and the cast on the next lines sees no nulls.
        var i = 0
        for (wrapper in wrappers) {
            wrapper.assertPrepared()
            val trackSetCount = wrapper.trackSets.length
            for (j in 0 until trackSetCount) {
                wrapper.assertPrepared()
                allTrackSets[i] = wrapper.trackSets.get(j)
                ++i
            }
        }
        period.trackSets = TrackSetArray(allTrackSets as Array<TrackSet>)
        // Listeners are told the period is prepared only after trackSets has been replaced.
        period.callback.onPrepared(period)
    }


    override fun start() {

    }

    override fun shutdown() {

    }


    /**
     * Kind 2 treats value as a general text result and forwards its raw JSON. Any other kind
     * treats it as an ID-card result. A null value fails at the !! with a NullPointerException.
     */
    override fun onResult(value: Any?) {
        when (kind) {
            2 -> {
                val result = value as GeneralResult?
                val list = result!!.wordList
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val wordSimple = iterator.next()
                    wordSimple.words
                }

                (target as TextResultHandler).send(result.jsonRes)
            }
            else -> {
                // Copies the ID-card fields into a map under the keys written here, then nests
                // that map under "words_result" before Gson serializes it, so the handler gets
                // {"words_result": {...}}.
                var result: IDCardResult? = value as IDCardResult?

                val map = HashMap<String, Any?>()
                map["姓名"] = result!!.name
                map["公民身份号码"] = result.idNumber
                map["性别"] = result.gender
                map["出生"] = result.birthday
                map["address"] = result.address
                map["ethnic"] = result.ethnic
                val gson = GsonBuilder().create()
                val old = HashMap<String, Any?>()
                old["words_result"] = map
                (target as IdCardResultHandler).send(gson.toJson(old))
            }

        }
    }

    /**
     * Uses the same kind split as onResult, so the error message reaches the handler that would
     * have received the result.
     */
    override fun onError(e: OCRError) {
        when (kind) {
            2 -> {
                (target as TextResultHandler).send(e.message)
            }

            else -> (target as IdCardResultHandler).send(e.message)

        }
    }

    /**
     * Kinds 4, 6 and 11 ignore the value. Kind 5 finalizes the recording with the error code and
     * cause the recorder already holds. Any other kind treats value as an acquired InputBuffer and
     * ends the stream with it.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            4 -> {
                val result = value as Void?
            }

            5 -> {
                val uris = value as List<*>?
                CameraUtils.logDebug("Recorder", "Encodings end successfully.")
                val recorder = target as VideoRecorder
                recorder.finalizeRecording(recorder.pendingErrorCode, recorder.pendingErrorCause)
            }

            6 -> {
                val keys = value as EncoderConfig?
            }

            11 -> {
                val result = value as Void?
            }
            else -> {
                // Stamps the encoder's current uptime on the buffer before the check, then rejects
                // a buffer that is already submitted or canceled.
                val result = value as InputBuffer
                val encoder = target as EncoderImpl
                result.setPresentationTimeUs(encoder.timeProvider.uptimeUs())
                if (result.terminated.get()) {
                    throw java.lang.IllegalStateException("The buffer is submitted or canceled.")
                }
                result.endOfStream = true
                result.submit()
                // Watches the buffer's termination through a non-cancellable wrapper on the
                // encoder executor. The kind-11 adapter wraps this adapter, so a failure there
                // reaches handleEncodeError through onFailure.
                FutureUtils.addCallback(
                    FutureUtils.nonCancellable(result.terminationFuture),
                    CallbackAdapter(this, 11),
                    encoder.executor
                )
            }
        }
    }

    /**
     * Kind 4 shuts down the camera provider. Kind 5 ends an unfinished recording with an error.
     * Kind 6 terminates the encoder session. Kind 11 reports a submit failure for the wrapped
     * adapter's encoder. Any other kind reports a failed buffer acquisition.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            4 -> {
                val provider = target as CameraProviderHolder
                val task = ProviderTask(provider, 12)
                // The provider task must run on the main thread. From any other thread it is
                // posted there, and this thread blocks until the latch is released.
                if (CameraUtils.isMainThread()) {
                    task.run()
                } else {
                    val latch = CountDownLatch(1)
                    // If the post to the main looper fails, checkState fails here instead of
                    // waiting on a latch that would never be counted down.
                    Checks.checkState(
                        Handler(Looper.getMainLooper()).post(
                            LatchRunnable(
                                9,
                                task,
                                latch
                            )
                        ),
                        "Unable to post to main thread"
                    )
                    try {
                        // Waits at most 30000 ms. A timeout becomes an IllegalStateException, and
                        // an interrupt is rethrown as WaitInterruptedException.
                        val success = latch.await(
                            30000L,
                            TimeUnit.MILLISECONDS
                        )
                        if (!success) {
                            throw IllegalStateException("Timeout to wait main thread execution")
                        }
                    } catch (e1: InterruptedException) {
                        throw WaitInterruptedException(e1)
                    }
                }
                val cameraStateMachine = provider.cameraRuntime as CameraRuntime?
                val deinitFuture: ListenableFuture<*>
                if (cameraStateMachine != null) {
                    val availableCamerasPerLensFacing = cameraStateMachine.registry
                    val listeners = availableCamerasPerLensFacing.listeners
                    // Drop the entries owned by this provider, keeping the order of the rest.
                    val lastIndex = CollectionUtils.lastIndex(listeners)
                    // Compacts in place: kept entries slide down to index write, and at the end
                    // read holds the kept count. For example, [A(this provider), B, C(this
                    // provider), D] becomes [B, D, C, D] with read = 2.
                    var read = 0
                    if (lastIndex >= 0) {
                        var write = 0
                        while (true) {
                            val entry = listeners[read]
                            if ((entry as RegistryEntry).owner != provider) {
                                if (write != read) {
                                    listeners[write] = entry
                                }
                                write++
                            }
                            if (read == lastIndex) {
                                read = write
                                break
                            }
                            read++
                        }
                    }
                    // Removes the leftover tail from the end back to read. In the example, indices
                    // 3 and then 2 go, leaving [B, D]. An empty list skips both loops.
                    if (read < listeners.size) {
                        var index = CollectionUtils.lastIndex(listeners)
                        if (read <= index) {
                            while (true) {
                                listeners.removeAt(index)
                                if (index == read) {
                                    break
                                }
                                index--
                            }
                        }
                    }
                    val cameraSurvivalCheck = provider.cameraRuntime as CameraRuntime
                    // Under the init lock, pending retries tagged "retry_token" are dropped first,
                    // so no retry can restart init while the state changes.
                    synchronized(cameraSurvivalCheck.initLock) {
                        cameraSurvivalCheck.schedulerHandler.removeCallbacksAndMessages("retry_token")
                        // Ordinal 0 moves straight to state 5 with a completed future. Ordinal 1
                        // refuses to shut down. Ordinals 2 and 3 cancel the pending init and start
                        // a new shutdown future. Any later state reuses the shutdown future
                        // already stored.
                        when (StateOrdinals.ordinalOf(cameraSurvivalCheck.initState)) {
                            0 -> {
                                cameraSurvivalCheck.initState = 5
                                deinitFuture = CompletedFuture.EMPTY
                            }
                            1 -> throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                            2, 3 -> {
                                cameraSurvivalCheck.initState = 5
                                CameraRuntime.cancel(cameraSurvivalCheck.pendingInit)
                                cameraSurvivalCheck.shutdownFuture =
                                    androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(
                                        DispatchAdapter(cameraSurvivalCheck, 5))
                                deinitFuture = cameraSurvivalCheck.shutdownFuture
                            }

                            else -> {
                                deinitFuture = cameraSurvivalCheck.shutdownFuture
                            }
                        }
                    }
                } else {
                    deinitFuture = CompletedFuture.EMPTY
                }
                // Resets the provider under its own lock, so readers never see the new shutdown
                // future while the cleared caches still hold entries. The provider is reconfigured
                // with nulls only after that.
                synchronized(provider.lock) {
                    provider.initializeFuture = null
                    provider.shutdownFuture = deinitFuture
                    provider.cameraCache.clear()
                    provider.cameraKeys.clear()
                }
                provider.configure(null, null)
            }
            5 -> {
                val recorder = target as VideoRecorder
                // Fails fast if no recording is in progress. A recording that is already stopped
                // is left alone, so its finalization does not run twice.
                Checks.checkState(
                    recorder.currentRecording != null,
                    "In-progress recording shouldn't be null"
                )
                if (!recorder.currentRecording.finalized) {
                    CameraUtils.logDebug("Recorder", "Encodings end with error: $e")
                    // The error code depends only on whether an audio encoder exists.
                    recorder.finalizeRecording(if (recorder.audioEncoder == null) 8 else 6, e)
                }
            }
            6 -> {
                CameraUtils.logWarningWithThrowable("VideoEncoderSession", "VideoEncoder configuration failed.", e)
                (target as EncoderSession).terminate()
            }
            // Target here is the parent adapter made in onSuccess, so the encoder is one level
            // further in. A MediaCodec.CodecException is reported with code 1, and anything else
            // with code 0.
            11 -> {
                val adapter = target as CallbackAdapter
                if (e is MediaCodec.CodecException) {
                    val encoder = adapter.target as EncoderImpl
                    encoder.handleEncodeError(1, e.message, e)
                } else {
                    (adapter.target as EncoderImpl).handleEncodeError(0, e.message, e)
                }
            }
            else -> {
                (target as EncoderImpl).handleEncodeError(0, "Unable to acquire InputBuffer.", e)
            }
        }

    }
}
