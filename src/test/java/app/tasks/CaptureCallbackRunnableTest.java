/*
 * Checks that CaptureCallbackRunnable and ClickTouchRunnable replay camera session events onto the
 * callback held by CaptureCallbackWrapper. The anonymous callback records each call together with
 * its numeric arguments. The final list shows which event each kind selects and which long ends up
 * in which parameter.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import session.CaptureCallbackWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureCallbackRunnableTest {
    @Test
    public void sessionEventsReplayedOnWrappedCallback() {
        List<String> calls = new ArrayList<>();
        CaptureCallbackWrapper wrapper = new CaptureCallbackWrapper(new CameraCaptureSession.CaptureCallback() {
            public void onReadoutStarted(CameraCaptureSession s, CaptureRequest r, long t, long f) {
                calls.add("readout " + t + " " + f);
            }

            public void onCaptureStarted(CameraCaptureSession s, CaptureRequest r, long t, long f) {
                calls.add("started " + t + " " + f);
            }

            public void onCaptureSequenceCompleted(CameraCaptureSession s, int id, long f) {
                calls.add("sequence " + id + " " + f);
            }
        });
        // Kind 0 reports readout start, passing 10 as the timestamp and 3 as the frame number;
        // kind 1 reports capture start in the same way.
        new CaptureCallbackRunnable(wrapper, null, null, 10L, 3L, 0).run();
        new CaptureCallbackRunnable(wrapper, null, null, 11L, 4L, 1).run();
        // With kind 0, ClickTouchRunnable completes a capture sequence with id -1 and frame number
        // 7.
        new ClickTouchRunnable(wrapper, null, 7L, 0).run();
        assertEquals(List.of("readout 10 3", "started 11 4", "sequence -1 7"), calls);
    }
}
