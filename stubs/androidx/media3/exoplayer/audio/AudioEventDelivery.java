/* Stand-in for media3's AudioRendererEventListener.EventDispatcher lambdas (private): one event,
 * delivered to the dispatcher's listener when it runs (an underrun, or with kind 3 a sink error). */
package androidx.media3.exoplayer.audio;

import events.AudioEventDispatcher;

public final class AudioEventDelivery implements Runnable {
    private final AudioEventDispatcher dispatcher;
    private final int kind;
    private final int bufferSize;
    private final long bufferSizeMs;
    private final long elapsedSinceLastFeedMs;
    private final AudioOutputReleasedException error;

    public AudioEventDelivery(AudioEventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        this.dispatcher = dispatcher;
        this.kind = 0;
        this.bufferSize = bufferSize;
        this.bufferSizeMs = bufferSizeMs;
        this.elapsedSinceLastFeedMs = elapsedSinceLastFeedMs;
        this.error = null;
    }

    public AudioEventDelivery(AudioEventDispatcher dispatcher, AudioOutputReleasedException error, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
        this.bufferSize = 0;
        this.bufferSizeMs = 0;
        this.elapsedSinceLastFeedMs = 0;
        this.error = error;
    }

    @Override
    public void run() {
        if (kind == 3) {
            dispatcher.listener.onAudioSinkError(error);
        } else {
            dispatcher.listener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedSinceLastFeedMs);
        }
    }
}
