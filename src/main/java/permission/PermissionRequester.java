/* Asks the user for runtime permissions; the answer arrives in the activity's onRequestPermissionsResult. */
package permission;

import android.app.Activity;

public class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
