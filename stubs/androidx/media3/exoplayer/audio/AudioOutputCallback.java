/* Stand-in for the callback object of one of media3 DefaultAudioSink's audio outputs (private):
 * it holds the output's settings and the sink; it equals only itself. */
package androidx.media3.exoplayer.audio;

public final class AudioOutputCallback {
    public static final class Settings {
        public final int value;

        public Settings(int value) {
            this.value = value;
        }
    }

    public final Settings settings;
    public final AudioSinkState sink;

    public AudioOutputCallback(Settings settings, AudioSinkState sink) {
        this.settings = settings;
        this.sink = sink;
    }
}
