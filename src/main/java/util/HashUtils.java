/* Helpers of the method-channel jobs: the hex digits for MAC addresses and signatures, model name
 * formatting, and removal of the calendar reminders that MainActivity.scheduleNotice added. */
package util;

import android.content.Context;
import android.provider.CalendarContract;

public class HashUtils {
    public static final byte[] hexChars = "0123456789ABCDEF".getBytes();

    /** Upper-cases the first letter: "samsung" -> "Samsung". */
    public static String formatModelName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Deletes this app's calendar events (with their reminders) that start between start and end. */
    public static void removeNoticeAlarms(Context context, Long start, Long end) {
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.CUSTOM_APP_PACKAGE + "=? AND " + CalendarContract.Events.DTSTART + ">=? AND "
                        + CalendarContract.Events.DTSTART + "<=?",
                new String[] {context.getPackageName(), String.valueOf(start), String.valueOf(end)});
    }
}
