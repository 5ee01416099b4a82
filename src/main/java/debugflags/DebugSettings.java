/*
 * Switch for CameraUtils.debugPrint: the bitmap helpers print their sizes only while it is set.
 */
package debugflags;

public final class DebugSettings {
    public static volatile boolean printEnabled;

    private DebugSettings() {
    }
}
