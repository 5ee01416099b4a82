/* Stand-in for media3 DefaultAudioSink's audio capabilities listener (private): a is its sink. */
package androidx.media3.exoplayer.audio;

public final class H_2 {
    public final M_2 a;

    public H_2(M_2 sink) {
        this.a = sink;
    }
}
