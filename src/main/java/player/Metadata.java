/*
 * Timed metadata found in the played stream.
 */
package player;

public final class Metadata {
}
