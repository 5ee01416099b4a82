package app.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CompletableFuture
import org.apache.tika.metadata.Metadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExecutorAdapterThreadsTest {
    @Test
    fun kind2PostsToTheHandler() {
        var ran = false
        ExecutorAdapter(Handler(Looper.getMainLooper()), 2).execute { ran = true }
        assertFalse(ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }

    @Test
    fun otherKindsRunOnADaemonThreadNamedAfterTheResource() {
        fun threadFor(metadata: Metadata): Thread {
            val thread = CompletableFuture<Thread>()
            ExecutorAdapter(metadata, 3).execute { thread.complete(Thread.currentThread()) }
            return thread.get()
        }
        val named = Metadata().apply { set("resourceName", "a.pdf") }
        assertEquals("Apache Tika: a.pdf" to true, threadFor(named).let { it.name to it.isDaemon })
        assertEquals("Apache Tika", threadFor(Metadata()).name)
    }
}
