/*
 * Drives MainActivity's method channel the way the Flutter engine would. It covers OCR, push data,
 * calendar reminders, location, camera and gallery, permissions, device and network queries, store
 * and settings screens, signing, payments and calls that never reply. Each test sends a MethodCall
 * through the activity's DartExecutor with a Reply that records the answer, drains the main looper
 * and then reads the recorded value. Calls that need a permission or an activity result stay
 * unanswered until the test feeds onRequestPermissionsResult or the shadow activity's
 * receiveResult. Messages sent back to Dart are read from the executor's sentToDart list.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.ectcm.flutter_dayi.Application;
import com.ectcm.flutter_dayi.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/* Each method-channel job of DispatchAdapter, called through MainActivity's channel as the Dart side calls it. */
@RunWith(RobolectricTestRunner.class)
public class DispatchAdapterMethodChannelTest {
    /**
     * Image bytes decoded from Base64 once, then written to files or served as a content stream
     * wherever a readable image is needed.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    /**
     * Built fresh in start before each test, together with the executor and shadow taken from it.
     */
    MainActivity activity;
    DartExecutor dart;
    ShadowActivity shadowActivity;

    /**
     * Holds the single answer a handler gives. replied stays false for calls that never answer,
     * and some tests assert exactly that.
     */
    static class Reply implements MethodChannel.Result {
        boolean replied;
        boolean notImplemented;
        Object value;

        @Override public void success(Object result) { replied = true; value = result; }
        /**
         * Errors are folded into value as a string starting with error and the code, so tests can
         * compare them like a success value.
         */
        @Override public void error(String code, String message, Object details) { replied = true; value = "error " + code; }
        @Override public void notImplemented() { replied = true; notImplemented = true; }
    }

    @Before
    public void start() {
        // setup drives the activity through creation and resume, so the Flutter engine and its
        // channel exist before any call.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        shadowActivity = shadowOf(activity);
        // FileProvider caches the folders of an earlier test's app.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Idling the main looper lets work posted during handling finish before the reply is read. A
     * reply still unset afterwards means the handler is waiting on a permission or an activity
     * result.
     */
    Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        dart.handleMethodCall(MainActivity.CHANNEL, new MethodCall(method, arguments), reply);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * Pairs alternating keys and values into a map. An odd count throws at the missing value, and
     * a repeated key keeps the later value.
     */
    static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Grants on the application shadow, so later permission checks succeed without a request being
     * shown.
     */
    void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    /**
     * Writes the bytes into the activity's cache directory and returns that path for use as a file
     * argument.
     */
    String file(String name, byte[] content) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file.getPath();
    }

    @Test
    public void textOcrOfReadableImageRepliesResultJsonWithoutWords() throws Exception {
        // A decodable image with no text yields a result JSON with a zero count and an empty word
        // list.
        assertEquals("{\"words_result_num\":0,\"words_result\":[]}", call("getTextByOCR", args("filePath", file("a.png", PNG))).value);
    }

    @Test
    public void idCardOcrRepliesWordsResult() throws Exception {
        assertEquals("{\"words_result\":{}}", call("getIdCardInfoByOCR", args("filePath", file("a.png", PNG))).value);
    }

    @Test
    public void ocrOfUnreadableFileRepliesErrorMessageAndWithoutFileNull() throws Exception {
        // Disallowing invalid data makes Robolectric's bitmap decoder return null for non-image
        // bytes, and the handler reports that as an image format error.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertTrue(((String) call("getTextByOCR", args("filePath", file("a.txt", "text".getBytes()))).value).startsWith("image format error"));
        // A path with no file behind it gives the same error for the ID-card call.
        assertTrue(((String) call("getIdCardInfoByOCR", args("filePath", "/no/such.png")).value).startsWith("image format error"));
        // Without a filePath argument the call still replies, with null.
        Reply reply = call("getTextByOCR", args());
        assertTrue(reply.replied);
        assertNull(reply.value);
    }

