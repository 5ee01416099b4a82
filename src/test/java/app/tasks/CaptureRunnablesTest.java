package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import camera.CaptureListener;
import camera.CaptureRequestData;
import camera.CompletedCaptureResult;
import failure.CaptureFailureInfo;
import runnables.TaggedRunnable;
import session.CaptureCallbackWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureRunnablesTest {
    private final List<String> calls = new ArrayList<>();
    private final CaptureRequestData request = new CaptureRequestData();

    private final CaptureCallbackWrapper wrapper = new CaptureCallbackWrapper(new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onReadoutStarted(CameraCaptureSession s, CaptureRequest r, long ts, long frame) {
            calls.add("readout " + ts + " " + frame);
        }

        @Override
        public void onCaptureStarted(CameraCaptureSession s, CaptureRequest r, long ts, long frame) {
            calls.add("started " + ts + " " + frame);
        }

        @Override
        public void onCaptureSequenceCompleted(CameraCaptureSession s, int sequenceId, long frame) {
            calls.add("sequence " + sequenceId + " " + frame);
        }
    });

    private final CaptureListener listener = new CaptureListener() {
        public void onCaptureTimestamp(CaptureRequestData r, long ts) {
            calls.add("timestamp " + ts);
        }

        public void onCaptureCompleted(CaptureRequestData r, long frame, CompletedCaptureResult result) {
            calls.add("completed " + frame);
        }

        public void onCaptureFailed(CaptureRequestData r, long frame, CaptureFailureInfo failure) {
            calls.add("failed " + frame);
        }

        public void onRequestSubmitted(CaptureRequestData r) {
            calls.add("submitted");
        }

        public void onRequestAborted(CaptureRequestData r) {
            calls.add("aborted");
        }

        public void onRequestDiscarded(CaptureRequestData r) {
            calls.add("discarded");
        }
    };

    @Test
    public void captureCallbackKindZeroIsReadoutOthersCaptureStart() {
        new CaptureCallbackRunnable(wrapper, null, null, 10L, 3L, 0).run();
        new CaptureCallbackRunnable(wrapper, null, null, 11L, 4L, 1).run();
        assertEquals(List.of("readout 10 3", "started 11 4"), calls);
    }

    @Test
    public void clickTouchSequenceCompletedAndTimestamp() {
        new ClickTouchRunnable(wrapper, null, 7L, 0).run();
        new ClickTouchRunnable(listener, request, 8L, 1).run();
        assertEquals(List.of("sequence -1 7", "timestamp 8"), calls);
    }

    @Test
    public void dispatchRunnableCompletesOrFails() {
        new DispatchRunnable(listener, request, 5L, new CompletedCaptureResult(), 0).run();
        new DispatchRunnable(listener, request, 6L, new CaptureFailureInfo(), 1).run();
        assertEquals(List.of("completed 5", "failed 6"), calls);
    }

    @Test(expected = ClassCastException.class)
    public void dispatchRunnableRejectsResultOfOtherKind() {
        new DispatchRunnable(listener, request, 5L, new CaptureFailureInfo(), 0).run();
    }

    @Test
    public void stateRunnableReportsSubmittedAbortedDiscarded() {
        for (int action = 0; action < 4; action++) {
            new StateRunnable(listener, request, action).run();
        }
        assertEquals(List.of("submitted", "aborted", "discarded", "discarded"), calls);
    }

    @Test
    public void executorAdapterWrapsTaskForSerialDispatcher() {
        List<Runnable> handed = new ArrayList<>();
        SerialDispatcher dispatcher = new SerialDispatcher(handed::add);
        new ExecutorAdapter(dispatcher, 0).execute(() -> calls.add("task"));
        TaggedRunnable tagged = (TaggedRunnable) handed.get(0);
        assertEquals(5, tagged.kind);
        assertSame(dispatcher, tagged.owner);
        tagged.run();
        assertEquals(List.of("task"), calls);
    }
}
