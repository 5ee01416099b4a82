package camera.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodec;
import android.util.Size;
import android.util.SparseArray;

import camerabase.CameraInfoBase;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import core.CameraRuntime;
import core.RotationProvider;
import encoder.EncoderImpl;
import encoder.InputBuffer;
import flags.FlagSet;
import impl.CameraInternal;
import provider.CameraProviderHolder;
import recording.RecordingHandle;
import recording.VideoRecorder;
import registry.RegistryEntry;
import streaming.StreamSettings;
import video.EncoderSession;
import video.RecordingOutput;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterCameraTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();

    @Test
    public void providerShutdownResetsProviderAndShutsRuntimeDown() throws Exception {
        CameraProviderHolder provider = new CameraProviderHolder();
        CameraRuntime runtime = new CameraRuntime(context);
        provider.configure(runtime, context);
        RegistryEntry a = new RegistryEntry(provider), b = new RegistryEntry("other"), c = new RegistryEntry(provider), d = new RegistryEntry("other");
        runtime.registry.listeners.addAll(List.of(a, b, c, d));
        runtime.initState = 4;
        RotationProvider rotation = runtime.lazyRotationProvider.getValue();
        rotation.rotation = 1;
        List<String> released = new ArrayList<>();
        runtime.cameraRepository.cameras.put("0", new CameraInternal() {
            public CameraInfoBase getCameraInfo() {
                return () -> "0";
            }

            public ListenableFuture<Void> release() {
                released.add("0");
                return Futures.immediateFuture(null);
            }
        });
        provider.boundUseCases.add("preview");
        provider.cameraCache.put("0", "camera");
        new CallbackAdapter(provider, 4).onFailure(new RuntimeException("init failed"));
        assertEquals(List.of(b, d), runtime.registry.listeners);
        assertEquals(5, runtime.initState);
        assertTrue(runtime.settingsLoader.closed);
        assertEquals(-1, rotation.rotation);
        assertEquals(List.of("0"), released);
        assertTrue(runtime.cameraRepository.cameras.isEmpty());
        assertNull(runtime.cameraRepository.deinitFuture);
        assertTrue(provider.shutdownFuture.isDone());
        assertSame(provider.shutdownFuture, runtime.shutdownFuture);
        runtime.schedulerThread.join(5000);
        assertFalse(runtime.schedulerThread.isAlive());
        assertTrue(provider.boundUseCases.isEmpty() && provider.cameraCache.isEmpty());
        assertNull(provider.cameraRuntime);
        assertNull(provider.initializeFuture);
    }

    @Test
    public void providerShutdownWhileInitializingThrows() {
        CameraProviderHolder provider = new CameraProviderHolder();
        CameraRuntime runtime = new CameraRuntime(context);
        runtime.initState = 2;
        provider.configure(runtime, context);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new CallbackAdapter(provider, 4).onFailure(new RuntimeException()));
        assertEquals("CameraX could not be shutdown when it is initializing.", e.getMessage());
    }

    @Test
    public void recorderFinalizedWhenEncodingsEnd() {
        VideoRecorder recorder = new VideoRecorder();
        RecordingHandle recording = new RecordingHandle();
        recorder.currentRecording = recording;
        recorder.pendingErrorCode = 2;
        new CallbackAdapter(recorder, 5).onSuccess(null);
        assertTrue(recording.finalized);
        assertEquals(2, recording.errorCode);

        RecordingHandle failed = new RecordingHandle();
        recorder.currentRecording = failed;
        RuntimeException cause = new RuntimeException("muxer");
        new CallbackAdapter(recorder, 5).onFailure(cause);
        assertEquals(8, failed.errorCode);
        assertSame(cause, failed.errorCause);
        assertThrows(IllegalStateException.class, () -> new CallbackAdapter(recorder, 5).onFailure(cause));
    }

    @Test
    public void encoderSessionTerminatedOnConfigureFailure() {
        EncoderSession session = new EncoderSession(null);
        new CallbackAdapter(session, 6).onFailure(new RuntimeException());
        assertTrue(session.terminated);
    }

    private EncoderImpl encoder() throws Exception {
        EncoderImpl encoder = new EncoderImpl("VideoEncoder", MediaCodec.createByCodecName("c2.video.encoder"), Runnable::run);
        encoder.state = EncoderImpl.STARTED;
        encoder.timeProvider = () -> 1234L;
        encoder.errorListener = (code, message, cause) -> errors.add(code + " " + message);
        return encoder;
    }

    @Test
    public void endOfStreamSubmittedOnAcquiredBuffer() throws Exception {
        EncoderImpl encoder = encoder();
        InputBuffer buffer = new InputBuffer(encoder.codec, 0);
        new CallbackAdapter(encoder, 0).onSuccess(buffer);
        assertEquals(1234L, buffer.presentationTimeUs);
        assertTrue(buffer.endOfStream && buffer.terminated.get());
        assertThrows(IllegalStateException.class, () -> new CallbackAdapter(encoder, 0).onSuccess(buffer));
    }

    @Test
    public void bufferErrorsReachHandleEncodeError() throws Exception {
        EncoderImpl encoder = encoder();
        new CallbackAdapter(encoder, 0).onFailure(new RuntimeException("no buffer"));
        EncoderImpl second = encoder();
        Constructor<MediaCodec.CodecException> ctor = MediaCodec.CodecException.class.getDeclaredConstructor(int.class, int.class, String.class);
        ctor.setAccessible(true);
        new CallbackAdapter(new CallbackAdapter(second, 0), 11).onFailure(ctor.newInstance(0, 0, "codec broke"));
        assertEquals(List.of("0 Unable to acquire InputBuffer.", "1 codec broke"), errors);
        assertEquals(EncoderImpl.ERROR, second.state);
    }

    @Test
    public void availableStorageOfOutputDirectory() {
        File dir = context.getFilesDir();
        ShadowStatFs.registerStats(dir, 100, 20, 10);
        long available = new CallbackAdapter(new RecordingOutput(new File(dir, "video.mp4"))).getAvailableStorage();
        assertEquals(10L * 4096, available);
        assertEquals(Long.MAX_VALUE, new CallbackAdapter(new RecordingOutput(new File("video.mp4"))).getAvailableStorage());
    }

    @Test
    public void streamConfigurationMapReads() {
        Size size = new Size(640, 480);
        StreamConfigurationMap map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(ImageFormat.YUV_420_888, size).build();
        CallbackAdapter adapter = new CallbackAdapter(map, 0);
        assertTrue(List.of(adapter.getOutputFormats()).contains(ImageFormat.YUV_420_888));
        assertArrayEquals(new Size[]{size}, adapter.getOutputSizes(ImageFormat.YUV_420_888));
        CallbackAdapter empty = new CallbackAdapter(null, 0);
        assertNull(empty.getOutputFormats());
        assertNull(empty.getOutputSizes(ImageFormat.YUV_420_888));
        assertEquals(0L, empty.getMinFrameDuration(ImageFormat.YUV_420_888, size));
    }

    @Test
    public void kindOnlyConstructorAndApplyFlag() {
        assertTrue(new CallbackAdapter(15).getTarget() instanceof SparseArray);
        assertTrue(new CallbackAdapter(13).getTarget() instanceof StreamSettings);
        assertNull(new CallbackAdapter(17).getTarget());
        assertThrows(NullPointerException.class, () -> new CallbackAdapter(22));
        CallbackAdapter flags = new CallbackAdapter(1);
        flags.applyFlag(3, true);
        flags.applyFlag(3, false);
        flags.applyFlag(5, false);
        assertEquals("{3}", ((FlagSet) flags.getTarget()).toString());
    }
}
