/*
 * A stream reader whose behaviour is set by flags when it is made.
 */
package configurable;

import extract.StreamReader;

public final class ConfigurableReader implements StreamReader {
    public ConfigurableReader(int flags) {
    }
}
