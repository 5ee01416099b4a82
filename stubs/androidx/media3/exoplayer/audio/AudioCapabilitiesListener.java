/* Stand-in for media3 DefaultAudioSink's audio capabilities listener (private): sink is its sink. */
package androidx.media3.exoplayer.audio;

public final class AudioCapabilitiesListener {
    public final AudioSinkState sink;

    public AudioCapabilitiesListener(AudioSinkState sink) {
        this.sink = sink;
    }
}
