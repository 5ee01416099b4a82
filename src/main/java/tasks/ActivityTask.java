/*
 * A task for the main activity; runs on the UI thread.
 * Kind 11: the web page asks for more news comments, which is handed on to the Dart side as
 * loadMoreNewsComments.
 */
package tasks;

import com.ectcm.flutter_dayi.MainActivity;

public final class ActivityTask implements Runnable {
    public final MainActivity main;
    public final int kind;

    public ActivityTask(MainActivity main, int kind) {
        this.main = main;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 11) {
            main.channel.invokeMethod("loadMoreNewsComments", null);
        }
    }
}