    @Test
    public void pushMessageAndNoticeTimeAreRepliedOnceThenCleared() {
        // commit writes synchronously, so both values are stored before the first call.
        activity.getSharedPreferences("bct_push_msg", 0).edit().putString("current_push_msg", "m").putString("current_notice_time", "t").commit();
        assertEquals("m", call("getPushMsg", null).value);
        // Reading clears the stored message, so a second read replies null, and the notice time
        // follows the same rule.
        assertNull(call("getPushMsg", null).value);
        assertEquals("t", call("getNoticeTime", null).value);
        assertNull(call("getNoticeTime", null).value);
    }

    @Test
    public void pushDataComesFromLaunchIntentExtras() {
        // A launch intent without extras gives a null reply.
        assertNull(call("getPushData", null).value);
        activity.setIntent(new Intent().putExtra("title", "T").putExtra("body", "B").putExtra("extraMap", "{}"));
        // The title and body extras keep their names, while extraMap comes back under message.
        assertEquals(args("title", "T", "body", "B", "message", "{}"), call("getPushData", null).value);
    }

    @Test
    public void homeInitSendsTheLaunchParamsLinkToDart() {
        String[] links = {"linkToBooking", "linkToAsk", "linkToAddHealth", "linkToShowQrcode"};
        // Params 0 to 3 map in order to the four link methods. homeInit replies and also sends the
        // matching method to Dart.
        for (int param = 0; param < 4; param++) {
            activity.setIntent(new Intent().putExtra("param", param));
            Reply reply = call("homeInit", null);
            assertTrue(reply.replied);
            assertEquals(links[param], dart.sentToDart.get(dart.sentToDart.size() - 1).method);
        }
    }

