/* Stand-in for media3's DefaultAudioSink (its fields are private): the sink state that the
 * callbacks of its audio output read, as public fields. */
package androidx.media3.exoplayer.audio;

import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

import sink.SinkListener;

public final class AudioSinkState {
    /* The audio output and the track that it plays on. */
    public static final class Output {
        public final AudioTrack track;

        public Output(AudioTrack track) {
            this.track = track;
        }
    }

    // Audio outputs still being released, counted over all sinks.
    public static final AtomicInteger pendingReleaseCount = new AtomicInteger();
    // The callback of the current audio output; callbacks of any other one are stale.
    public Object currentOutputCallback;
    public SinkListener listener;
    public AudioSinkConfiguration configuration;
    public Output output;
    // When the sink was last fed (elapsed realtime in ms).
    public long lastFeedElapsedRealtimeMs;
    public boolean playing;
    // Whether the end of an offloaded presentation was handled.
    public boolean handledOffloadOnPresentationEnded;
}
