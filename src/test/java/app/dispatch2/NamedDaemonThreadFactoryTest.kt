package app.dispatch2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NamedDaemonThreadFactoryTest {
    @Test
    fun everyThreadGetsTheNameAndDaemonFlag() {
        val factory = NamedDaemonThreadFactory("worker", true)
        val threads = List(2) { factory.newThread {} }
        assertEquals(listOf("worker" to true, "worker" to true), threads.map { it.name to it.isDaemon })
        assertEquals(false, NamedDaemonThreadFactory("w", false).newThread {}.isDaemon)
    }
}
