/* Replies the outcome of a text recognition (the OCR service's JSON, or its error message) to the
 * Dart side's call, on the main thread. CallbackAdapter kind 2 hands it the outcome. */
package com.ectcm.flutter_dayi;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public class TextOcrCallback {
    public final MethodChannel.Result result;

    public TextOcrCallback(MethodChannel.Result result) {
        this.result = result;
    }

    public void send(String message) {
        new Handler(Looper.getMainLooper()).post(() -> result.success(message));
    }
}
