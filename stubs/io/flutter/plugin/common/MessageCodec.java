/* Stand-in for Flutter's io.flutter.plugin.common.MessageCodec (the Flutter engine is not served):
 * the codec of messages between app and Dart side. Here messages pass as objects, so it has no members. */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
