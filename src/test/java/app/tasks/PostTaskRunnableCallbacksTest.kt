package app.tasks

import android.graphics.Typeface
import android.os.Process
import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior
import fonts.FontRequestCallbackAdapter
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import surfaces.IntReceiver

@RunWith(RobolectricTestRunner::class)
class PostTaskRunnableCallbacksTest {
    @Test
    fun handsTheIntToReceiverAndFontCallback() {
        val got = mutableListOf<Int>()
        PostTaskRunnable(7, 0, IntReceiver { got += it }).run()
        PostTaskRunnable(-3, 1, object : FontRequestCallbackAdapter() {
            override fun onFontRetrieved(typeface: Typeface) {}
            override fun onFontRetrievalFailed(reason: Int) { got += reason }
        }).run()
        assertEquals(listOf(7, -3), got)
    }

    @Test
    fun setsThreadPriorityBeforeTheTask() {
        var seen = 0
        PostTaskRunnable(Process.THREAD_PRIORITY_BACKGROUND, Runnable { seen = Process.getThreadPriority(Process.myTid()) }).run()
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND, seen)
    }

    @Test
    fun settlesSideSheetOnlyWhileItsViewExists() {
        val sheet = SideSheetBehavior<View>()
        PostTaskRunnable(3, 8, sheet).run()
        assertEquals(0, sheet.state)
        sheet.viewRef = WeakReference(View(RuntimeEnvironment.getApplication()))
        PostTaskRunnable(3, 8, sheet).run()
        assertEquals(3, sheet.state)
    }
}
