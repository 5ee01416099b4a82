/*
 * The configuration option keys that are known in advance.
 */
package camera;

public final class OptionKeys {
    public static final OptionKey DEFAULT = new OptionKey();

    private OptionKeys() {
    }
}
