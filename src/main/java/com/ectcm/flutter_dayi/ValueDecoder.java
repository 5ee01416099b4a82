/*
 * A decoder of stored values; CameraUtils.cannotDeserializeMessage names the implementation that
 * was handed in.
 */
package com.ectcm.flutter_dayi;

public interface ValueDecoder {
}
