/*
 * The text cues shown at one time.
 */
package text;

public final class CueGroup {
}
