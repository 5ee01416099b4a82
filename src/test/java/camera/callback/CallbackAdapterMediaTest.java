package camera.callback;

import static org.junit.Assert.*;

import android.media.MediaCodec;
import android.os.Bundle;
import decoder.CryptoData;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowMediaCodec;
import source.TrackSetArray;
import streaming.*;
import tracks.TrackSet;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallbackAdapterMediaTest.RecordingCodec.class)
public class CallbackAdapterMediaTest {
    static final List<String> calls = new ArrayList<>();
    /* Records what reaches the codec's native side. */
    @Implements(MediaCodec.class)
    public static class RecordingCodec extends ShadowMediaCodec {
        @Implementation protected void setParameters(String[] keys, Object[] values) { calls.add(keys[0] + values[0]); }
        @Implementation protected void native_queueInputBuffer(int index, int offset, int size, long timeUs, int flags) {
            calls.add(index + " " + offset + " " + size + " " + timeUs + " " + flags);
        }
        @Implementation protected void native_queueSecureInputBuffer(int index, int offset, MediaCodec.CryptoInfo info, long timeUs, int flags) {
            calls.add(index + " " + offset + " " + info.mode + " " + timeUs + " " + flags);
        }
    }
    private final List<String> told = new ArrayList<>();
    private final StreamWrapper first = new StreamWrapper(), second = new StreamWrapper();
    private final StreamingPeriod period = new StreamingPeriod(new StreamingPeriod.Callback() {
        public void onContinueLoadingRequested(StreamingPeriod p) { told.add("load"); }
        public void onPrepared(StreamingPeriod p) { told.add("prepared"); }
    }, new StreamWrapper[]{first, second});
    @Test public void codecCallsGoToTheCodecAtOffsetZero() throws Exception {
        calls.clear();
        CallbackAdapter adapter = new CallbackAdapter(MediaCodec.createDecoderByType("audio/raw"), 0);
        Bundle parameters = new Bundle();
        parameters.putInt("drop-input-frames", 1);
        adapter.setParameters2(parameters);
        adapter.queueInputBuffer2(2, 10, 5L, 4);
        CryptoData crypto = new CryptoData();
        crypto.platformInfo.mode = MediaCodec.CRYPTO_MODE_AES_CTR;
        adapter.queueSecureInputBuffer2(3, crypto, 6L, 0);
        assertEquals(List.of("drop-input-frames1", "2 0 10 5 4", "3 0 1 6 0"), calls);
    }
    @Test public void dispatchAsksThePeriodsCallbackToLoad() {
        new CallbackAdapter(period, 0).dispatch(first);
        assertEquals(List.of("load"), told);
    }
    @Test public void completeBindingPreparesOnceAfterTheLastWrapper() {
        TrackSet[] sets = {new TrackSet(), new TrackSet(), new TrackSet()};
        first.trackSets = new TrackSetArray(new TrackSet[]{sets[0]});
        second.trackSets = new TrackSetArray(new TrackSet[]{sets[1], sets[2]});
        CallbackAdapter adapter = new CallbackAdapter(period, 0);
        adapter.completeBinding();
        assertTrue(told.isEmpty());
        adapter.completeBinding();
        assertEquals(List.of("prepared"), told);
        assertEquals(3, period.trackSets.length);
        for (int i = 0; i < 3; i++) assertSame(sets[i], period.trackSets.get(i));
    }
}
