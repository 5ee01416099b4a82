/*
 * Queues input buffers into a codec.
 */
package codec;

import android.os.Bundle;

import decoder.CryptoData;

public interface InputBufferQueue {
    void start();

    void setParameters2(Bundle parameters);

    /**
     * index names an input buffer already filled with size bytes, and timeUs is its time in
     * microseconds.
     */
    void queueInputBuffer2(int index, int size, long timeUs, int flags);

    /**
     * Takes the same arguments as queueInputBuffer2, with cryptoData in place of size.
     */
    void queueSecureInputBuffer2(int index, CryptoData cryptoData, long timeUs, int flags);

    void flush();

    void shutdown();

    void release();
}