    @Test
    public void setNoticeAlarmAddsEventAndReminderToTheCalendarAfterPermission() {
        // The calendar query returns one row with id 3, and the inserted event must use that id as
        // its calendar.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Arrays.asList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][] {{3L}});
        shadowOf(activity.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        Reply reply = call("setNoticeAlarm", args("title", "服藥", "content", "c", "start", 1000L, "end", 2000L));
        // No reply arrives until the permission request with code 206 is answered.
        assertFalse(reply.replied);
        assertEquals(206, shadowActivity.getLastRequestedPermission().requestCode);
        // Grant results of 0 mean both requested permissions were granted.
        activity.onRequestPermissionsResult(206, new String[] {"r", "w"}, new int[] {0, 0});
        assertEquals(true, reply.value);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        List<ShadowContentResolver.InsertStatement> inserts = resolver.getInsertStatements();
        // The event is the second-to-last insert and its reminder the last, so the reminder is
        // written after the event.
        ShadowContentResolver.InsertStatement event = inserts.get(inserts.size() - 2);
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getUri());
        assertEquals("服藥", event.getContentValues().getAsString(CalendarContract.Events.TITLE));
        assertEquals(3L, (long) event.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals(1000L, (long) event.getContentValues().getAsLong(CalendarContract.Events.DTSTART));
        // The event stores the app's package, the same value removeNoticeAlarm uses in its delete
        // selection.
        assertEquals(activity.getPackageName(), event.getContentValues().getAsString(CalendarContract.Events.CUSTOM_APP_PACKAGE));
        assertEquals(CalendarContract.Reminders.CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
    }

    @Test
    public void setNoticeAlarmDeniedOrWithoutCalendarRepliesFalse() {
        Reply reply = call("setNoticeAlarm", args("start", 1000L));
        // A denied second permission makes the pending call reply false.
        activity.onRequestPermissionsResult(206, new String[] {"r", "w"}, new int[] {0, -1});
        assertEquals(false, reply.value);
        reply = call("setNoticeAlarm", args("start", 1000L));
        // With permission granted but no calendar row registered, the call still replies false and
        // inserts nothing.
        activity.onRequestPermissionsResult(206, new String[] {"r", "w"}, new int[] {0, 0});
        assertEquals(false, reply.value);
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void removeNoticeAlarmDeletesTheAppsEventsInRange() {
        assertEquals(true, call("removeNoticeAlarm", args("start", 1000L, "end", 2000L)).value);
        ShadowContentResolver.DeleteStatement delete = shadowOf(activity.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(CalendarContract.Events.CONTENT_URI, delete.getUri());
        // The delete is limited by the app's package and by the start and end times, which are
        // passed as strings.
        assertEquals(Arrays.asList(activity.getPackageName(), "1000", "2000"), Arrays.asList(delete.getSelectionArgs()));
    }

    @Test
    public void pushAccountBindsAndUnbinds() {
        // Binding with a client id and unbinding each reply a fixed success message.
        assertEquals("阿里推送-绑定成功", call("bindAliPushAccount", args("clientId", "u1")).value);
        assertEquals("阿里推送-解绑成功", call("unbindAliPushAccount", null).value);
    }

    Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void getLocationRepliesLastKnownLocationAfterPermission() {
        // The simulated fix becomes the last known GPS location, which the handler reads once
        // permission is given.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location(22.3, 114.2));
        Reply reply = call("getLocation", null);
        // Request code 204 marks the location permission request.
        assertEquals(204, shadowActivity.getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(204, new String[] {"f", "c"}, new int[] {0, 0});
        assertEquals(args("latitude", 22.3, "longitude", 114.2), reply.value);
    }

    @Test
    public void locationUpdatesReachDartUntilStopped() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // startLocation replies true at once, and each later fix is posted to Dart as
        // onLocationChanged with latitude and longitude.
        assertEquals(true, call("startLocation", null).value);
        shadowOf(manager).simulateLocation(location(1.5, 2.5));
        shadowOf(Looper.getMainLooper()).idle();
        MethodCall update = dart.sentToDart.get(dart.sentToDart.size() - 1);
        assertEquals("onLocationChanged", update.method);
        assertEquals(args("latitude", 1.5, "longitude", 2.5), update.arguments);
        assertEquals(true, call("stopLocation", null).value);
        // After stopLocation, a new fix must leave the count of messages sent to Dart unchanged.
        int sent = dart.sentToDart.size();
        shadowOf(manager).simulateLocation(location(3.5, 4.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, dart.sentToDart.size());
    }

    @Test
    public void openGpsAppOpensTheMapAppAtThePlace() {
        // The geo URI puts the coordinates in both the path and the query, with the name in
        // brackets, and targets the requested package. Registering it lets the resolve step find
        // the map activity.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:1.5,2.5?q=1.5,2.5(n)")).setPackage("com.map");
        ResolveInfo map = new ResolveInfo();
        map.activityInfo = new ActivityInfo();
        map.activityInfo.packageName = "com.map";
        map.activityInfo.name = "Map";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(geo, map);
        assertEquals(true, call("openGpsApp", args("package", "com.map", "gpsLat", 1.5, "gpsLng", 2.5, "name", "n")).value);
        // The started intent's data must equal the expected geo URI.
        assertEquals(geo.getData(), shadowActivity.getNextStartedActivity().getData());
    }

    @Test
    public void takePhotoWithCameraRepliesTheNewImagesPath() {
        // Granting both permissions up front lets the camera intent start at once with request
        // code 201.
        grant("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        Reply reply = call("takePhoto", args("type", "camera"));
        IntentForResult started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(201, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI uses the app's FileProvider authority, so the camera app writes into a
        // file the app owns.
        assertEquals("com.ectcm.flutter_dayi.fileProvider", output.getAuthority());
        shadowActivity.receiveResult(started.intent, Activity.RESULT_OK, null);
        // On RESULT_OK the reply is the path the activity prepared for the photo, and a file
        // exists there.
        assertEquals(activity.currentPhotoPath, reply.value);
        assertTrue(new File(activity.currentPhotoPath).exists());
    }

    @Test
    public void takePhotoWithoutPermissionRepliesNull() {
        Reply reply = call("takePhoto", args("type", "camera"));
        // Denying the request with code 201 makes the pending call reply null.
        activity.onRequestPermissionsResult(201, new String[] {"c", "w"}, new int[] {-1, -1});
        assertTrue(reply.replied);
        assertNull(reply.value);
        // An unrecognised type replies null straight away.
        assertNull(call("takePhoto", args("type", "video")).value);
    }

    @Test
    public void takePhotoFromGalleryRepliesACopyOfThePickedImage() throws Exception {
        Reply reply = call("takePhoto", args("type", "gallery"));
        // The gallery route asks for storage permissions with code 202 before starting
        // ACTION_PICK.
        activity.onRequestPermissionsResult(202, new String[] {"w", "r"}, new int[] {0, 0});
        IntentForResult started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content URI streams the image bytes, and the handler copies them into a new
        // file whose path it replies.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PNG));
        shadowActivity.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The copy must match the source byte for byte.
        assertTrue(Arrays.equals(PNG, Files.readAllBytes(new File((String) reply.value).toPath())));
    }

    @Test
    public void cropImageStartsTheOnlyCropActivityAndRepliesTheCroppedFile() throws Exception {
        String image = file("a.png", PNG);
        // With no crop activity installed, the call replies null at once.
        assertNull(call("cropImage", args("file", image)).value);
        ResolveInfo crop = new ResolveInfo();
        crop.activityInfo = new ActivityInfo();
        crop.activityInfo.packageName = "com.crop";
        crop.activityInfo.name = "com.crop.Crop";
        // Registering one activity for the crop action with an image type makes it the only match,
        // and the handler targets it by component.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP").setType("image/*"), crop);
        Reply reply = call("cropImage", args("file", image));
        IntentForResult started = shadowActivity.getNextStartedActivityForResult();
        assertEquals(203, started.requestCode);
        assertEquals("com.crop.Crop", started.intent.getComponent().getClassName());
        // Both of the two lowest flags must be set, which are the platform's read and write
        // URI-grant flags.
        assertEquals(3, started.intent.getFlags() & 3);
        // The output URI is also placed in the clip data, so the grant flags cover it for the crop
        // activity.
        assertEquals(started.intent.getParcelableExtra("output"), started.intent.getClipData().getItemAt(0).getUri());
        shadowActivity.receiveResult(started.intent, Activity.RESULT_OK, null);
        // On RESULT_OK the reply is the cropped file's path held in currentPhotoPath.
        assertEquals(activity.currentPhotoPath, reply.value);
    }

    @Test
    public void requestPermissionRepliesOneWhenGrantedAndZeroWhenDenied() {
        // camera requests with code 1001 and gallery with code 1002. A granted request replies 1
        // and a denied one 0.
        Reply camera = call("requestPermission", args("permissions", Arrays.asList("camera")));
        assertEquals(1001, shadowActivity.getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1001, new String[] {"c"}, new int[] {0});
        assertEquals(1, camera.value);
        Reply gallery = call("requestPermission", args("permissions", Arrays.asList("gallery")));
        activity.onRequestPermissionsResult(1002, new String[] {"g"}, new int[] {-1});
        assertEquals(0, gallery.value);
        grant("android.permission.CAMERA");
        // A permission that is already held replies 1 without any request, and null arguments
        // reply 0.
        assertEquals(1, call("requestPermission", args("permissions", Arrays.asList("camera"))).value);
        assertEquals(0, call("requestPermission", null).value);
    }

    @Test
    public void customCameraPermissionRepliesWhetherCameraAndAudioAreGranted() {
        Reply reply = call("customCameraPermission", null);
        // Camera granted with audio denied replies false, so both must be held for true.
        activity.onRequestPermissionsResult(205, new String[] {"c", "a"}, new int[] {0, -1});
        assertEquals(false, reply.value);
        grant("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        assertEquals(true, call("customCameraPermission", null).value);
    }

    @Test
    public void deviceInfoJoinsManufacturerAndModel() {
        // model reports the manufacturer, while name capitalises it and joins the model. A model
        // that already begins with the manufacturer is capitalised and used alone.
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G9");
        Map<?, ?> info = (Map<?, ?>) call("getDeviceInfo", null).value;
        assertEquals("samsung", info.get("model"));
        assertEquals("Samsung SM-G9", info.get("name"));
        ShadowBuild.setModel("samsung x");
        assertEquals("Samsung x", ((Map<?, ?>) call("getDeviceInfo", null).value).get("name"));
    }

    @Test
    public void isNetConnectedFollowsTheActiveNetworksInternetCapability() {
        // The default active network lacks the internet capability, so the reply is false.
        assertEquals(false, call("isNetConnected", null).value);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        assertEquals(true, call("isNetConnected", null).value);
        // Clearing the active network makes the reply false again.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(false, call("isNetConnected", null).value);
    }

    @Test
    public void isAppExistRepliesTheInstalledPackages() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // Only the installed package names from the list are returned, and without a packages
        // argument the reply is null.
        assertEquals(Arrays.asList("com.tencent.mm"), call("isAppExist", args("packages", Arrays.asList("com.tencent.mm", "com.none"))).value);
        assertNull(call("isAppExist", args()).value);
    }

    @Test
    public void androidChannelIsTheManifestsAppChannel() {
        assertEquals("huawei", call("getAndroidChannel", null).value);
    }

    @Test
    public void notificationSettingsScreensAreStartedAndAlipayHkIsClosed() {
        // The close call and both settings calls reply true. Each settings call starts its
        // settings action, and the second also names the notification channel to show.
        assertEquals(true, call("closeAlipayHk", null).value);
        assertEquals(true, call("openSettingUI2ShowNotify", null).value);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowActivity.getNextStartedActivity().getAction());
        assertEquals(true, call("openNotifySettingUI", null).value);
        Intent intent = shadowActivity.getNextStartedActivity();
        assertEquals("android.settings.CHANNEL_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals("dayi_medicinal_notice", intent.getStringExtra("android.provider.extra.CHANNEL_ID"));
    }

    @Test
    public void openAutoStartStartsTheBrandsAutoStartScreenFromTheAppContext() {
        assertEquals(true, call("openAutoStart", null).value);
        // The auto-start screen is started from the application context, so it is read from the
        // application shadow. The default brand falls back to the app details settings.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf((android.app.Application) Application.appContext).getNextStartedActivity().getAction());
        ShadowBuild.setBrand("Xiaomi");
        call("openAutoStart", null);
        // For a brand with its own screen, the intent targets that brand's package by component.
        assertEquals("com.miui.securitycenter", shadowOf((android.app.Application) Application.appContext).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void openWriteReviewUsesTheChannelsStoreWhenInstalledElseGooglePlay() {
        // With the channel's store not installed, the review intent targets com.android.vending.
        // Once that store package is installed, it is targeted instead, with a market details URI
        // for the app's id.
        assertEquals(true, call("openWriteReview", null).value);
        assertEquals("com.android.vending", shadowActivity.getNextStartedActivity().getPackage());
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        shadowOf(activity.getPackageManager()).installPackage(market);
        assertEquals(true, call("openWriteReview", null).value);
        Intent intent = shadowActivity.getNextStartedActivity();
        assertEquals("com.huawei.appmarket", intent.getPackage());
        assertEquals("market://details?id=com.ectcm.flutter_dayi", intent.getDataString());
    }

    @Test
    public void getSignRepliesMd5OfSortedArguments() {
        // The expected uppercase hex digest pins both the key ordering and how a null value is
        // joined into the signed string.
        assertEquals("6585055F1C6843313BEBC3B76F94EE57", call("getSign", args("b", "x", "a", 1, "c", null)).value);
    }

    @Test
    public void weChatIsAbsentSoPaymentsAreNotSent() {
        // The payment app is not installed under Robolectric, so the install check and both
        // payment calls reply false.
        assertEquals(false, call("isWXAppInstalled", null).value);
        Map<String, Object> pay = args("appId", "wx1", "partnerId", "p", "prepayId", "pp", "packageValue", "Sign=WXPay", "nonceStr", "n", "timeStamp", "1", "sign", "s");
        assertEquals(false, call("wxPay", pay).value);
        assertEquals(false, call("wxPayHK", pay).value);
    }

    @Test
    public void speechRecognitionIsUnavailableWithoutARecognitionService() {
        // Robolectric registers no recognition service, so availability is false.
        assertEquals(false, call("isSpeechRecognitionAvailable", null).value);
    }

    @Test
    public void shareAndBluetoothCallsAreAcceptedWithoutReplyAndUnknownIsNotImplemented() {
        // These calls are accepted without an answer, so replied stays false. An unknown method
        // gets notImplemented instead.
        for (String method : new String[] {"share", "scanBlueToothDevices", "stopBlueSearch", "disConnectBlueService"}) {
            assertFalse(call(method, null).replied);
        }
        assertFalse(call("connectBlueDevice", args("macAddress", "00:11:22:33:44:55")).replied);
        assertTrue(call("noSuchMethod", null).notImplemented);
    }
}
