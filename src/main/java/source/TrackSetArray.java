/*
 * A fixed array of track sets.
 */
package source;

import tracks.TrackSet;

/**
 * Copies the given array, so the caller's later writes to it are not seen; get throws for indexes
 * outside 0 to length - 1.
 */
public final class TrackSetArray {
    public final int length;
    private final TrackSet[] trackSets;

    public TrackSetArray(TrackSet[] trackSets) {
        this.trackSets = trackSets.clone();
        this.length = trackSets.length;
    }

    public TrackSet get(int index) {
        return trackSets[index];
    }
}
