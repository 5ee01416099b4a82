/* Replies the outcome of an ID card recognition ({"words_result":{...}} JSON, or the error message)
 * to the Dart side's call, on the main thread, as TextOcrCallback does. CallbackAdapter kind 3 hands
 * it the outcome. */
package com.ectcm.flutter_dayi;

import io.flutter.plugin.common.MethodChannel;

public class IdCardOcrCallback extends TextOcrCallback {
    public IdCardOcrCallback(MethodChannel.Result result) {
        super(result);
    }
}
