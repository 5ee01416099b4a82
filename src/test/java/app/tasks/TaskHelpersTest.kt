/*
 * Covers assorted small helpers. These include CompatUtils casts and bundle or intent reads,
 * values from ProviderFactory kinds, and PostTaskRunnable actions that pass an int to a receiver,
 * a callback, a thread priority or a side sheet. They also include ExecutorAdapter targets and
 * ClickTouchRunnable feeding touches to a replay tracker. Each test calls the helper once per case
 * and checks the effect right after, idling the main looper when work is posted.
 */
package app.tasks

import android.content.*
import android.graphics.Typeface
import android.os.*
import android.view.MotionEvent
import android.view.MotionEvent.*
import android.view.View
import android.window.*
import com.posthog.internal.replay.RRIncrementalMouseInteractionData
import com.posthog.internal.replay.RRMouseInteraction.*
import java.lang.ref.WeakReference
import java.util.concurrent.*
import org.apache.tika.metadata.Metadata
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskHelpersTest {
    /**
     * Each kind selects a different value from the factory.
     */
    private fun value(kind: Int) = ProviderFactory(kind).invoke()

    @Test
    fun compatCastsReadsAndBackCallback() {
        // A plain string is not a back callback, so the cast fails.
        assertThrows(ClassCastException::class.java) { CompatUtils.toBackCallback("x") }
        val chosen = ComponentName("a", "b")
        assertEquals(chosen, CompatUtils.getChosenComponent(Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen)))
        assertEquals(listOf(chosen), CompatUtils.getSelectedItems(Bundle().apply { putParcelableArrayList("selectedItems", arrayListOf(chosen)) }))
        val seen = mutableListOf<Int>()
        // The fake dispatcher records the priority and calls the callback at once, so the list
        // holds the overlay priority first and then the callback's own 0.
        CompatUtils.registerBackCallback(object : OnBackInvokedDispatcher {
            override fun registerOnBackInvokedCallback(p: Int, cb: OnBackInvokedCallback) { seen += p; cb.onBackInvoked() }
            override fun unregisterOnBackInvokedCallback(cb: OnBackInvokedCallback) {}
        }, OnBackInvokedCallback { seen += 0 })
        assertEquals(listOf(OnBackInvokedDispatcher.PRIORITY_OVERLAY, 0), seen)
    }

    @Test
    fun providerValues() {
        org.robolectric.shadows.ShadowBuild.setBrand("Google")
        assertEquals(listOf(false, 33554432), listOf(value(1), value(2)))
        assertSame(reactive.EmptyMarker.INSTANCE, (value(3) as reactive.ValueHolder).value)
        // Kind 9 is drawn fifty times and must be at least 65536 on every draw, so its range is
        // checked rather than a single value.
        assertTrue(value(4) is com.tencent.mm.opensdk.diffdev.IDiffDevOAuth && (1..50).all { value(9) as Int >= 65536 } && value(16) != null)
        // Submitting a task to the returned executor reveals its thread, which must be a daemon
        // with the replay name.
        val replay = (value(8) as ScheduledExecutorService).submit(Callable { Thread.currentThread() }).get()
        assertEquals("PostHogReplayThread" to true, replay.name to replay.isDaemon)
    }

    @Test
    fun postTaskHandsIntOnSetsPriorityAndSettlesSheet() {
        val got = mutableListOf<Int>()
        PostTaskRunnable(7, 0, surfaces.IntReceiver { got += it }).run()
        PostTaskRunnable(-3, 1, object : fonts.FontRequestCallbackAdapter() {
            override fun onFontRetrieved(typeface: Typeface) {}
            override fun onFontRetrievalFailed(reason: Int) { got += reason }
        }).run()
        // The task reads back the background priority, showing this overload sets the thread
        // priority before running it.
        PostTaskRunnable(Process.THREAD_PRIORITY_BACKGROUND, Runnable { got += Process.getThreadPriority(Process.myTid()) }).run()
        val sheet = com.google.android.material.sidesheet.SideSheetBehavior<View>()
        sheet.viewRef = WeakReference(View(RuntimeEnvironment.getApplication()))
        // The sheet is given a view reference first; kind 8 with 3 then sets its state, which is
        // read back as the last list element.
        PostTaskRunnable(3, 8, sheet).run()
        assertEquals(listOf(7, -3, Process.THREAD_PRIORITY_BACKGROUND, 3), got + sheet.state)
    }

    @Test
    fun executorPostsToHandlerOrStartsNamedDaemon() {
        var ran = false
        // Kind 2 posts to the handler, so nothing runs until the main looper is idled.
        ExecutorAdapter(Handler(Looper.getMainLooper()), 2).execute { ran = true }
        assertFalse(ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
        val background = CompletableFuture<Boolean>()
        // Kind 3 runs the task on another thread, and the future is awaited for up to five
        // seconds.
        ExecutorAdapter(Metadata(), 3).execute { background.complete(true) }
        assertTrue(background.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun clickTouchRecordsTouchStartAndEndWhileEnabled() {
        val tracker = replay.TouchTracker(null)
        val touch = { action: Int -> ClickTouchRunnable(tracker, MotionEvent.obtain(0, 0, action, 1f, 2f, 0), 99L, 3).run() }
        // The tracker starts disabled, so this first down event is not recorded.
        touch(ACTION_DOWN)
        tracker.enabled = true
        // Only down and up produce events, each stamped with the 99 passed to the runnable, and
        // the move is skipped.
        listOf(ACTION_DOWN, ACTION_MOVE, ACTION_UP).forEach(touch)
        assertEquals(listOf(TouchStart to 99L, TouchEnd to 99L),
            tracker.events.map { (it.data as RRIncrementalMouseInteractionData).type to it.timestamp })
    }
}
