/*
 * Robolectric tests of the adapters and runnables that carry media jobs between a codec, a
 * streaming period, the player and its listeners. Codec calls reach a shadow that turns each one
 * into a string. Every other callback appends what it receives to the shared seen list, and each
 * test compares that list with the order it expects. The shared fixtures are a two-wrapper period,
 * a player reached through PlayerVideoListener and an EventCollector on the main looper. Tests
 * that post work idle the main looper before they check, so the queued work has run.
 */
package app

import analytics.*
import android.media.MediaCodec
import android.os.*
import androidx.media3.common.audio.AudioFocusListenerHandler
import androidx.media3.common.util.*
import androidx.media3.exoplayer.*
import androidx.media3.exoplayer.metadata.MetadataRenderer
import app.dispatch.DispatchAdapter
import app.tasks.*
import camera.callback.CallbackAdapter
import decoder.CryptoData
import extractor.FlacMetadata
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowMediaCodec
import player.*
import source.TrackSetArray
import streaming.*
import sync.StateQueue
import text.CueGroup
import tracks.TrackSet
import video.PlayerVideoListener

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaJobsTest.RecordingCodec::class])
class MediaJobsTest {
    /**
     * The class-level Config installs this shadow, so MediaCodec calls land here. calls sits in
     * the companion object, so a test reads it through the class.
     */
    @Implements(MediaCodec::class)
    class RecordingCodec : ShadowMediaCodec() {
        /**
         * Records the first key joined to its first value, so drop-input-frames with 1 becomes
         * drop-input-frames1.
         */
        @Implementation fun setParameters(keys: Array<String>, values: Array<Any>) { calls += keys[0] + values[0] }
        @Implementation override fun native_queueInputBuffer(index: Int, offset: Int, size: Int, timeUs: Long, flags: Int) {
            calls += "$index $offset $size $timeUs $flags"
        }
        /**
         * Records the cipher mode where the plain queue records the size, so the entry shows the
         * mode the crypto data carried.
         */
        @Implementation fun native_queueSecureInputBuffer(index: Int, offset: Int, info: MediaCodec.CryptoInfo, timeUs: Long, flags: Int) {
            calls += "$index $offset ${info.mode} $timeUs $flags"
        }
        companion object { val calls = mutableListOf<String>() }
    }

    private val main = Looper.getMainLooper()
    private val mainHandler = Clock.DEFAULT.createHandler(main, null)
    private val seen = mutableListOf<Any>()
    private val player = PlayerImpl()
    private val videoListener = PlayerVideoListener(PlayerVideoListener.Owner(player))
    private val first = StreamWrapper()
    private val second = StreamWrapper()
    /**
     * With two wrappers, pendingPrepareCount starts at 2. The callback only records which of its
     * methods ran.
     */
    private val period = StreamingPeriod(object : StreamingPeriod.Callback {
        override fun onContinueLoadingRequested(p: StreamingPeriod) { seen += "load" }
        override fun onPrepared(p: StreamingPeriod) { seen += "prepared" }
    }, arrayOf(first, second))

    private fun collector(): EventCollector {
        // The iteration-finished lambda records whether flag 1033 was in the flushed set. A true
        // entry in seen means such an event went through this collector.
        val listeners = ListenerSet<EventCollector.Listener>(main, Clock.DEFAULT) { _, flags -> seen += flags.contains(1033) }
        listeners.add(object : EventCollector.Listener {
            override fun onRenderedFirstFrame(context: EventContext, output: Any, renderTimeMs: Long) { seen += "$output@$renderTimeMs" }
        })
        return EventCollector(listeners)
    }

    // DispatchAdapter
    @Test fun dispatchAdapterInvokeTellsTheListener() {
        val listener = object : PlayerListener {
            override fun onMediaMetadataChanged(m: MediaMetadata) { seen += m }
            override fun onAudioAttributesChanged(a: AudioAttributes) { seen += a }
            override fun onCues(c: CueGroup) { seen += c }
            override fun onMetadata(m: Metadata) { seen += m }
        }
        player.mediaMetadata = MediaMetadata()
        val targets = listOf(MediaMetadata(), AudioAttributes(), CueGroup(), PlayerComponentListener(player), Metadata())
        // Kinds 14 to 18 pair with the targets in order. For kind 17 the listener is expected to
        // get the player's mediaMetadata rather than the component listener passed in.
        targets.forEachIndexed { i, target -> DispatchAdapter(target, 14 + i).invoke(listener) }
        assertEquals(listOf(targets[0], targets[1], targets[2], player.mediaMetadata, targets[4]), seen)
    }

    @Test fun dispatchAdapterTimeUsToTargetTimeClamps() {
        val converter = DispatchAdapter(FlacMetadata(44100, 88200), 0)
        // The expectations treat the first value as units per second. 1 s gives 44100. 5 s would
        // give 220500, but it is clamped to 88199, one below the second value. A negative time
        // gives 0.
        assertEquals(44100, converter.timeUsToTargetTime(1_000_000))
        assertEquals(88199, converter.timeUsToTargetTime(5_000_000))
        assertEquals(0, converter.timeUsToTargetTime(-20))
    }

