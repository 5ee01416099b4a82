/*
 * A media period made of several streams. It is prepared when every stream wrapper has been; its
 * track sets are then those of all wrappers, and its callback is told.
 */
package streaming;

import source.TrackSetArray;

public final class StreamingPeriod {
    public interface Callback {
        void onContinueLoadingRequested(StreamingPeriod period);

        void onPrepared(StreamingPeriod period);
    }

    public final Callback callback;
    public final StreamWrapper[] streamWrappers;
    public int pendingPrepareCount;
    public TrackSetArray trackSets;

    public StreamingPeriod(Callback callback, StreamWrapper[] streamWrappers) {
        this.callback = callback;
        this.streamWrappers = streamWrappers;
        this.pendingPrepareCount = streamWrappers.length;
    }
}
