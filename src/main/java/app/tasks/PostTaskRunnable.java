/*
 * Carries one int value to one of many targets on whatever thread runs it, with kind picking both
 * the target type and the action. The first constructor sets kind directly; the Runnable overload
 * fixes kind 2, and the player overload fixes kind 6 and ignores its boolean. The payload is cast
 * to the type each case expects, so a payload that doesn't match its kind fails with
 * ClassCastException. The cases range from plain forwarding of the value to recorder state
 * changes, audio buffer resizing and encoder input index handling.
 */
package app.tasks;

import android.os.Looper;

import androidx.camera.video.VideoRecordEvent;
import androidx.media3.common.audio.AudioFocusListenerHandler;
import androidx.media3.common.util.BackgroundStateUpdate;
import androidx.media3.exoplayer.AudioSessionIdUpdate;
import androidx.media3.exoplayer.PlayerImplInternal;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import analytics.CollectorEvent;
import analytics.EventCollector;
import app.camera.util.CameraUtils;
import audio.BufferedAudioStream;
import common.CallbackHolder;
import common.CaptureProgressListener;
import common.StateOrdinals;
import encoder.EncoderImpl;
import encoder.EncoderInputCallback;
import fonts.FontRequestCallbackAdapter;
import helpers.CallbackBox;
import helpers.StringUtils;
import pipeline.CaptureRequestInfo;
import pipeline.ProgressCallback;
import recording.RecordingHandle;
import recording.TimeoutTask;
import recording.VideoRecorder;
import surfaces.IntReceiver;
import sync.StateQueue;
import util.InlineHelpers;
import video.PlayerVideoListener;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.common.base.Preconditions;

import java.util.concurrent.Future;

