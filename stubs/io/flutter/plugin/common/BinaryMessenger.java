/* Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (the Flutter engine is not served):
 * the messenger a MethodChannel talks through. Here it carries method calls in both directions as objects. */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** A call that the app sends to the Dart side (MethodChannel.invokeMethod). */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** Registers the handler that receives the Dart side's calls on a channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
