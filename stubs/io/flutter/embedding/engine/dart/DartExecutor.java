/* Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor (no Dart VM here): the messenger
 * between the app and the Dart side. The host plays Dart: handleMethodCall delivers its calls to the
 * registered handlers, and every call that the app sends to Dart is kept in sentToDart and handed to
 * dartHandler (its result is the app's reply callback, null when the app wants no reply). */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final List<MethodCall> sentToDart = new ArrayList<>();
    public MethodChannel.MethodCallHandler dartHandler;

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        sentToDart.add(call);
        if (dartHandler != null) {
            dartHandler.onMethodCall(call, callback);
        } else if (callback != null) {
            callback.notImplemented();
        }
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** Delivers a call from the Dart side; a channel without handler answers notImplemented. */
    public void handleMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
