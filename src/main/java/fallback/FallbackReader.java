/*
 * The stream reader used when no other one is asked for.
 */
package fallback;

import extract.StreamReader;

public final class FallbackReader implements StreamReader {
}
