/*
 * A MediaCodec encoder driven through buffer indices. state holds the ordinal of its state plus 1
 * (see common.StateOrdinals); free input indices wait in freeInputIndices until processInputs
 * pairs them with pending acquisitions. The first error moves it to ERROR and reaches
 * errorListener; later errors are ignored.
 */
package encoder;

import android.media.MediaCodec;
import android.os.SystemClock;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class EncoderImpl implements EncoderConfig {
    public static final int CONFIGURED = 1;
    public static final int ERROR = 8;
    public static final int RELEASED = 9;

    /** Gives the time stamped on buffers, in microseconds of uptime. */
    public interface TimeProvider {
        long uptimeUs();
    }

    /** Told about the encoder's first error: code 1 for a codec error, 0 for any other. */
    public interface ErrorListener {
        void onEncodeError(int code, String message, Throwable cause);
    }

    public final String tag;
    public final MediaCodec codec;
    public final Executor executor;
    public TimeProvider timeProvider = () -> SystemClock.uptimeMillis() * 1000L;
    public ErrorListener errorListener;
    public volatile int state = CONFIGURED;
    public final Queue<Integer> freeInputIndices = new ArrayDeque<>();
    public final Queue<CallbackToFutureAdapter.Completer<InputBuffer>> acquisitions = new ArrayDeque<>();

    public EncoderImpl(String tag, MediaCodec codec, Executor executor) {
        this.tag = tag;
        this.codec = codec;
        this.executor = executor;
    }

    /**
     * Hands each pending acquisition the next free input index, as an InputBuffer.
     */
    public void processInputs() {
        while (!this.acquisitions.isEmpty() && !this.freeInputIndices.isEmpty()) {
            CallbackToFutureAdapter.Completer<InputBuffer> acquisition = this.acquisitions.poll();
            int index = this.freeInputIndices.poll();
            acquisition.set(new InputBuffer(this.codec, index));
        }
    }

    public void handleEncodeError(int code, String message, Throwable cause) {
        if (this.state == ERROR || this.state == RELEASED) {
            return;
        }
        this.state = ERROR;
        if (this.errorListener != null) {
            this.errorListener.onEncodeError(code, message, cause);
        }
    }
}
