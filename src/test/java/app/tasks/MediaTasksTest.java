package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.*;
import android.os.*;
import androidx.media3.common.audio.h_2;
import androidx.media3.common.util.*;
import androidx.media3.exoplayer.I_2;
import androidx.media3.exoplayer.Q_2;
import androidx.media3.exoplayer.metadata.MetadataRenderer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import player.PlayerListener;
import sync.StateQueue;
import video.PlayerVideoListener;

@RunWith(RobolectricTestRunner.class)
public class MediaTasksTest {
    private final Looper main = Looper.getMainLooper();
    private final HandlerWrapper mainHandler = Clock.DEFAULT.createHandler(main, null);
    private final List<Object> seen = new ArrayList<>();
    private final I_2 player = new I_2();
    private final PlayerVideoListener videoListener = new PlayerVideoListener(new PlayerVideoListener.Owner(player));
    private EventCollector collector() {
        ListenerSet<EventCollector.Listener> listeners = new ListenerSet<>(main, Clock.DEFAULT, (l, flags) -> seen.add(flags.contains(1033)));
        listeners.add(new EventCollector.Listener() {
            public void onRenderedFirstFrame(EventContext context, Object output, long renderTimeMs) { seen.add(output + "@" + renderTimeMs); }
        });
        return new EventCollector(listeners);
    }
    @Test public void postTaskKind5DeliversTheFocusChange() {
        new PostTaskRunnable(-1, 5, new h_2(seen::add)).run();
        assertEquals(List.of(-1), seen);
    }
    @Test public void postTaskKind6SendsRendererReadyEvent() {
        Q_2.RendererHolder holder = new Q_2.RendererHolder(new MetadataRenderer(metadata -> {}, main));
        new PostTaskRunnable(new Q_2(new Q_2.RendererHolder[]{holder}, collector()), 0, true).run();
        shadowOf(main).idle();
        assertEquals(List.of(true), seen);
    }
    @Test public void postTaskKind7UpdatesTheAudioSessionId() {
        player.D = new StateQueue(0, mainHandler, mainHandler);
        new PostTaskRunnable(7, 7, videoListener).run();
        assertEquals(7, player.D.currentValue);
        assertEquals(1, player.D.pendingCount);
        shadowOf(main).idle();
        assertEquals(0, player.D.pendingCount);
        assertEquals(7, player.D.backgroundValue);
    }
    @Test public void postTaskKind7RefusesOtherLoopers() {
        HandlerThread thread = new HandlerThread("other");
        thread.start();
        player.D = new StateQueue(0, mainHandler, Clock.DEFAULT.createHandler(thread.getLooper(), null));
        assertThrows(IllegalStateException.class, () -> new PostTaskRunnable(7, 7, videoListener).run());
        thread.quit();
    }
    @Test public void clickTouchKind2TellsThePlayerOnlyOfItsOutput() {
        int[] frames = {0};
        player.t = collector();
        player.n = new ListenerSet<>(main, Clock.DEFAULT, (l, flags) -> {});
        player.n.add(new PlayerListener() {
            public void onRenderedFirstFrame() { frames[0]++; }
        });
        player.U = "surface";
        new ClickTouchRunnable(videoListener, "surface", 5L, 2).run();
        new ClickTouchRunnable(videoListener, "other", 6L, 2).run();
        assertEquals(List.of("surface@5", "other@6"), seen);
        assertEquals(1, frames[0]);
    }
    @Test public void executorKind1PostsThroughTheHandler() {
        new ExecutorAdapter(mainHandler, 1).execute(() -> seen.add("ran"));
        assertTrue(seen.isEmpty());
        shadowOf(main).idle();
        assertEquals(List.of("ran"), seen);
    }
}
