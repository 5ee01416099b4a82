/* The app's Flutter host activity. At start it wires the method channel to DispatchAdapter, registers
 * the news web view factory, and makes the location client and the WeChat API. It holds what the
 * method-channel jobs need: the pending reply of a job that waits for a permission or another activity
 * (request codes 201-206, 1001, 1002), the calendar reminder, the camera, gallery and crop results,
 * location, request signing, WeChat pay and the speech check. */
package com.ectcm.flutter_dayi;

import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;

import androidx.core.content.FileProvider;

import app.dispatch.DispatchAdapter;
import app.webview.WebPlatformViewFactory;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import util.HashUtils;
import wechat.WeChatApiHolder;

/**
 * pendingResult holds a single reply, so the permission and activity results below answer
 * whichever job stored it last.
 */
public class MainActivity extends FlutterActivity {
    /**
     * The Dart side must open its channel under exactly this name, or its calls never reach
     * DispatchAdapter.
     */
    public static final String CHANNEL = "com.ectcm.flutter_dayi/native";
    /**
     * The view type the Dart side asks for to embed the news web view.
     */
    public static final String WEB_VIEW_TYPE = "com.ectcm.flutter_dayi/webview";
    /**
     * 10000 ms, so location updates are asked for every 10 seconds.
     */
    public static final long LOCATION_INTERVAL_MILLIS = 10000;

