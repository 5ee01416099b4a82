package app.tasks;

import static org.junit.Assert.assertEquals;

import common.DynamicRangeProfile;
import media.CodecProfileTable;
import surfaces.SurfaceCombination;
import surfaces.SurfaceSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProviderFactoryCameraTest {
    private static List<String> describe(Object combinations) {
        List<String> described = new ArrayList<>();
        for (SurfaceCombination combination : (List<SurfaceCombination>) combinations) {
            StringBuilder text = new StringBuilder();
            for (SurfaceSpec spec : combination.surfaces) {
                text.append(text.length() == 0 ? "" : "+").append(spec.type).append(' ').append(spec.size);
            }
            described.add(text.toString());
        }
        return described;
    }

    @Test
    public void codecProfileTablePerDynamicRangeInOrder() {
        Map<DynamicRangeProfile, CodecProfileTable> tables = (Map) new ProviderFactory(17).invoke();
        assertEquals(List.of(DynamicRangeProfile.SDR, DynamicRangeProfile.HLG_10_BIT, DynamicRangeProfile.HDR10_10_BIT,
                DynamicRangeProfile.HDR10_PLUS_10_BIT, DynamicRangeProfile.DOLBY_VISION_10_BIT, DynamicRangeProfile.DOLBY_VISION_8_BIT),
                new ArrayList<>(tables.keySet()));
        Map<Integer, Map<String, Set<String>>> sdr = tables.get(DynamicRangeProfile.SDR).groups;
        // SDK 35: apv (36) is left out.
        assertEquals(List.of("video/avc", "video/mp4v-es", "video/3gpp", "video/hevc", "video/dolby-vision", "video/av01"),
                new ArrayList<>(sdr.get(0).keySet()));
        assertEquals(Set.of("audio/vorbis", "audio/opus"), sdr.get(1).get("video/x-vnd.on2.vp8"));
        assertEquals(Set.of(0), tables.get(DynamicRangeProfile.HLG_10_BIT).groups.keySet());
        assertEquals(Set.of("video/x-vnd.on2.vp9"), tables.get(DynamicRangeProfile.HDR10_10_BIT).groups.get(1).keySet());
        assertEquals(Set.of("video/hevc", "video/av01"), tables.get(DynamicRangeProfile.HDR10_PLUS_10_BIT).groups.get(0).keySet());
        assertEquals(Set.of("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"),
                tables.get(DynamicRangeProfile.DOLBY_VISION_8_BIT).groups.get(0).get("video/dolby-vision"));
    }

    @Test
    public void audioMimeLists() {
        assertEquals(List.of("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"), new ProviderFactory(18).invoke());
        assertEquals(List.of("audio/vorbis", "audio/opus"), new ProviderFactory(19).invoke());
    }

    @Test
    public void featureCombinationsOfKindTwenty() {
        List<String> combinations = describe(new ProviderFactory(20).invoke());
        assertEquals(20, combinations.size());
        assertEquals(List.of("PRIV S1080P_16_9", "PRIV S720P_16_9", "PRIV S1080P_16_9+JPEG MAXIMUM_16_9",
                "PRIV S1080P_16_9+JPEG_R MAXIMUM_16_9", "PRIV S1080P_16_9+JPEG UHD"), combinations.subList(0, 5));
        assertEquals("PRIV S1080P_4_3+JPEG_R MAXIMUM_4_3", combinations.get(19));
    }

    @Test
    public void defaultKindCombinations() {
        assertEquals(List.of("PRIV S1080P_16_9+PRIV S1080P_16_9", "PRIV S1080P_16_9+PRIV S1440P_16_9", "PRIV S1080P_16_9+PRIV UHD",
                "PRIV S1080P_16_9+YUV S1080P_16_9+PRIV S1080P_16_9"), describe(new ProviderFactory(21).invoke()));
    }

    @Test
    public void videoUsageResetZeroesCounter() {
        VideoUsageTracker tracker = new VideoUsageTracker();
        tracker.videoUsage.set(7);
        tracker.reset();
        assertEquals(0, tracker.videoUsage.get());
        assertEquals("reset: videoUsage = 0", ShadowLog.getLogsForTag("CXCP").get(0).msg);
    }
}
