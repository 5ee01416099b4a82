/*
 * Static helpers that build a WindowInsetsAnimation and a CloseGuard directly and open a guard.
 */
package app.platform;

import android.util.CloseGuard;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class PlatformApi {
    public static WindowInsetsAnimation createWindowInsetsAnimation(int types, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(types, interpolator, durationMillis);
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static void openGuard(CloseGuard closeGuard) {
        // The string is the close call that the guard names if the object is never closed.
        closeGuard.open("response.body().close()");
    }
}
