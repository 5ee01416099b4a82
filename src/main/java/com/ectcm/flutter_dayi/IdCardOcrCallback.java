/* Replies the outcome of an ID card recognition ({"words_result":{...}} JSON, or the error message)
 * to the Dart side's call, on the main thread. CallbackAdapter kind 3 hands it the outcome. */
package com.ectcm.flutter_dayi;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public class IdCardOcrCallback {
    public final MethodChannel.Result result;

    public IdCardOcrCallback(MethodChannel.Result result) {
        this.result = result;
    }

    public void send(String message) {
        new Handler(Looper.getMainLooper()).post(() -> result.success(message));
    }
}
