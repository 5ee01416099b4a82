/*
 * A stream reader whose behaviour is set by flags when it is made.
 */
package configurable;

import extract.StreamReader;

public final class ConfigurableReader implements StreamReader {
    public final int flags;

    public ConfigurableReader(int flags) {
        this.flags = flags;
    }
}
