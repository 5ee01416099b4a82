/*
 * Records video from a video source through a video encoder and an optional audio encoder.
 * videoSourceState holds the source state as ordinal plus 1 (1 ACTIVE_STREAMING, 2
 * ACTIVE_NON_STREAMING, 3 INACTIVE); app.tasks.PostTaskRunnable kind 9 applies its changes and
 * camera.callback.CallbackAdapter kind 5 ends the current recording when the encodings end.
 */
package recording;

import encoder.EncoderImpl;

import java.util.concurrent.Future;

public final class VideoRecorder {
    public int videoSourceState = 3;
    /** The surface the source currently renders to, or null. */
    public Object activeSession;
    /** Set when the source went inactive during a session, so the next start resets first. */
    public boolean sourceResetPending;
    public RecordingHandle currentRecording;
    public TimeoutTask pendingTimeout;
    /** Completes when the source is ready; cancelled once it turns out to be active without streaming. */
    public Future sourceReadyFuture;
    public EncoderImpl videoEncoder;
    public Object audioEncoder;
    /** Code and cause the current recording ends with when its encodings end successfully. */
    public int pendingErrorCode;
    public Throwable pendingErrorCause;

    /**
     * Ends the current recording, if any, with the given code and cause.
     */
    public void finalizeRecording(int errorCode, Throwable cause) {
        if (this.currentRecording != null) {
            finalizeRecording(this.currentRecording, errorCode, cause);
        }
    }

    /**
     * Ends the recording with the given code (4 when the source went inactive; the cause is not
     * kept); it stops being the current one.
     */
    public void finalizeRecording(RecordingHandle recording, int errorCode, Throwable cause) {
        if (recording.finalized) {
            return;
        }
        recording.finalized = true;
        recording.errorCode = errorCode;
        if (this.currentRecording == recording) {
            this.currentRecording = null;
        }
    }

    /**
     * Drops both encoders, so that the next start builds the pipeline anew. startAgain is false
     * where the source went inactive; nothing here starts a recording.
     */
    public void restartPipeline(boolean startAgain) {
        if (this.videoEncoder != null) {
            releaseEncoder(this.videoEncoder);
            this.videoEncoder = null;
        }
        this.audioEncoder = null;
        this.sourceResetPending = false;
    }

    /**
     * Tells the encoder that its source has stopped: it is released with its codec.
     */
    public static void releaseEncoder(EncoderImpl encoder) {
        encoder.state = EncoderImpl.RELEASED;
        encoder.codec.release();
    }
}
