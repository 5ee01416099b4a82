/*
 * The attributes of the audio that a player plays.
 */
package player;

public final class AudioAttributes {
}
