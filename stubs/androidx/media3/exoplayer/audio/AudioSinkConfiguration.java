/* Stand-in for media3's DefaultAudioSink.Configuration (package-private): the output frame size
 * and the audio track settings with the buffer size in bytes. */
package androidx.media3.exoplayer.audio;

public final class AudioSinkConfiguration {
    public static final class TrackSettings {
        public final int bufferSize;

        public TrackSettings(int bufferSize) {
            this.bufferSize = bufferSize;
        }
    }

    public final int outputFrameSize;
    public final TrackSettings trackSettings;

    public AudioSinkConfiguration(int outputFrameSize, TrackSettings trackSettings) {
        this.outputFrameSize = outputFrameSize;
        this.trackSettings = trackSettings;
    }
}