public final class PostTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final int value;

    public PostTaskRunnable(int value, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }

    public PostTaskRunnable(int priority, Runnable runnable) {
        this.kind = 2;
        this.value = priority;
        this.payload = runnable;
    }

    public PostTaskRunnable(PlayerImplInternal payload, int value, boolean isReady) {
        this.kind = 6;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((IntReceiver) payload).accept(value);
                return;
            case 1:
                ((FontRequestCallbackAdapter) payload).onFontRetrievalFailed(value);
                return;
            case 2:
                // Sets the priority of the thread running this task before the wrapped runnable
                // starts. The priority is not restored afterwards, so later work on a pooled
                // thread keeps it.
                android.os.Process.setThreadPriority(value);
                ((Runnable) payload).run();
                return;
            case 3:
                // Unwraps holder, then box, then target. A null target drops the progress value
                // silently, as a null listener does in case 4.
                ProgressCallback progressCallback = (ProgressCallback) ((CallbackBox) ((CallbackHolder) payload).callback).target;
                if (progressCallback != null) {
                    progressCallback.onProgress(value);
                    return;
                }
                return;
            case 4:
                CaptureProgressListener progressListener = ((CaptureRequestInfo) payload).progressListener;
                if (progressListener != null) {
                    progressListener.onCaptureProcessProgressed(value);
                    return;
                }
                return;
            case 5:
                ((AudioFocusListenerHandler) payload).listener.onAudioFocusChange(value);
                return;
            case 6:
                PlayerImplInternal playerInternal = (PlayerImplInternal) payload;
                playerInternal.renderers[value].primaryRenderer.getTrackType();
                EventCollector collector = playerInternal.analyticsCollector;
                collector.sendEvent(collector.currentEventContext(), AnalyticsListener.EVENT_RENDERER_READY_CHANGED, new CollectorEvent(3));
                return;
            case 7:
                PlayerVideoListener videoListener = (PlayerVideoListener) payload;
                StateQueue stateQueue = videoListener.owner.player.audioSessionIdState;
                AudioSessionIdUpdate update = new AudioSessionIdUpdate(value);
                // Must run on the looper owned by the queue's handler, or checkState throws
                // IllegalStateException. pendingCount is raised before the update is posted, and
                // only then is the current value replaced.
                Preconditions.checkState(Looper.myLooper() == stateQueue.handler.getLooper());
                stateQueue.pendingCount++;
                stateQueue.post(new BackgroundStateUpdate(2, stateQueue, update));
                Integer previous = (Integer) stateQueue.currentValue;
                stateQueue.update(value);
                return;
            case 8:
                SideSheetBehavior.settleToState((SideSheetBehavior) payload, value);
                return;
            case 9:
                VideoRecorder recorder = (VideoRecorder) payload;
                // The new state is stored before the comparison, so the field is updated even when
                // the transition only logs.
                int previousState = recorder.videoSourceState;
                recorder.videoSourceState = value;
                if (previousState != value) {
                    CameraUtils.logDebug("Recorder", "Video source has transitioned to state: ".concat(InlineHelpers.videoSourceStateName(value)));
                    // For state 3 with an active session, a reset is flagged and any unfinalized
                    // recording is finalized as inactive. With no session, any pending timeout is
                    // cancelled without interrupting and then cleared, and the pipeline restarts.
                    if (value == 3) {
                        if (recorder.activeSession != null) {
                            recorder.sourceResetPending = true;
                            RecordingHandle recording = recorder.currentRecording;
                            if (recording != null && !recording.finalized) {
                                recorder.finalizeRecording(recording, VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE, null);
                                return;
                            }
                            return;
                        }
                        TimeoutTask timeoutTask = recorder.pendingTimeout;
                        if (timeoutTask != null) {
                            if (!timeoutTask.cancelled) {
                                timeoutTask.cancelled = true;
                                Future future = timeoutTask.future;
                                if (future != null) {
                                    future.cancel(false);
                                    timeoutTask.future = null;
                                }
                            }
                            recorder.pendingTimeout = null;
                        }
                        recorder.restartPipeline(false);
                        return;
                    }
                    if (value == 2) {
                        Future future2 = recorder.sourceReadyFuture;
                        // For state 2, the encoder is released only when the ready future exists
                        // and this call actually cancelled it. A future that is already done or
                        // cancelled leaves the encoder alone.
                        if (future2 == null || !future2.cancel(false)) {
                            return;
                        }
                        EncoderImpl videoEncoder = recorder.videoEncoder;
                        if (videoEncoder != null) {
                            VideoRecorder.releaseEncoder(videoEncoder);
                            return;
                        }
                        return;
                    }
                    return;
                }
                CameraUtils.logDebug("Recorder", "Video source transitions to the same state: ".concat(InlineHelpers.videoSourceStateName(value)));
                return;
            case 10:
                BufferedAudioStream audioStream = (BufferedAudioStream) payload;
                int previousSize = audioStream.bufferSize;
                if (previousSize != value) {
                    int bytesPerFrame = audioStream.bytesPerFrame;
                    // Rounds the requested size down to whole frames: with 4 bytes per frame, 1001
                    // becomes 1000. A bytesPerFrame of 0 would throw ArithmeticException. The
                    // change test compares the raw request, not the rounded size.
                    audioStream.bufferSize = (value / bytesPerFrame) * bytesPerFrame;
                    CameraUtils.logDebug("BufferedAudioStream", StringUtils.startBuilder(previousSize, "Update buffer size from ", " to ").append(audioStream.bufferSize).toString());
                    return;
                }
                return;
            default:
                EncoderInputCallback inputCallback = (EncoderInputCallback) payload;
                // Input that arrives after a codec reset is only logged, and its index is dropped.
                EncoderImpl encoder = inputCallback.encoder;
                if (inputCallback.codecReset) {
                    CameraUtils.logWarning(encoder.tag, "Receives input frame after codec is reset.");
                    return;
                }
                // Ordinals 0, 7 and 8 drop the index. Ordinals 1 to 6 queue it and immediately try
                // to feed pending input. Any other ordinal throws.
                switch (StateOrdinals.ordinalOf(encoder.state)) {
                    case 0:
                    case 7:
                    case 8:
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        encoder.freeInputIndices.offer(Integer.valueOf(value));
                        encoder.processInputs();
                        return;
                    default:
                        throw new IllegalStateException("Unknown state: ".concat(InlineHelpers.stateName(encoder.state)));
                }
        }
    }
}
