package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;

import audio.BufferedAudioStream;
import common.CallbackHolder;
import encoder.EncoderImpl;
import encoder.EncoderInputCallback;
import encoder.InputBuffer;
import helpers.CallbackBox;
import pipeline.CaptureRequestInfo;
import pipeline.ProgressCallback;
import recording.RecordingHandle;
import recording.TimeoutTask;
import recording.VideoRecorder;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PostTaskRunnableCameraTest {
    private final List<Integer> progress = new ArrayList<>();

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void captureProgressGoesToDelegateOrListenerUnlessNull() {
        CallbackBox box = new CallbackBox((ProgressCallback) progress::add);
        new PostTaskRunnable(40, 3, new CallbackHolder(box)).run();
        box.target = null;
        new PostTaskRunnable(50, 3, new CallbackHolder(box)).run();
        new PostTaskRunnable(60, 4, new CaptureRequestInfo(progress::add)).run();
        new PostTaskRunnable(70, 4, new CaptureRequestInfo(null)).run();
        assertEquals(List.of(40, 60), progress);
    }

    @Test
    public void videoSourceInactiveDuringSessionFinalizesRecording() {
        VideoRecorder recorder = new VideoRecorder();
        recorder.videoSourceState = 1;
        recorder.activeSession = new Object();
        RecordingHandle recording = new RecordingHandle();
        recorder.currentRecording = recording;
        new PostTaskRunnable(3, 9, recorder).run();
        assertEquals(3, recorder.videoSourceState);
        assertTrue(recorder.sourceResetPending);
        assertTrue(recording.finalized);
        assertEquals(4, recording.errorCode);
        assertEquals("Video source has transitioned to state: INACTIVE", lastLog("Recorder"));
    }

    @Test
    public void videoSourceInactiveWithoutSessionCancelsTimeoutAndRestarts() {
        VideoRecorder recorder = new VideoRecorder();
        recorder.videoSourceState = 1;
        SettableFuture<Object> timeout = SettableFuture.create();
        recorder.pendingTimeout = new TimeoutTask(timeout);
        recorder.audioEncoder = new Object();
        new PostTaskRunnable(3, 9, recorder).run();
        assertTrue(timeout.isCancelled());
        assertNull(recorder.pendingTimeout);
        assertNull(recorder.audioEncoder);
    }

    @Test
    public void videoSourceNonStreamingReleasesEncoderOnlyWhenReadyFutureCancelled() throws Exception {
        VideoRecorder recorder = new VideoRecorder();
        EncoderImpl encoder = new EncoderImpl("VideoEncoder", MediaCodec.createByCodecName("c2.video.encoder"), Runnable::run);
        recorder.videoEncoder = encoder;
        recorder.sourceReadyFuture = SettableFuture.create();
        new PostTaskRunnable(2, 9, recorder).run();
        assertEquals(EncoderImpl.RELEASED, encoder.state);

        EncoderImpl second = new EncoderImpl("VideoEncoder", MediaCodec.createByCodecName("c2.video.encoder"), Runnable::run);
        recorder.videoEncoder = second;
        recorder.videoSourceState = 1;
        new PostTaskRunnable(2, 9, recorder).run();
        assertEquals(EncoderImpl.CONFIGURED, second.state);
        new PostTaskRunnable(2, 9, recorder).run();
        assertEquals("Video source transitions to the same state: ACTIVE_NON_STREAMING", lastLog("Recorder"));
    }

    @Test
    public void audioBufferSizeRoundsDownToWholeFrames() {
        BufferedAudioStream stream = new BufferedAudioStream(4, 2048);
        new PostTaskRunnable(1001, 10, stream).run();
        assertEquals(1000, stream.bufferSize);
        assertEquals("Update buffer size from 2048 to 1000", lastLog("BufferedAudioStream"));
    }

    @Test
    public void encoderInputIndexQueuedAndHandedToAcquisition() throws Exception {
        EncoderImpl encoder = new EncoderImpl("AudioEncoder", null, Runnable::run);
        encoder.state = EncoderImpl.STARTED;
        ListenableFuture<InputBuffer> acquired = CallbackToFutureAdapter.getFuture(c -> encoder.acquisitions.add(c));
        EncoderInputCallback callback = new EncoderInputCallback(encoder);
        new PostTaskRunnable(5, 11, callback).run();
        assertEquals(5, acquired.get().index);
        new PostTaskRunnable(6, 11, callback).run();
        assertEquals(List.of(6), new ArrayList<>(encoder.freeInputIndices));
    }

    @Test
    public void encoderInputDroppedAfterResetOrWhenIdle() {
        EncoderImpl encoder = new EncoderImpl("AudioEncoder", null, Runnable::run);
        EncoderInputCallback callback = new EncoderInputCallback(encoder);
        new PostTaskRunnable(1, 11, callback).run();
        encoder.state = EncoderImpl.STARTED;
        callback.codecReset = true;
        new PostTaskRunnable(2, 11, callback).run();
        assertTrue(encoder.freeInputIndices.isEmpty());
        assertEquals("Receives input frame after codec is reset.", lastLog("AudioEncoder"));
    }

    @Test(expected = IllegalStateException.class)
    public void encoderInputInUnknownStateThrows() {
        EncoderImpl encoder = new EncoderImpl("AudioEncoder", null, Runnable::run);
        encoder.state = 10;
        new PostTaskRunnable(1, 11, new EncoderInputCallback(encoder)).run();
    }
}
