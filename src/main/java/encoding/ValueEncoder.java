/*
 * An encoder of values; CameraUtils.cannotSerializeMessage names the implementation that was
 * handed in.
 */
package encoding;

public interface ValueEncoder {
}
