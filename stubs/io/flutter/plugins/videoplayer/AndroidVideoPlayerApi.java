/*
 * Stand-in for the video_player Flutter plugin's AndroidVideoPlayerApi (Flutter plugins are not served): getCodec
 * gives the API's message codec. Values pass as they are, as with the standard codec.
 */
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface AndroidVideoPlayerApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> getCodec() {
            return new StandardMessageCodec();
        }
    }
}
