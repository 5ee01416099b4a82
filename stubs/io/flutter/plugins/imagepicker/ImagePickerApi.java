/*
 * Stand-in for the image_picker Flutter plugin's ImagePickerApi (Flutter plugins are not served): getCodec
 * gives the API's message codec. Values pass as they are, as with the standard codec.
 */
package io.flutter.plugins.imagepicker;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface ImagePickerApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> getCodec() {
            return new StandardMessageCodec();
        }
    }
}
