/*
 * Stand-in for the url_launcher Flutter plugin's UrlLauncherApi (Flutter plugins are not served): getCodec
 * gives the API's message codec. Values pass as they are, as with the standard codec.
 */
package io.flutter.plugins.urllauncher;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface UrlLauncherApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> getCodec() {
            return new StandardMessageCodec();
        }
    }
}
