/*
 * Lazily produces one of many unrelated values, chosen by the integer kind fixed at construction.
 * Each invoke call evaluates its case afresh and returns either a newly built object or a value
 * taken from a shared source, so a caller that needs a single instance must keep the result
 * itself. The cases cover a device brand check, fixed and random integers, values from plugin API
 * companions, a JSON media type, a table of codec profiles per dynamic range, two audio mime lists
 * and two lists of camera surface combinations. Any kind outside 0 to 20 falls through to the
 * default combination list.
 */
package app.tasks;

import android.os.Build;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;

import io.flutter.plugins.imagepicker.ImagePickerApi;
import io.flutter.plugins.sharedpreferences.SharedPreferencesApi;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.urllauncher.UrlLauncherApi;
import io.flutter.plugins.videoplayer.AndroidVideoPlayerApi;
import io.flutter.plugins.videoplayer.VideoPlayerInstanceApi;

import app.camera.util.ArrayUtils;
import app.camera.util.CameraUtils;
import app.camera.util.EmptyItems;
import codecs.ProfileRegistrar;
import com.ectcm.flutter_dayi.ListUtils;
import common.DynamicRangeProfile;
import common.MediaTypes;
import app.dispatch2.NamedDaemonThreadFactory;
import kotlin.Pair;
import kotlin.Lazy;
import extras.DefaultInstance;
import kotlin.jvm.functions.Function0;
import http.ContentType;
import media.CodecMimeTypes;
import media.CodecProfileTable;
import pipeline.SpecFactory;
import quirks.QuirkSettings;
import random.RandomSource;
import reactive.EmptyMarker;
import reactive.ValueHolder;
import session.StreamCombinations;
import surfaces.ConfigSize;
import surfaces.ConfigType;
import surfaces.StreamUseCase;
import surfaces.SurfaceCombination;
import surfaces.SurfaceSpec;
import text.RegexPattern;
import util.InlineHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ProviderFactory implements Function0 {
    /**
     * Selects the case run by invoke and never changes after construction.
     */
    public final int kind;

    public ProviderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // No case caches its result, so every invoke on the same factory runs its case again.
        switch (this.kind) {
            case 0:
                return new InitialState();
            case 1:
                // True only when the build brand is exactly this lowercase string, because equals
                // is case-sensitive.
                return Build.BRAND.equals("google");
            case 2:
                return 33554432;
            case 3:
                // The holder starts out holding the empty marker object rather than null.
                return new ValueHolder(EmptyMarker.INSTANCE);
            case 4:
                return DiffDevOAuthFactory.getDiffDevOAuth();
            case 5:
                return new DefaultInstance();
            case 6:
                Object quirkHolder = BackportedFixQuirk.Companion;
                return new QuirkSettings();
            case 7:
                return CreationExtras.Empty.INSTANCE;
            case 8:
                // A single thread runs every task scheduled on this executor, one after another,
                // and the thread factory gives that thread a fixed name so it can be told apart.
                return Executors.newSingleThreadScheduledExecutor(new NamedDaemonThreadFactory("PostHogReplayThread", true));
            case 9:
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives a value from
                // 65536 up to 2147483647 (Integer.MAX_VALUE) without overflow. Values below 65536
                // never occur.
                return RandomSource.DEFAULT.nextInt(2147418112) + 65536;
            case 10:
                return ImagePickerApi.Companion.getCodec();
            case 11:
                return SharedPreferencesApi.Companion.getCodec();
            case 12:
                return SharedPreferencesAsyncApi.Companion.getCodec();
            case 13:
                return UrlLauncherApi.Companion.getCodec();
            case 14:
                return AndroidVideoPlayerApi.Companion.getCodec();
            case 15:
                return VideoPlayerInstanceApi.Companion.getCodec();
            case 16:
                // Any failure while parsing the fixed content type string is swallowed and
                // reported as null, so callers of this case must handle a null result.
                try {
                    RegexPattern pattern = ContentType.PATTERN;
                    return MediaTypes.parse("application/json; charset=utf-8");
                } catch (Throwable th) {
                    return null;
                }
            case 17: {
                // Per dynamic range: profile group -> codec mime types
                DynamicRangeProfile sdr = DynamicRangeProfile.SDR;
                LinkedHashMap sdrGroups = new LinkedHashMap<>();
                // Group keys 0 and 1 are shared by every table below. Each table is a
                // LinkedHashMap from group key to an inner map, and ProfileRegistrar fills that
                // inner map with the given mime types against a profile list.
                Integer firstKey = 0;
                // On a freshly created map this lookup always misses, so a new inner map is
                // created and stored under the key before registration writes into it.
                Object sdrFirst = sdrGroups.get(firstKey);
                if (sdrFirst == null) {
                    sdrFirst = new LinkedHashMap<>();
                    sdrGroups.put(firstKey, sdrFirst);
                }
                // SDR group 0 registers seven mime types against the standard profiles.
                new ProfileRegistrar(0, (Map) sdrFirst)
                        .registerAll(ArrayUtils.asItemList(new String[]{"video/avc", "video/mp4v-es", "video/3gpp", CodecMimeTypes.VIDEO_MAIN, CodecMimeTypes.VIDEO_LEGACY,
                        CodecMimeTypes.VIDEO_HDR, CodecMimeTypes.VIDEO_HDR_ALT}), (List) CodecMimeTypes.STANDARD_PROFILES.getValue());
                Integer secondKey = 1;
                Object sdrSecond = sdrGroups.get(secondKey);
                if (sdrSecond == null) {
                    sdrSecond = new LinkedHashMap<>();
                    sdrGroups.put(secondKey, sdrSecond);
                }
                // SDR group 1 registers the VP8 type and VIDEO_SECONDARY against the extended
                // profiles.
                new ProfileRegistrar(1, (Map) sdrSecond)
                        .registerAll(ArrayUtils.asItemList(new String[]{"video/x-vnd.on2.vp8", CodecMimeTypes.VIDEO_SECONDARY}), (List) CodecMimeTypes.EXTENDED_PROFILES.getValue());
                Pair sdrEntry = new Pair(sdr, new CodecProfileTable(sdrGroups));

                // HLG gets only group 0, with three mime types, so its map holds no entry under
                // key 1.
                DynamicRangeProfile hlg = DynamicRangeProfile.HLG_10_BIT;
                LinkedHashMap hlgGroups = new LinkedHashMap<>();
                Object hlgFirst = hlgGroups.get(firstKey);
                if (hlgFirst == null) {
                    hlgFirst = new LinkedHashMap<>();
                    hlgGroups.put(firstKey, hlgFirst);
                }
                new ProfileRegistrar(0, (Map) hlgFirst)
                        .registerAll(ArrayUtils.asItemList(new String[]{CodecMimeTypes.VIDEO_MAIN, CodecMimeTypes.VIDEO_HDR, CodecMimeTypes.VIDEO_HDR_ALT}), (List) CodecMimeTypes.STANDARD_PROFILES.getValue());
                Pair hlgEntry = new Pair(hlg, new CodecProfileTable(hlgGroups));

                DynamicRangeProfile hdr10 = DynamicRangeProfile.HDR10_10_BIT;
                LinkedHashMap hdr10Groups = new LinkedHashMap<>();
                Object hdr10First = hdr10Groups.get(firstKey);
                if (hdr10First == null) {
                    hdr10First = new LinkedHashMap<>();
                    hdr10Groups.put(firstKey, hdr10First);
                }
                new ProfileRegistrar(0, (Map) hdr10First)
                        .registerAll(ArrayUtils.asItemList(new String[]{CodecMimeTypes.VIDEO_MAIN, CodecMimeTypes.VIDEO_HDR, CodecMimeTypes.VIDEO_HDR_ALT}), (List) CodecMimeTypes.STANDARD_PROFILES.getValue());
                Object hdr10Second = hdr10Groups.get(secondKey);
                if (hdr10Second == null) {
                    hdr10Second = new LinkedHashMap<>();
                    hdr10Groups.put(secondKey, hdr10Second);
                }
                String secondaryType = CodecMimeTypes.VIDEO_SECONDARY;
                // If VIDEO_SECONDARY is null, group 1 is still created for HDR10 but is registered
                // with an empty list instead of a one-item list.
                new ProfileRegistrar(1, (Map) hdr10Second)
                        .registerAll(secondaryType != null ? ListUtils.singleItemList(secondaryType) : EmptyItems.INSTANCE, (List) CodecMimeTypes.EXTENDED_PROFILES.getValue());
                Pair hdr10Entry = new Pair(hdr10, new CodecProfileTable(hdr10Groups));

                DynamicRangeProfile hdr10Plus = DynamicRangeProfile.HDR10_PLUS_10_BIT;
                LinkedHashMap hdr10PlusGroups = new LinkedHashMap<>();
                Object hdr10PlusFirst = hdr10PlusGroups.get(firstKey);
                if (hdr10PlusFirst == null) {
                    hdr10PlusFirst = new LinkedHashMap<>();
                    hdr10PlusGroups.put(firstKey, hdr10PlusFirst);
                }
                // HDR10+ registers only two mime types, leaving out VIDEO_HDR_ALT, and it has no
                // group 1.
                new ProfileRegistrar(0, (Map) hdr10PlusFirst)
                        .registerAll(ArrayUtils.asItemList(new String[]{CodecMimeTypes.VIDEO_MAIN, CodecMimeTypes.VIDEO_HDR}), (List) CodecMimeTypes.STANDARD_PROFILES.getValue());

                Pair[] entries = new Pair[6];
                entries[0] = sdrEntry;
                entries[1] = hlgEntry;
                entries[2] = hdr10Entry;
                entries[3] = new Pair(hdr10Plus, new CodecProfileTable(hdr10PlusGroups));
                // Both Dolby Vision profiles take their table from buildFallbackTable instead of
                // from groups registered here.
                entries[4] = new Pair(DynamicRangeProfile.DOLBY_VISION_10_BIT, CodecMimeTypes.buildFallbackTable());
                entries[5] = new Pair(DynamicRangeProfile.DOLBY_VISION_8_BIT, CodecMimeTypes.buildFallbackTable());
                // The six profile-to-table pairs become one map keyed by dynamic range profile.
                return CameraUtils.mapOfPairs(entries);
            }
            case 18:
                // Three fixed audio mime types. Case 19 gives two more, one of which is a
                // constant.
                return ArrayUtils.asItemList(new String[]{"audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"});
            case 19:
                return ArrayUtils.asItemList(new String[]{"audio/vorbis", CodecMimeTypes.AUDIO_EXTRA});
            case 20: {
                Lazy combinationsHolder = StreamCombinations.CONFIGS;
                // Two single-stream PRIV combinations come first: 1080p and 720p, both 16:9. Then
                // come the pairs from pairCombinations for each size pair: 1080p with maximum,
                // UHD, 1440p and itself; 720p with maximum, UHD and 1080p; and two 4:3 pairs. The
                // list order follows these calls.
                ArrayList arrayList = new ArrayList<>();
                SurfaceCombination first = new SurfaceCombination();
                StreamUseCase defaultUseCase = SurfaceSpec.DEFAULT_USE_CASE;
                ConfigType priv = ConfigType.PRIV;
                ConfigSize s1080p = ConfigSize.S1080P_16_9;
                StreamUseCase useCase = SurfaceSpec.DEFAULT_USE_CASE;
                first.addSurfaceConfig(SpecFactory.create(priv, s1080p, useCase));
                arrayList.add(first);
                SurfaceCombination second = new SurfaceCombination();
                ConfigSize s720p = ConfigSize.S720P_16_9;
                second.addSurfaceConfig(SpecFactory.create(priv, s720p, useCase));
                arrayList.add(second);
                ConfigSize maximum = ConfigSize.MAXIMUM_16_9;
                arrayList.addAll(StreamCombinations.pairCombinations(s1080p, maximum));
                ConfigSize uhd = ConfigSize.UHD;
                arrayList.addAll(StreamCombinations.pairCombinations(s1080p, uhd));
                arrayList.addAll(StreamCombinations.pairCombinations(s1080p, ConfigSize.S1440P_16_9));
                arrayList.addAll(StreamCombinations.pairCombinations(s1080p, s1080p));
                arrayList.addAll(StreamCombinations.pairCombinations(s720p, maximum));
                arrayList.addAll(StreamCombinations.pairCombinations(s720p, uhd));
                arrayList.addAll(StreamCombinations.pairCombinations(s720p, s1080p));
                ConfigSize xvga = ConfigSize.X_VGA;
                ConfigSize maximum43 = ConfigSize.MAXIMUM_4_3;
                arrayList.addAll(StreamCombinations.pairCombinations(xvga, maximum43));
                arrayList.addAll(StreamCombinations.pairCombinations(ConfigSize.S1080P_4_3, maximum43));
                return arrayList;
            }
            default: {
                // Apart from one YUV spec, every spec created here is PRIV at 1080p 16:9 or
                // larger, with the default use case. withHighRes and withUhd each hold 1080p plus
                // 1440p or UHD respectively.
                ArrayList arrayList2 = new ArrayList<>();
                SurfaceCombination combination = new SurfaceCombination();
                StreamUseCase defaultUseCase = SurfaceSpec.DEFAULT_USE_CASE;
                ConfigType priv = ConfigType.PRIV;
                ConfigSize s1080p = ConfigSize.S1080P_16_9;
                StreamUseCase useCase = SurfaceSpec.DEFAULT_USE_CASE;
                InlineHelpers.addTwoConfigs(combination, SpecFactory.create(priv, s1080p, useCase), priv, s1080p, useCase);
                // withHighRes is returned by a helper that receives both the list and the first
                // combination; withHighRes itself is appended explicitly further down.
                SurfaceCombination withHighRes = InlineHelpers.addAndCreateNext(arrayList2, combination);
                withHighRes.addSurfaceConfig(SpecFactory.create(priv, s1080p, useCase));
                withHighRes.addSurfaceConfig(SpecFactory.create(priv, ConfigSize.S1440P_16_9, useCase));
                arrayList2.add(withHighRes);
                SurfaceCombination withUhd = new SurfaceCombination();
                withUhd.addSurfaceConfig(SpecFactory.create(priv, s1080p, useCase));
                withUhd.addSurfaceConfig(SpecFactory.create(priv, ConfigSize.UHD, useCase));
                arrayList2.add(withUhd);
                SurfaceCombination withYuv = new SurfaceCombination();
                withYuv.addSurfaceConfig(SpecFactory.create(priv, s1080p, useCase));
                InlineHelpers.addTwoConfigs(withYuv, SpecFactory.create(ConfigType.YUV, s1080p, useCase), priv, s1080p, useCase);
                arrayList2.add(withYuv);
                return arrayList2;
            }
        }
    }
}