    // CallbackAdapter
    @Test fun callbackAdapterQueuesAtOffsetZero() {
        val adapter = CallbackAdapter(MediaCodec.createDecoderByType("audio/raw"), 0)
        adapter.setParameters2(Bundle().apply { putInt("drop-input-frames", 1) })
        // The expected entry is 2 0 10 5 4, so the adapter queues at offset 0 with 10 as the size.
        adapter.queueInputBuffer2(2, 10, 5L, 4)
        adapter.queueSecureInputBuffer2(3, CryptoData().apply { platformInfo.mode = MediaCodec.CRYPTO_MODE_AES_CTR }, 6L, 0)
        assertEquals(listOf("drop-input-frames1", "2 0 10 5 4", "3 0 1 6 0"), RecordingCodec.calls)
    }

    @Test fun callbackAdapterDispatchAsksToLoad() {
        CallbackAdapter(period, 0).dispatch(first)
        assertEquals(listOf("load"), seen)
    }

    @Test fun callbackAdapterCompleteBindingPreparesOnce() {
        val sets = List(3) { TrackSet() }
        first.trackSets = TrackSetArray(arrayOf(sets[0]))
        second.trackSets = TrackSetArray(arrayOf(sets[1], sets[2]))
        val adapter = CallbackAdapter(period, 0)
        // Each call counts down one wrapper. The first leaves one pending and tells nobody. The
        // second reaches zero and fires onPrepared once.
        adapter.completeBinding()
        assertTrue(seen.isEmpty())
        adapter.completeBinding()
        assertEquals(listOf("prepared"), seen)
        // The period's track sets join the wrappers' sets in wrapper order: the first wrapper's
        // one set, then the second's two.
        assertEquals(sets, List(period.trackSets.length) { period.trackSets.get(it) })
    }

    // PostTaskRunnable
    @Test fun postTaskKind5DeliversTheFocusChange() {
        PostTaskRunnable(-1, 5, AudioFocusListenerHandler { seen += it }).run()
        assertEquals(listOf(-1), seen)
    }

    @Test fun postTaskKind6SendsRendererReady() {
        val holder = PlayerImplInternal.RendererHolder(MetadataRenderer({}, main))
        PostTaskRunnable(PlayerImplInternal(arrayOf(holder), collector()), 0, true).run()
        // The delivery is queued on the main looper, so the looper is idled before the check for
        // the true entry.
        shadowOf(main).idle()
        assertEquals(listOf(true), seen)
    }

    @Test fun postTaskKind7UpdatesTheAudioSessionId() {
        player.audioSessionIdState = StateQueue(0, mainHandler, mainHandler)
        PostTaskRunnable(7, 7, videoListener).run()
        // The foreground value changes at once, and one background update stays pending. Idling
        // the looper runs it, which brings pendingCount back to 0 and sets the background copy.
        assertEquals(7, player.audioSessionIdState.currentValue)
        assertEquals(1, player.audioSessionIdState.pendingCount)
        shadowOf(main).idle()
        assertEquals(0, player.audioSessionIdState.pendingCount)
        assertEquals(7, player.audioSessionIdState.backgroundValue)
    }

    @Test fun postTaskKind7RefusesOtherLoopers() {
        val thread = HandlerThread("other").apply { start() }
        // The foreground handler runs on another thread's looper, so running the task from the
        // test thread is expected to throw. The thread is quit afterwards.
        player.audioSessionIdState = StateQueue(0, mainHandler, Clock.DEFAULT.createHandler(thread.looper, null))
        assertThrows(IllegalStateException::class.java) { PostTaskRunnable(7, 7, videoListener).run() }
        thread.quit()
    }

    // ClickTouchRunnable
    @Test fun clickTouchKind2TellsPlayerOfItsOutputOnly() {
        var frames = 0
        player.analyticsCollector = collector()
        player.listeners = ListenerSet(main, Clock.DEFAULT) { _, _ -> }
        player.listeners.add(object : PlayerListener {
            override fun onRenderedFirstFrame() { frames++ }
        })
        player.videoOutput = "surface"
        ClickTouchRunnable(videoListener, "surface", 5L, 2).run()
        ClickTouchRunnable(videoListener, "other", 6L, 2).run()
        // The analytics collector hears about every output. Player listeners hear only of the one
        // equal to player.videoOutput, so frames counts 1.
        assertEquals(listOf("surface@5", "other@6"), seen)
        assertEquals(1, frames)
    }

    // ExecutorAdapter
    @Test fun executorKind1PostsThroughTheHandler() {
        ExecutorAdapter(mainHandler, 1).execute { seen += "ran" }
        // execute must post rather than run inline, so nothing is seen until the looper is idled.
        assertTrue(seen.isEmpty())
        shadowOf(main).idle()
        assertEquals(listOf("ran"), seen)
    }
}
