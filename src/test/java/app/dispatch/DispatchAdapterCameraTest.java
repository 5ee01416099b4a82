package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import capture.CaptureNode;
import com.google.common.util.concurrent.ListenableFuture;
import core.CameraRuntime;
import core.CapturedImage;
import core.MetadataImageReader;
import flash.ScreenFlashWrapper;
import impl.ImageReaderProxy;
import observable.DataObservable;
import processing.SettableSurface;
import processing.SurfaceOutput;
import request.CaptureError;
import request.ProcessingRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchAdapterCameraTest {
    private final List<Object> images = new ArrayList<>();
    private final List<CaptureError> captureErrors = new ArrayList<>();

    @Test
    public void runtimeShutdownWithoutCamerasCompletes() throws Exception {
        CameraRuntime runtime = new CameraRuntime(RuntimeEnvironment.getApplication());
        ListenableFuture<Object> shutdown = CallbackToFutureAdapter.getFuture(new DispatchAdapter(runtime, 5));
        assertNull(shutdown.get(5, TimeUnit.SECONDS));
        assertTrue(runtime.settingsLoader.closed);
        assertFalse(runtime.lazyRotationProvider.isInitialized());
    }

    @Test
    public void observableFetchedOnHighPriorityExecutor() throws Exception {
        DataObservable observable = new DataObservable();
        observable.value = "ready";
        assertEquals("ready", CallbackToFutureAdapter.getFuture(new DispatchAdapter(observable, 9)).get(5, TimeUnit.SECONDS));
        observable.value = null;
        ListenableFuture<Object> empty = CallbackToFutureAdapter.getFuture(new DispatchAdapter(observable, 9));
        ExecutionException e = assertThrows(ExecutionException.class, () -> empty.get(5, TimeUnit.SECONDS));
        assertEquals("Observable has not yet been initialized with a value.", e.getCause().getMessage());
    }

    @Test
    public void surfaceCompletersHandedOver() throws Exception {
        SettableSurface surface = new SettableSurface();
        surface.completer.set("surface");
        assertEquals("surface", surface.future.get());
        SurfaceOutput output = new SurfaceOutput();
        assertFalse(output.closeFuture.isDone());
        output.closeCompleter.set(null);
        assertTrue(output.closeFuture.isDone());
    }

    @Test
    public void metadataReaderCountsAndTakesImage() {
        MetadataImageReader reader = new MetadataImageReader();
        CapturedImage image = new CapturedImage();
        new DispatchAdapter(reader, 6).onImageAvailable(() -> image);
        assertEquals(List.of(image), reader.pendingImages);
        assertEquals(0, reader.imageCount);
    }

    @Test
    public void captureNodeGetsImageOrCaptureError() {
        CaptureNode node = new CaptureNode(images::add, captureErrors::add);
        node.currentRequest = new ProcessingRequest(9);
        CapturedImage image = new CapturedImage();
        DispatchAdapter adapter = new DispatchAdapter(node, 0);
        adapter.onImageAvailable(() -> image);
        adapter.onImageAvailable(() -> null);
        adapter.onImageAvailable(() -> {
            throw new IllegalStateException("closed");
        });
        assertEquals(List.of(image), images);
        assertEquals(2, captureErrors.size());
        assertEquals(9, captureErrors.get(1).requestId);
        assertEquals(2, captureErrors.get(1).exception.error);
        assertEquals("closed", captureErrors.get(1).exception.getCause().getMessage());
        node.currentRequest = null;
        adapter.onImageAvailable(() -> null);
        assertEquals(2, captureErrors.size());
    }

    @Test
    public void screenFlashAppliedCompletesPendingListener() {
        ScreenFlashWrapper wrapper = new ScreenFlashWrapper();
        List<String> done = new ArrayList<>();
        wrapper.pendingListener = () -> done.add("completed");
        new DispatchAdapter(wrapper, 0).apply();
        new DispatchAdapter(wrapper, 0).apply();
        assertEquals(List.of("completed"), done);
        assertNull(wrapper.pendingListener);
    }
}
