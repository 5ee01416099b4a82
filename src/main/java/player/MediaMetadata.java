/*
 * The metadata of the media item that a player plays.
 */
package player;

public final class MediaMetadata {
}
