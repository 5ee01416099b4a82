package app.dispatch2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.*;
import android.view.View;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.*;
import androidx.transition.*;
import binding.BindingContext;
import buffers.BufferResult;
import camera.CameraComponent;
import configurable.ConfigurableReader;
import events.AudioEventDispatcher;
import extract.StreamReader;
import fallback.FallbackReader;
import fixed.FixedReader;
import holders.ReleasableHolder;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import listeners.PlaybackListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import selection.SelectionController;
import settings.SettingsStore;
import sink.SinkListener;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {
    private final List<Object> events = new ArrayList<>();
    private final M_2 sink = new M_2();
    private final I_2 current = new I_2(new I_2.Settings(0), sink);
    private final O_2 renderer = new O_2();
    private void connectSink(Handler handler) {
        sink.j = current;
        sink.n = new SinkListener(renderer);
        renderer.Y0 = new AudioEventDispatcher(handler, new AudioRendererEventListener() {
            public void onAudioUnderrun(int size, long sizeMs, long elapsedMs) { events.addAll(List.of(size, sizeMs, elapsedMs)); }
            public void onAudioSinkError(Exception error) { events.add(error); }
        });
    }
    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    @Test public void acceptReleasesTheTargetOrShutsTheExecutorDown() {
        new ActionDispatcher(1).accept(new ReleasableHolder(() -> events.add("released")));
        assertEquals(List.of("released"), events);
        ExecutorService executor = Executors.newCachedThreadPool();
        new ActionDispatcher(2).accept(executor);
        assertTrue(executor.isShutdown());
    }
    @Test public void acceptKind13FailsWithTheLimit() {
        Exception e = assertThrows(IllegalArgumentException.class, () -> new ActionDispatcher(13).accept(null));
        assertEquals(String.format("Cannot read more than %,d into a byte array", Integer.MAX_VALUE), e.getMessage());
    }
    @Test public void acceptRethrowsOtherResources() {
        IOException io = new IOException("disk");
        assertSame(io, assertThrows(IOException.class, () -> new ActionDispatcher(new CameraComponent()).accept(io)));
    }
    @Test public void bStartsForKind28AndEndsOtherwise() {
        Transition.TransitionListener listener = new TransitionListenerAdapter() {
            public void onTransitionStart(Transition t, boolean reverse) { events.add("start " + reverse); }
            public void onTransitionEnd(Transition t, boolean reverse) { events.add("end " + reverse); }
        };
        new ActionDispatcher(28).b(listener, new Fade(), true);
        new ActionDispatcher(3).b(listener, new Fade(), false);
        assertEquals(List.of("start true", "end false"), events);
    }
    @Test public void createReadersMakesAFreshReaderPerCall() {
        ActionDispatcher dispatcher = new ActionDispatcher(10);
        StreamReader reader = dispatcher.createReaders()[0];
        assertTrue(reader instanceof ConfigurableReader && reader != dispatcher.createReaders()[0]);
        assertTrue(new ActionDispatcher(11).createReaders()[0] instanceof FixedReader);
        StreamReader[] other = new ActionDispatcher(new BindingContext(), new SettingsStore()).createReaders();
        assertTrue(other.length == 1 && other[0] instanceof FallbackReader);
    }
    @Test public void applyResolveAndTestGiveFixedAnswers() {
        assertNull(new ActionDispatcher(0).apply(new ArrayList<>()));
        assertSame(BufferResult.DEFAULT, new ActionDispatcher(0).resolve(null));
        assertFalse(new ActionDispatcher(0).test(1, 2, 3, 4, 5));
    }
    @Test public void extensionConstructorsAreLoadedByName() {
        assertThrows(ClassNotFoundException.class, () -> new ActionDispatcher(8).getExtensionConstructor());
        Exception e = assertThrows(ClassNotFoundException.class, () -> new ActionDispatcher(0).getExtensionConstructor());
        assertEquals("androidx.media3.decoder.midi.MidiExtractor", e.getMessage());
    }
    @Test public void runReportsFocus() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setFocusableInTouchMode(true);
        view.layout(0, 0, 1, 1);
        assertFalse(new ActionDispatcher(0).run(view));
        view.requestFocus();
        assertTrue(new ActionDispatcher(0).run(view));
    }
    @Test public void invokeKind21ReportsTheReleaseTimeout() {
        new ActionDispatcher(21).invoke(new PlaybackListener() {
            public void onPlayerError(PlaybackException error) { events.add(error); }
        });
        ExoPlaybackException error = (ExoPlaybackException) events.get(0);
        assertEquals(2, error.type);
        assertEquals(1003, error.errorCode);
        assertEquals("Player release timed out.", error.getCause().getMessage());
    }
    @Test public void invokeKind23PostsTheCurrentOutputsUnderrun() {
        connectSink(new Handler(Looper.getMainLooper()));
        sink.p = new J_2(4, new J_2.TrackSettings(4096));
        sink.t = new M_2.Output(new AudioTrack(3, 44100, 12, 2, 4096, AudioTrack.MODE_STREAM));
        sink.W = SystemClock.elapsedRealtime() - 30;
        new ActionDispatcher(23).invoke(new I_2(null, sink));
        new ActionDispatcher(23).invoke(current);
        assertTrue(events.isEmpty());
        idle();
        assertEquals(List.of(4096, 23L, 30L), events);
        connectSink(null);
        new ActionDispatcher(23).invoke(current);
        idle();
        assertEquals(3, events.size());
    }
    @Test public void invokeKind24CountsDownAndReportsWhenListened() {
        int before = M_2.c0.get();
        new ActionDispatcher(24).invoke(current);
        assertEquals(before - 1, M_2.c0.get());
        connectSink(new Handler(Looper.getMainLooper()));
        new ActionDispatcher(24).invoke(current);
        idle();
        assertTrue(events.get(0) instanceof N_2);
    }
    @Test public void invokeKind25WakesOnlyWhilePlaying() {
        connectSink(null);
        renderer.I = new Renderer.WakeupListener() {
            public void onSleep() {}
            public void onWakeup() { events.add("wakeup"); }
        };
        new ActionDispatcher(25).invoke(current);
        sink.O = true;
        new ActionDispatcher(25).invoke(current);
        assertEquals(List.of("wakeup"), events);
    }
    @Test public void invokeKind26FlagsTheCurrentOutputOnly() {
        sink.j = current;
        new ActionDispatcher(26).invoke(new I_2(null, sink));
        assertFalse(sink.N);
        new ActionDispatcher(26).invoke(current);
        assertTrue(sink.N);
    }
    @Test public void invokeDefaultChecksTheSelectorCallback() {
        connectSink(null);
        renderer.r = new SelectionController();
        assertThrows(NullPointerException.class, () -> new ActionDispatcher(0).invoke(new H_2(sink)));
        renderer.r.callback = new Object();
        new ActionDispatcher(0).invoke(new H_2(sink));
    }
}
