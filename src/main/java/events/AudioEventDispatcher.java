/*
 * Hands an audio renderer's events to its listener on the handler's thread; with no handler the
 * events are dropped.
 */
package events;

import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class AudioEventDispatcher {
    public final Handler handler;
    public final AudioRendererEventListener listener;

    public AudioEventDispatcher(Handler handler, AudioRendererEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
