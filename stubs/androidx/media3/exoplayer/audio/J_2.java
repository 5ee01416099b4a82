/* Stand-in for media3's DefaultAudioSink.Configuration (package-private): the output frame size d
 * and the audio track settings e, whose f is the buffer size in bytes. */
package androidx.media3.exoplayer.audio;

public final class J_2 {
    public static final class TrackSettings {
        public final int f;

        public TrackSettings(int bufferSize) {
            this.f = bufferSize;
        }
    }

    public final int d;
    public final TrackSettings e;

    public J_2(int outputFrameSize, TrackSettings trackSettings) {
        this.d = outputFrameSize;
        this.e = trackSettings;
    }
}
