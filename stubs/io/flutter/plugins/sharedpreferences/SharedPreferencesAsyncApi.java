/*
 * Stand-in for the shared_preferences Flutter plugin's SharedPreferencesAsyncApi (Flutter plugins are not served): getCodec
 * gives the API's message codec. Values pass as they are, as with the standard codec.
 */
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface SharedPreferencesAsyncApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> getCodec() {
            return new StandardMessageCodec();
        }
    }
}
