/*
 * One stream of a streaming period; it is prepared once its track sets are known.
 */
package streaming;

import source.LoadableSource;
import source.TrackSetArray;

public final class StreamWrapper implements LoadableSource {
    public TrackSetArray trackSets;

    public void assertPrepared() {
        if (trackSets == null) {
            throw new IllegalStateException("Stream wrapper is not prepared");
        }
    }
}
