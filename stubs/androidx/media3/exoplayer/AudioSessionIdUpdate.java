/* Stand-in for a media3 ExoPlayerImpl.ComponentListener lambda (private): whatever the old audio
 * session id, the new one is the id it was made with. */
package androidx.media3.exoplayer;

import com.google.common.base.Function;

public final class AudioSessionIdUpdate implements Function<Object, Object> {
    private final int audioSessionId;

    public AudioSessionIdUpdate(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    @Override
    public Object apply(Object previous) {
        return audioSessionId;
    }
}
