/*
 * One group of tracks of a media period.
 */
package tracks;

public final class TrackSet {
}