    /**
     * This stays null until configureFlutterEngine runs, yet ActionMenuClickListener also sends
     * linkToAsk through it.
     */
    public MethodChannel channel;
    public WebPlatformViewFactory webViewFactory;
    /**
     * When this is null no job waits, and reply then does nothing.
     */
    public MethodChannel.Result pendingResult;
    /**
     * The waiting job's arguments; scheduleNotice reads title, content, start and end from them.
     */
    public MethodCall pendingCall;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    public ArrayList<BluetoothDevice> blueDeviceList = new ArrayList<>();
    /**
     * createImageFile sets this, and it is replied for request codes 201 and 203.
     */
    public String currentPhotoPath;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        channel = new MethodChannel(flutterEngine.getDartExecutor(), CHANNEL);
        // DispatchAdapter kind 0 gets this activity, so it can reach the helpers and the pending
        // fields below.
        channel.setMethodCallHandler(new DispatchAdapter(this, 0));
        webViewFactory = new WebPlatformViewFactory(this);
        flutterEngine.getPlatformViewsController().getRegistry().registerViewFactory(WEB_VIEW_TYPE, webViewFactory);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Each update sends onLocationChanged with {latitude, longitude}, or null when the result
        // has no last location.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                channel.invokeMethod("onLocationChanged", locationMap(result.getLastLocation()));
            }
        };
        // The same id creates the API and registers the app; startWeChatPayment uses the static
        // WeChatApiHolder.mApi, so payment needs this step to have run first.
        String weChatAppId = getString(R.string.wechat_app_id);
        WeChatApiHolder.mApi = WXAPIFactory.createWXAPI(this, weChatAppId, true);
        WeChatApiHolder.mApi.registerApp(weChatAppId);
    }

    /** Replies the pending call once. */
    private void reply(Object value) {
        // The field is cleared before replying, so a second reply call does nothing; a
        // MethodChannel.Result may be answered only once.
        MethodChannel.Result result = pendingResult;
        pendingResult = null;
        if (result != null) {
            result.success(value);
        }
    }

    /** Adds the reminder that pendingCall describes (title, content, start, end in ms) to the calendar. */
    public void scheduleNotice() {
        try {
            // start is required: if it is missing, longValue throws NullPointerException, which
            // the catch turns into a false reply.
            long start = ((Number) pendingCall.argument("start")).longValue();
            // end is optional; without it DTEND equals start, giving an event of zero length.
            Number end = pendingCall.argument("end");
            ContentValues event = new ContentValues();
            event.put(Events.CALENDAR_ID, noticeCalendarId());
            event.put(Events.TITLE, (String) pendingCall.argument("title"));
            event.put(Events.DESCRIPTION, (String) pendingCall.argument("content"));
            event.put(Events.DTSTART, start);
            event.put(Events.DTEND, end == null ? start : end.longValue());
            // DTSTART and DTEND are absolute epoch milliseconds; the time zone only sets how the
            // calendar shows them.
            event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(Events.HAS_ALARM, 1);
            event.put(Events.CUSTOM_APP_PACKAGE, getPackageName());
            // insert returns the new event's URI, and parseId reads the id from its last segment;
            // a null URI makes parseId throw, so the reply is false.
            Uri eventUri = getContentResolver().insert(Events.CONTENT_URI, event);
            ContentValues reminder = new ContentValues();
            reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
            // 0 minutes makes the alert fire at the event's start.
            reminder.put(Reminders.MINUTES, 0);
            reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            getContentResolver().insert(Reminders.CONTENT_URI, reminder);
            // True is replied only after both the event and its reminder were inserted.
            reply(true);
        } catch (Exception e) {
            e.printStackTrace();
            reply(false);
        }
    }

    /** The first calendar on the device; with none, the notice is not added and the reply is false. */
    private long noticeCalendarId() {
        // try-with-resources closes the cursor whether the method returns an id or goes on to
        // throw.
        try (Cursor cursor = getContentResolver().query(Calendars.CONTENT_URI, new String[] {Calendars._ID}, null, null, null)) {
            // A null cursor and an empty calendar table both fall through to the exception.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        throw new IllegalStateException("No calendar on the device");
    }

    private static Map<String, Object> locationMap(Location location) {
        // A missing location maps to null, so Dart receives null rather than an empty map.
        if (location == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", location.getLatitude());
        map.put("longitude", location.getLongitude());
        return map;
    }

    /** Replies the last known location ({latitude, longitude}) or null. */
    public void requestLastLocation() {
        reply(locationMap(fusedLocationClient.getLastLocation()));
    }

    /** Location updates reach the Dart side through locationCallback. */
    public void startLocationUpdates() {
        // Callbacks run on the main looper, so locationCallback calls the channel from the main
        // thread.
        fusedLocationClient.requestLocationUpdates(LOCATION_INTERVAL_MILLIS, locationCallback, Looper.getMainLooper());
    }

    /** A new JPEG file in the app's pictures folder; its path is kept for the camera and crop results. */
    public File createImageFile() throws IOException {
        // The timestamp keeps names apart, and createTempFile adds its own random part too.
        File image = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        // Each new file overwrites the path, so only the latest photo's path can be replied.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /** Starts the camera app to take a photo into a new image file (result: request code 201). */
    public void launchCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a content URI, not a file path; the authority here must match
            // the FileProvider's, which is the package name plus ".fileProvider".
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", createImageFile()));
            // Without this flag the camera app could not write the photo to that URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, 201);
        } catch (Exception e) {
            e.printStackTrace();
            // If the file or the activity start fails, the job gets null at once, as it does for a
            // refused permission.
            reply(null);
        }
    }

    /** Replies the MD5 (upper-case hex) of the call's arguments, sorted by name, as "name=value&...". */
    @SuppressWarnings("unchecked")
    public static void signParams(MethodCall call, MethodChannel.Result result) {
        try {
            StringBuilder text = new StringBuilder();
            // TreeMap sorts the keys in String order, so {b=2, a=1} becomes "a=1&b=2"; a null
            // value drops its key as well.
            for (Map.Entry<String, Object> param : new TreeMap<>((Map<String, Object>) call.arguments).entrySet()) {
                if (param.getValue() != null) {
                    // "&" goes only between pairs. Values use toString, so an argument of 1.0 and
                    // one of 1 sign differently.
                    text.append(text.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
                }
            }
            StringBuilder sign = new StringBuilder();
            // The MD5 digest of the UTF-8 text is 16 bytes, which gives 32 hex characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // The high nibble comes first: (b & 240) >> 4 keeps the top four bits, so byte
                // 0x3C picks index 3, then b & 15 picks index 12.
                sign.append((char) HashUtils.hexChars[(b & 240) >> 4]).append((char) HashUtils.hexChars[b & 15]);
            }
            result.success(sign.toString());
        } catch (Exception e) {
            // Any failure, such as arguments that are not a map (a ClassCastException), is
            // reported as error SIGN_FAILED.
            result.error("SIGN_FAILED", e.getMessage(), null);
        }
    }

    /** Sends the pay request of the call's arguments to WeChat (type 1 = wxPay, 2 = wxPayHK: the request
     * carries its own appId) and replies whether it was sent. */
    public void startWeChatPayment(MethodChannel.Result result, MethodCall call, int type) {
        PayReq request = new PayReq();
        request.appId = call.argument("appId");
        request.partnerId = call.argument("partnerId");
        request.prepayId = call.argument("prepayId");
        request.packageValue = call.argument("packageValue");
        request.nonceStr = call.argument("nonceStr");
        request.timeStamp = call.argument("timeStamp");
        request.sign = call.argument("sign");
        // The reply only says whether sendReq handed the request over; the payment's outcome is
        // not part of it.
        result.success(WeChatApiHolder.mApi.sendReq(request));
    }

    public void isSpeechRecognitionAvailable(MethodChannel.Result result) {
        // This only checks that the device has a recognition service.
        result.success(SpeechRecognizer.isRecognitionAvailable(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults counts as refused; otherwise every requested permission must be
        // granted.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        // On 201, when granted, launchCamera runs, and the reply then waits for its activity
        // result under the same code.
        if (requestCode == 201) {
            if (granted) {
                launchCamera();
            } else {
                reply(null);
            }
        } else if (requestCode == 202) {
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The picker runs under 202 as well, so onActivityResult gives the reply.
                startActivityForResult(intent, 202);
            } else {
                reply(null);
            }
        } else if (requestCode == 204) {
            if (granted) {
                requestLastLocation();
            } else {
                reply(null);
            }
        } else if (requestCode == 205) {
            // 205 only reports whether the permission was granted.
            reply(granted);
        } else if (requestCode == 206) {
            if (granted) {
                scheduleNotice();
            } else {
                reply(false);
            }
        } else if (requestCode == 1001 || requestCode == 1002) {
            // 1001 and 1002 reply 1 or 0 rather than a boolean; any code not listed leaves
            // pendingResult as it is.
            reply(granted ? 1 : 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker gives a null reply.
        boolean ok = resultCode == RESULT_OK;
        // 203 replies the same file as 201: the path that createImageFile stored last.
        if (requestCode == 201 || requestCode == 203) {
            reply(ok ? currentPhotoPath : null);
        } else if (requestCode == 202) {
            // A picked image comes back as a content URI, which is copied so that Dart receives a
            // file path.
            reply(ok && data != null && data.getData() != null ? copyToCache(data.getData()) : null);
        }
    }

    /** Copies a picked image into the app's cache; its path, or null when it can't be read. */
    private String copyToCache(Uri uri) {
        // If openInputStream gives null, Files.copy throws and the catch returns null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            File file = File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", getCacheDir());
            // REPLACE_EXISTING is needed because createTempFile has already made the empty file;
            // without it the copy would throw FileAlreadyExistsException.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
