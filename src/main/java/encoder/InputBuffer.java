/*
 * One input buffer of a MediaCodec, named by its index. submit queues it once, flagged as the end
 * of the stream when endOfStream is set; terminationFuture completes when it is queued and fails
 * when the codec refuses it.
 */
package encoder;

import android.media.MediaCodec;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InputBuffer {
    public final MediaCodec codec;
    public final int index;
    public final AtomicBoolean terminated = new AtomicBoolean(false);
    public boolean endOfStream;
    public long presentationTimeUs;
    private CallbackToFutureAdapter.Completer<Void> terminationCompleter;
    public final ListenableFuture<Void> terminationFuture = CallbackToFutureAdapter.getFuture(completer -> {
        this.terminationCompleter = completer;
        return "Terminate InputBuffer";
    });

    public InputBuffer(MediaCodec codec, int index) {
        this.codec = codec;
        this.index = index;
    }

    public void setPresentationTimeUs(long presentationTimeUs) {
        this.presentationTimeUs = presentationTimeUs;
    }

    public boolean submit() {
        if (this.terminated.getAndSet(true)) {
            return false;
        }
        try {
            this.codec.queueInputBuffer(this.index, 0, 0, this.presentationTimeUs, this.endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            this.terminationCompleter.set(null);
            return true;
        } catch (IllegalStateException e) {
            this.terminationCompleter.setException(e);
            return false;
        }
    }
}
