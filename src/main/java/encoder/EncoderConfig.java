/*
 * A configured encoder, as a configure future delivers it (see encoder.EncoderImpl).
 */
package encoder;

public interface EncoderConfig {
}
