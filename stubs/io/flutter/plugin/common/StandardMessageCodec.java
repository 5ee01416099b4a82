/* Stand-in for Flutter's io.flutter.plugin.common.StandardMessageCodec (the Flutter engine is not served):
 * the codec of null, booleans, numbers, strings, lists and maps; here they pass as the objects themselves. */
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
