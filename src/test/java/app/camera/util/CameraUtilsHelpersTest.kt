/*
 * Robolectric tests that pin expected results for CameraUtils' general helpers, grouped by theme.
 * The themes are logging, main-thread checks, map and OTLP builders, strings, bitmaps,
 * permissions, package info, method-call parsing, closing, proxies and time conversion.
 * CameraUtils is an object, so a test that changes its state, such as logLevel, sets it back
 * before the test ends.
 */
package app.camera.util

import android.Manifest.permission.CAMERA
import android.app.AppOpsManager
import android.content.ContextWrapper
import android.graphics.*
import android.os.Looper
import android.util.Log
import android.window.BackEvent
import io.flutter.plugin.common.MethodCall
import java.io.IOException
import java.util.concurrent.*
import kotlin.concurrent.thread
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CameraUtilsHelpersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val u = CameraUtils

    @Test
    fun logsThroughTheLevelGate() {
        u.logWarning("LongTagName", "w")
        // ERROR gates out the debug call, so only the warning is expected. The level is set back
        // to DEBUG for later tests.
        u.logLevel = Log.ERROR
        u.logDebug("CXCP", "d")
        u.logLevel = Log.DEBUG
        assertEquals(listOf("w"), ShadowLog.getLogs().filter { it.tag in listOf("LongTagName", "CXCP") }.map { it.msg })
    }

    @Test
    fun mainThreadHelpersRunInlineOrPost() {
        var runs = 0
        u.runOnMainThread { runs++ }
        var error: Throwable? = null
        // Off the main thread the check throws and runOnMainThread posts instead of running, so
        // runs stays 1 until the main looper is idled.
        thread { error = runCatching { u.checkMainThread() }.exceptionOrNull(); u.runOnMainThread { runs++ } }.join()
        assertEquals("Not in application's main thread" to 1, error?.message to runs)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, runs)
    }

    @Test
    fun mapBuildersAndOtlpValues() {
        // The expected capacities are: 2 gives 3, 6 gives 9, a negative size passes through, and
        // 2^30 saturates to Int.MAX_VALUE.
        assertEquals(listOf(9, 3, -1, Int.MAX_VALUE), listOf(6, 2, -1, 1 shl 30).map(u::mapCapacity))
        // For a repeated key the last value wins, while the key keeps its first place in the
        // order.
        assertEquals(listOf("k" to 3, "j" to 2), u.mapOf("k" to 1, "j" to 2, "k" to 3).toList())
        with(u) { assertEquals(mapOf("a" to 1, "b" to 2), emptyMap<Any?, Any?>() plus ("a" to 1) plus ("b" to 2)) }
        // NaN becomes a string value, null items are dropped, and 42 is sent as a string inside an
        // int value.
        assertEquals(mapOf("arrayValue" to mapOf("values" to listOf(mapOf("stringValue" to "NaN"), mapOf("intValue" to "42")))),
            u.toOtlpValue(listOf(Double.NaN, null, 42)))
        // Only string keys with non-null values survive, so just c remains, as a boolValue.
        assertEquals(mapOf("kvlistValue" to mapOf("values" to listOf(mapOf("key" to "c", "value" to mapOf("boolValue" to true))))),
            u.toOtlpValue(mapOf(1 to "a", "b" to null, "c" to true)))
    }

    @Test
    fun stringHelpers() {
        with(u) { assertEquals("MY_EVENT" to "MY_EVENT", "MyEvent".toScreamingSnakeCase() to "my event".toScreamingSnakeCase()) }
        // Connection is a hop-by-hop header in HTTP, so it is not end to end. Content-Type is.
        assertEquals(false to true, u.isEndToEndHeader("connection") to u.isEndToEndHeader("Content-Type"))
        class Encoder : encoding.ValueEncoder
        assertTrue(u.cannotSerializeMessage("S", Encoder()).startsWith("Cannot serialize S with 'Encoder'."))
    }

    @Test
    fun scalesRotatesAndEncodesBitmaps() {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val bytes = u.scaleAndCompressBitmap(bitmap, 100, 100, 80, 90, 1)
        val scaled = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The 400x300 bitmap comes back 100 wide and 133 tall: it is scaled to keep 4:3 and its
        // sides are swapped.
        assertEquals(100 to 133, scaled.width to scaled.height)
        with(u) {
            assertSame(bitmap, bitmap.rotateBitmap(-720))
            assertTrue(bitmap.bitmapToDataUrl()!!.startsWith("data:image/webp;base64,"))
        }
        bitmap.recycle()
        // A recycled bitmap gives null rather than an encoding.
        assertNull(u.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.PNG))
    }

    @Test
    fun checksPermissionThenAppOp() {
        assertEquals(-1, u.checkOwnPermission(app, CAMERA))
        shadowOf(app).grantPermissions(CAMERA)
        assertEquals(0, u.checkOwnPermission(app, CAMERA))
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_CAMERA, android.os.Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        // A granted permission is not enough on its own. An ignored camera app op turns the result
        // into -2, against -1 when the permission is not granted.
        assertEquals(-2, u.checkOwnPermission(app, CAMERA))
        with(u) { assertFalse(app.hasNetworkStatePermission()) }
    }

    @Test
    fun readsPackageAndContextInfo() {
        val logged = mutableListOf<String>()
        val config = settings.PluginConfig(object : com.posthog.internal.PostHogLogger {
            override fun log(message: String) { logged += message }
            override fun isEnabled() = true
        })
        val info = u.getPackageInfoSafe(app, config)!!.apply { longVersionCode = 7L }
        assertEquals(7L, u.getLongVersionCodeCompat(info))
        // A package that is not installed gives null, and the failure goes as one message to the
        // config's logger.
        assertNull(u.getPackageInfoSafe(object : ContextWrapper(app) { override fun getPackageName() = "no.app" }, config))
        assertTrue(logged.single().startsWith("Error getting package info: android.content.pm.PackageManager\$NameNotFound"))
    }

    @Test
    fun buildsAudioConfigAndBackGesture() {
        val args = mutableMapOf<String, Any>("isSpeakerphoneOn" to true, "stayAwake" to false, "contentType" to 2,
            "usageType" to 1, "audioFocus" to 3, "audioMode" to 0)
        with(u) {
            val s = MethodCall("m", args).toAudioConfig()
            assertEquals(listOf<Any>(2, 1, 3, 0, true), listOf(s.contentType, s.usageType, s.audioFocus, s.audioMode, s.isSpeakerphoneOn))
            args.keys.removeAll(listOf("stayAwake", "audioMode"))
            // With stayAwake and audioMode both removed, the error names stayAwake.
            assertEquals("stayAwake is required", runCatching { MethodCall("m", args).toAudioConfig() }.exceptionOrNull()?.message)
        }
        val e = u.toBackGestureEvent(BackEvent(10f, 20f, 0.5f, BackEvent.EDGE_RIGHT))
        assertEquals(listOf<Any>(0.5f, 10f, 20f, BackEvent.EDGE_RIGHT, 0L), listOf(e.progress, e.touchX, e.touchY, e.swipeEdge, e.frameTimeMillis))
    }

    @Test
    fun closesProxiesConvertsAndPools() {
        val primary = IOException()
        // The close failure is attached to the primary exception as suppressed instead of being
        // thrown.
        u.closeQuietly({ throw IOException("x") }, primary)
        assertEquals("x", primary.suppressed.single().message)
        assertEquals("called", (u.createProxy(Callable::class.java) { _, _, _ -> "called" } as Callable<*>).call())
        assertEquals(3000L, u.convertTimeUnit(3, timeunits.TimeUnitHolder(TimeUnit.SECONDS), timeunits.TimeUnitHolder(TimeUnit.MILLISECONDS)))
    }
}
