/* The app's start (not a test; the test run leaves it out by its name). It starts MainActivity under
 * Robolectric, on a device with one calendar and the manifest's permissions granted, and plays the Dart
 * side: it reads method-channel calls from the file named by -Dcalls (one JSON object a line:
 * {"method": "...", "arguments": ...}), delivers each through the channel, and prints each reply and
 * each call that the app sends to Dart.
 *   mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=examples/calls.jsonl */
package com.ectcm.flutter_dayi;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        String file = System.getProperty("calls");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        RoboCursor calendars = new RoboCursor(); // the device's calendar, for setNoticeAlarm
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][] {{1L}});
        shadowOf(activity.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decode images as a device does
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        dart.dartHandler = (call, callback) -> System.out.println("  app -> Dart: " + call.method + " " + call.arguments);
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            JSONObject json = new JSONObject(line);
            MethodCall call = new MethodCall(json.getString("method"), fromJson(json.opt("arguments")));
            System.out.println("Dart -> app: " + call.method + " " + call.arguments);
            String[] reply = {"no reply"};
            try {
                dart.handleMethodCall(MainActivity.CHANNEL, call, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply[0] = "reply: " + result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply[0] = "error: " + errorCode + " " + errorMessage;
                    }

                    @Override
                    public void notImplemented() {
                        reply[0] = "not implemented";
                    }
                });
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                reply[0] = "exception: " + e;
            }
            System.out.println("  " + reply[0]);
        }
    }

    /** JSON values as the Flutter codec hands them over: null, Boolean, Integer/Long/Double, String, List, Map. */
    private static Object fromJson(Object value) throws Exception {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(fromJson(((JSONArray) value).get(i)));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(((JSONObject) value).get(key)));
            }
            return map;
        }
        return value;
    }
}
