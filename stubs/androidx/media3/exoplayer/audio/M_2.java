/* Stand-in for media3's DefaultAudioSink (its fields are private): the sink state that the
 * callbacks of its audio output read, as public fields. */
package androidx.media3.exoplayer.audio;

import android.media.AudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

import sink.SinkListener;

public final class M_2 {
    /* The audio output and the track that it plays on. */
    public static final class Output {
        public final AudioTrack a;

        public Output(AudioTrack track) {
            this.a = track;
        }
    }

    // Audio outputs still being released, counted over all sinks.
    public static final AtomicInteger c0 = new AtomicInteger();
    // The current audio output; callbacks of any other one are stale.
    public Object j;
    public SinkListener n;
    public J_2 p;
    public Output t;
    // When the sink was last fed (elapsed realtime in ms).
    public long W;
    // Whether the sink is playing.
    public boolean O;
    // Whether the end of an offloaded presentation was handled.
    public boolean N;
}
