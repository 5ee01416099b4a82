/*
 * A session of the video encoder of a recording. terminate ends it at once and releases its
 * encoder; a terminated session stays so.
 */
package video;

import recording.VideoRecorder;

import encoder.EncoderImpl;

public final class EncoderSession {
    public EncoderImpl videoEncoder;
    public volatile boolean terminated;

    public EncoderSession(EncoderImpl videoEncoder) {
        this.videoEncoder = videoEncoder;
    }

    public void terminate() {
        if (this.terminated) {
            return;
        }
        this.terminated = true;
        if (this.videoEncoder != null) {
            VideoRecorder.releaseEncoder(this.videoEncoder);
            this.videoEncoder = null;
        }
    }
}
