package app.dispatch;

import static org.junit.Assert.assertEquals;

import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.I_2;
import extractor.FlacMetadata;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import player.*;
import text.CueGroup;

@RunWith(RobolectricTestRunner.class)
public class DispatchAdapterPlayerEventsTest {
    @Test public void invokeHandsEachKindsValueToThePlayerListener() {
        List<Object> got = new ArrayList<>();
        PlayerListener listener = new PlayerListener() {
            public void onMediaMetadataChanged(MediaMetadata m) { got.add(m); }
            public void onAudioAttributesChanged(AudioAttributes a) { got.add(a); }
            public void onCues(CueGroup c) { got.add(c); }
            public void onMetadata(Metadata m) { got.add(m); }
        };
        I_2 player = new I_2();
        player.S = new MediaMetadata();
        List<Object> targets = List.of(new MediaMetadata(), new AudioAttributes(), new CueGroup(), new E_2(player), new Metadata());
        for (int i = 0; i < 5; i++) {
            new DispatchAdapter(targets.get(i), 14 + i).invoke(listener);
        }
        assertEquals(List.of(targets.get(0), targets.get(1), targets.get(2), player.S, targets.get(4)), got);
    }
    @Test public void timeUsToTargetTimeGivesTheSampleIndexWithinTheStream() {
        DispatchAdapter converter = new DispatchAdapter(new FlacMetadata(44100, 88200), 0);
        assertEquals(44100, converter.timeUsToTargetTime(1_000_000));
        assertEquals(88199, converter.timeUsToTargetTime(5_000_000));
        assertEquals(0, converter.timeUsToTargetTime(-20));
    }
}
