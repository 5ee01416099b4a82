/*
 * A set of int flags.
 */
package flags;

import java.util.BitSet;

public final class FlagSet extends BitSet {
}
