/*
 * A stream reader with fixed settings.
 */
package fixed;

import extract.StreamReader;

public final class FixedReader implements StreamReader {
}
