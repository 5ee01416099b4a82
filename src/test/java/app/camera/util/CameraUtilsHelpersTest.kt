package app.camera.util

import android.Manifest.permission.CAMERA
import android.app.AppOpsManager
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.Process
import android.util.Log
import android.window.BackEvent
import com.posthog.internal.PostHogLogger
import debugflags.DebugSettings
import encoding.ValueEncoder
import io.flutter.plugin.common.MethodCall
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PrintStream
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import settings.PluginConfig
import timeunits.TimeUnitHolder

@RunWith(RobolectricTestRunner::class)
class CameraUtilsHelpersTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun logsThroughTheLevelGate() {
        CameraUtils.logWarning("CameraUseCaseAdapterLongTag", "w")
        CameraUtils.logDebug("CXCP", "d")
        assertEquals("w", ShadowLog.getLogsForTag("CameraUseCaseAdapterLongTag").single().msg)
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("CXCP").single().type)
        CameraUtils.logLevel = Log.ERROR
        try {
            assertFalse(CameraUtils.isDebugLoggable("CXCP"))
            assertTrue(CameraUtils.isWarnLoggable())
        } finally {
            CameraUtils.logLevel = Log.DEBUG
        }
    }

    @Test
    fun mainThreadHelpersRunInlineOrPost() {
        var ran = false
        CameraUtils.runOnMainThread { ran = true }
        assertTrue(ran)
        var error: Throwable? = null
        var posted = false
        thread {
            error = runCatching { CameraUtils.checkMainThread() }.exceptionOrNull()
            CameraUtils.runOnMainThread { posted = true }
        }.join()
        assertEquals("Not in application's main thread", error?.message)
        assertFalse(posted)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(posted)
    }

    @Test
    fun mapBuildersKeepOrderAndSize() {
        assertEquals(listOf(9, 3, -1, Int.MAX_VALUE), listOf(6, 2, -1, 1 shl 30).map(CameraUtils::mapCapacity))
        assertEquals(listOf("k" to 3, "j" to 2), CameraUtils.mapOfPairs("k" to 1, "j" to 2, "k" to 3).toList())
        with(CameraUtils) {
            val single = emptyMap<Any?, Any?>() plus ("a" to 1)
            assertThrows(UnsupportedOperationException::class.java) { (single as MutableMap<Any?, Any?>)["b"] = 2 }
            assertEquals(mapOf("a" to 1, "b" to 2), single plus ("b" to 2))
            assertEquals(mapOf("a" to 1), pairsToMap(arrayListOf("a" to 1)))
            assertEquals(mapOf("x" to 2), hashMapOfPairs("x" to 1, "x" to 2))
        }
    }

    @Test
    fun convertsValuesToOtlp() {
        assertEquals(mapOf("intValue" to "42"), CameraUtils.toOtlpValue(42))
        assertEquals(mapOf("stringValue" to "-Infinity"), CameraUtils.toOtlpValue(Float.NEGATIVE_INFINITY))
        assertEquals(mapOf("arrayValue" to mapOf("values" to listOf(mapOf("intValue" to "1"), mapOf("stringValue" to "a")))),
            CameraUtils.toOtlpValue(listOf(1, null, "a")))
        assertEquals(mapOf("kvlistValue" to mapOf("values" to listOf(mapOf("key" to "c", "value" to mapOf("boolValue" to true))))),
            CameraUtils.toOtlpValue(mapOf(1 to "a", "b" to null, "c" to true)))
        assertEquals(mapOf("stringValue" to "1970-01-01T00:00:00.000Z"), CameraUtils.toOtlpValue(Date(0)))
    }

    @Test
    fun stringHelpers() {
        with(CameraUtils) { assertEquals(listOf("MY_EVENT", "MY_EVENT"), listOf("MyEvent", "my event").map { it.toScreamingSnakeCase() }) }
        assertFalse(CameraUtils.isHopByHopHeader("connection"))
        assertTrue(CameraUtils.isHopByHopHeader("Content-Type"))
        class Encoder : ValueEncoder
        assertTrue(CameraUtils.cannotSerializeMessage("S", Encoder()).startsWith("Cannot serialize S with 'Encoder'."))
    }

    @Test
    fun scalesRotatesAndEncodesBitmaps() {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        assertEquals(3f, CameraUtils.calculateScaleFactor(bitmap, 100, 100))
        val bytes = CameraUtils.scaleAndCompressBitmap(bitmap, 100, 100, 80, 90, 1)
        val scaled = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(100 to 133, scaled.width to scaled.height)
        with(CameraUtils) {
            assertSame(bitmap, bitmap.rotateBitmap(-720))
            assertTrue(bitmap.bitmapToDataUrl()!!.startsWith("data:image/webp;base64,"))
        }
        assertTrue(CameraUtils.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.PNG)!!.startsWith("data:image/png;base64,"))
        bitmap.recycle()
        assertNull(CameraUtils.encodeBitmapToBase64(bitmap, Bitmap.CompressFormat.PNG))
    }

    @Test
    fun checksPermissionThenAppOp() {
        assertEquals(-1, CameraUtils.checkOwnPermission(app, CAMERA))
        shadowOf(app).grantPermissions(CAMERA)
        assertEquals(0, CameraUtils.checkOwnPermission(app, CAMERA))
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals(-2, CameraUtils.checkOwnPermission(app, CAMERA))
        assertEquals(-1, CameraUtils.checkOpPermission(app, CAMERA, 1, 99999, null))
        with(CameraUtils) { assertFalse(app.hasNetworkStatePermission()) }
    }

    @Test
    fun readsPackageAndContextInfo() {
        val logged = mutableListOf<String>()
        val config = PluginConfig(object : PostHogLogger {
            override fun log(message: String) { logged += message }
            override fun isEnabled() = true
        })
        val info = CameraUtils.getPackageInfoSafe(app, config)!!
        info.longVersionCode = 7L
        assertEquals(7L, CameraUtils.getLongVersionCodeCompat(info))
        val missing = object : ContextWrapper(app) { override fun getPackageName() = "missing.app" }
        assertNull(CameraUtils.getPackageInfoSafe(missing, config))
        assertTrue(logged.single(), logged.single().startsWith("Error getting package info: android.content.pm.PackageManager\$NameNotFoundException"))
        assertSame(app.resources.displayMetrics, CameraUtils.getDisplayMetricsOf(app))
        with(CameraUtils) { assertNotNull(app.getConnectivityManager()) }
    }

    @Test
    fun buildsAudioConfigAndBackGesture() {
        val args = mutableMapOf<String, Any>("isSpeakerphoneOn" to true, "stayAwake" to false, "contentType" to 2,
            "usageType" to 1, "audioFocus" to 3, "audioMode" to 0)
        with(CameraUtils) {
            val settings = MethodCall("setAudioContext", args).toAudioConfig()
            assertEquals(listOf(2, 1, 3, 0, 1), listOf(settings.contentType, settings.usageType, settings.audioFocus,
                settings.audioMode, if (settings.isSpeakerphoneOn && !settings.stayAwake) 1 else 0))
            args.remove("stayAwake"); args.remove("audioMode")
            assertEquals("stayAwake is required",
                assertThrows(IllegalStateException::class.java) { MethodCall("setAudioContext", args).toAudioConfig() }.message)
        }
        val event = CameraUtils.toBackGestureEvent(BackEvent(10f, 20f, 0.5f, BackEvent.EDGE_RIGHT))
        assertEquals(listOf(0.5f, 10f, 20f), listOf(event.progress, event.touchX, event.touchY))
        assertEquals(BackEvent.EDGE_RIGHT to 0L, event.swipeEdge to event.frameTimeMillis)
    }

    @Test
    fun closesProxiesConvertsAndPrints() {
        CameraUtils.closeQuietly(null, null)
        val primary = IOException("primary")
        CameraUtils.closeQuietly(AutoCloseable { throw IOException("close") }, primary)
        assertEquals("close", primary.suppressed.single().message)
        assertThrows(IOException::class.java) { CameraUtils.closeQuietly(AutoCloseable { throw IOException("close") }, null) }
        assertNull(CameraUtils.createProxy(Runnable::class.java, null))
        assertEquals("called", (CameraUtils.createProxy(Callable::class.java) { _, _, _ -> "called" } as Callable<*>).call())
        assertEquals(3000L, CameraUtils.convertTimeUnit(3, TimeUnitHolder(TimeUnit.SECONDS), TimeUnitHolder(TimeUnit.MILLISECONDS)))
        assertEquals(8, CameraUtils.createDefaultPool().maxSize)
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out))
        try {
            CameraUtils.debugPrint("hidden")
            DebugSettings.printEnabled = true
            CameraUtils.debugPrint(null)
        } finally {
            System.setOut(console)
            DebugSettings.printEnabled = false
        }
        assertEquals("null", out.toString().trim())
    }
}
