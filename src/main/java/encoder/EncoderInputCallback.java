/*
 * The MediaCodec callback state of one encoder: codecReset is set once the codec has been reset,
 * after which input indices that still arrive are dropped (see app.tasks.PostTaskRunnable).
 */
package encoder;

public final class EncoderInputCallback {
    public final EncoderImpl encoder;
    public volatile boolean codecReset;

    public EncoderInputCallback(EncoderImpl encoder) {
        this.encoder = encoder;
    }
}
