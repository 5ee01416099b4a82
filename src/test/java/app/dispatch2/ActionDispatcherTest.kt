/*
 * Exercises ActionDispatcher, whose integer kind or constructor arguments pick the action. The
 * targets are releasable holders, executors, transition listeners, reader factories, focus,
 * playback error reporting and audio-sink callbacks. The audio tests share one AudioSinkState
 * between a current and a stale output callback. connectSink wires the sink's listener to a
 * renderer whose event dispatcher forwards underruns and sink errors into seen, through a
 * main-looper handler or, with a null handler, not at all. Posted events reach seen only after
 * idle runs the main looper.
 */
package app.dispatch2

import android.media.AudioTrack
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.*
import androidx.transition.*
import binding.BindingContext
import buffers.*
import camera.CameraComponent
import configurable.ConfigurableReader
import events.AudioEventDispatcher
import fallback.FallbackReader
import fixed.FixedReader
import holders.ReleasableHolder
import java.io.IOException
import java.util.concurrent.Executors
import listeners.PlaybackListener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import selection.SelectionController
import settings.SettingsStore
import sink.SinkListener

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    /**
     * Collects, in order, every callback value that the dispatched actions produce.
     */
    private val seen = mutableListOf<Any>()
    private val sink = AudioSinkState()
    private val current = AudioOutputCallback(AudioOutputCallback.Settings(0), sink)
    /**
     * Shares its settings and sink with current but is never made the sink's current callback, so
     * identity-checked kinds ignore it.
     */
    private val stale = AudioOutputCallback(AudioOutputCallback.Settings(0), sink)
    private val renderer = CodecAudioRenderer()
    private val main = Handler(Looper.getMainLooper())

    private fun connectSink(handler: Handler?) {
        sink.currentOutputCallback = current
        sink.listener = SinkListener(renderer)
        renderer.eventDispatcher = AudioEventDispatcher(handler, object : AudioRendererEventListener {
            override fun onAudioUnderrun(size: Int, sizeMs: Long, elapsedMs: Long) { seen.addAll(listOf(size, sizeMs, elapsedMs)) }
            override fun onAudioSinkError(error: Exception) { seen += error }
        })
    }

    private fun idle() = shadowOf(main.looper).idle()

    @Test fun acceptReleasesOrShutsDown() {
        // Kind 1 releases the holder, and kind 2 shuts down the executor.
        ActionDispatcher(1).accept(ReleasableHolder { seen += "released" })
        assertEquals(listOf("released"), seen)
        val executor = Executors.newCachedThreadPool()
        ActionDispatcher(2).accept(executor)
        assertTrue(executor.isShutdown)
    }

    @Test fun acceptKind13FailsWithTheLimit() {
        val e = assertThrows(IllegalArgumentException::class.java) { ActionDispatcher(13).accept(object : BufferSource {}) }
        // The message formats Int.MAX_VALUE with grouping separators to state the byte-array size
        // limit.
        assertEquals("Cannot read more than %,d into a byte array".format(Int.MAX_VALUE), e.message)
    }

    @Test fun acceptRethrowsTheRest() {
        val io = IOException("disk")
        // Built from a camera component, the dispatcher rethrows the very throwable it accepts.
        assertSame(io, assertThrows(IOException::class.java) { ActionDispatcher(CameraComponent()).accept(io) })
    }

    @Test fun bStartsForKind28AndEndsOtherwise() {
        val listener = object : TransitionListenerAdapter() {
            override fun onTransitionStart(t: Transition, reverse: Boolean) { seen += "start $reverse" }
            override fun onTransitionEnd(t: Transition, reverse: Boolean) { seen += "end $reverse" }
        }
        // Kind 28 calls the listener's start and any other kind its end, each passing the reverse
        // flag through.
        ActionDispatcher(28).notifyListener(listener, Fade(), true)
        ActionDispatcher(3).notifyListener(listener, Fade(), false)
        assertEquals(listOf("start true", "end false"), seen)
    }

    @Test fun createReadersMakesFreshOnes() {
        val dispatcher = ActionDispatcher(10)
        val reader = dispatcher.createReaders().single()
        // Each createReaders call builds new readers, so two calls do not share an instance.
        assertTrue(reader is ConfigurableReader && reader !== dispatcher.createReaders()[0])
        assertTrue(ActionDispatcher(11).createReaders().single() is FixedReader)
        // The binding-and-settings constructor yields the fallback reader.
        assertTrue(ActionDispatcher(BindingContext(), SettingsStore()).createReaders().single() is FallbackReader)
    }

    @Test fun extensionConstructorsLoadByName() {
        // Kinds 8 and 0 load an extension class by name. Neither class is on the test classpath,
        // and kind 0's message names the class it tried.
        assertThrows(ClassNotFoundException::class.java) { ActionDispatcher(8).extensionConstructor }
        val e = assertThrows(ClassNotFoundException::class.java) { ActionDispatcher(0).extensionConstructor }
        assertEquals("androidx.media3.decoder.midi.MidiExtractor", e.message)
    }

    @Test fun runReportsFocus() {
        val view = View(RuntimeEnvironment.getApplication())
        view.isFocusableInTouchMode = true
        // run reports whether the view has focus: false before requestFocus and true after it.
        assertFalse(ActionDispatcher(0).run(view))
        view.requestFocus()
        assertTrue(ActionDispatcher(0).run(view))
    }

    @Test fun invokeKind21ReportsReleaseTimeout() {
        ActionDispatcher(21).invoke(object : PlaybackListener {
            override fun onPlayerError(error: PlaybackException) { seen += error }
        })
        val error = seen.single() as ExoPlaybackException
        // The reported error must be an ExoPlaybackException with type 2 and code 1003, caused by
        // the release-timeout message.
        assertEquals(2, error.type)
        assertEquals(1003, error.errorCode)
        assertEquals("Player release timed out.", error.cause!!.message)
    }

    @Test fun invokeKind23PostsCurrentUnderrun() {
        connectSink(main)
        // A 4096 buffer and a last feed 30 ms ago make the underrun report the size, 23 ms for the
        // buffer and the 30 ms elapsed.
        sink.configuration = AudioSinkConfiguration(4, AudioSinkConfiguration.TrackSettings(4096))
        sink.output = AudioSinkState.Output(AudioTrack(3, 44100, 12, 2, 4096, AudioTrack.MODE_STREAM))
        sink.lastFeedElapsedRealtimeMs = SystemClock.elapsedRealtime() - 30
        ActionDispatcher(23).invoke(stale)
        // Only the current callback posts an underrun, and the stale one is ignored.
        ActionDispatcher(23).invoke(current)
        // Nothing arrives yet because the event is posted to the main looper.
        assertTrue(seen.isEmpty())
        idle()
        assertEquals(listOf<Any>(4096, 23L, 30L), seen)
        // With a null handler the same call delivers nothing, so seen keeps its three entries.
        connectSink(null)
        ActionDispatcher(23).invoke(current)
        idle()
        assertEquals(3, seen.size)
    }

    @Test fun invokeKind24CountsDownAndReports() {
        val before = AudioSinkState.pendingReleaseCount.get()
        // This invoke, made before any listener is connected, still lowers the static
        // pending-release count. The count is compared against before because it is shared across
        // tests.
        ActionDispatcher(24).invoke(current)
        connectSink(main)
        ActionDispatcher(24).invoke(current)
        idle()
        assertEquals(before - 2, AudioSinkState.pendingReleaseCount.get())
        assertTrue(seen.single() is AudioOutputReleasedException)
    }

    @Test fun invokeKind25WakesOnlyWhilePlaying() {
        connectSink(null)
        renderer.wakeupListener = object : Renderer.WakeupListener {
            override fun onSleep() {}
            override fun onWakeup() { seen += "wakeup" }
        }
        // While the sink is not playing no wakeup happens, and once playing is set the renderer's
        // wakeup listener fires once.
        ActionDispatcher(25).invoke(current)
        sink.playing = true
        ActionDispatcher(25).invoke(current)
        assertEquals(listOf("wakeup"), seen)
    }

    @Test fun invokeKind26FlagsCurrentOnly() {
        sink.currentOutputCallback = current
        // Kind 26 sets the offload flag only when it is called with the sink's current callback.
        ActionDispatcher(26).invoke(stale)
        assertFalse(sink.handledOffloadOnPresentationEnded)
        ActionDispatcher(26).invoke(current)
        assertTrue(sink.handledOffloadOnPresentationEnded)
    }

    @Test fun invokeDefaultChecksSelectorCallback() {
        connectSink(null)
        renderer.capabilitiesListener = SelectionController()
        // Kind 0 on a capabilities listener needs the selection controller's callback: a null
        // callback throws, and any object lets the call pass.
        assertThrows(NullPointerException::class.java) { ActionDispatcher(0).invoke(AudioCapabilitiesListener(sink)) }
        renderer.capabilitiesListener.callback = Any()
        ActionDispatcher(0).invoke(AudioCapabilitiesListener(sink))
    }
}
