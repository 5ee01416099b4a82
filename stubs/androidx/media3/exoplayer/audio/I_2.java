/* Stand-in for the callback object of one of media3 DefaultAudioSink's audio outputs (private):
 * b is the sink, a the output's settings; it equals only itself. */
package androidx.media3.exoplayer.audio;

public final class I_2 {
    public static final class Settings {
        public final int a;

        public Settings(int value) {
            this.a = value;
        }
    }

    public final Settings a;
    public final M_2 b;

    public I_2(Settings settings, M_2 sink) {
        this.a = settings;
        this.b = sink;
    }
}
