/*
 * Robolectric tests of CameraUtils' camera helpers: simulating use cases on a camera through a
 * provider kept in a static field, and reading camera characteristics with fallback defaults. A
 * fake size manager records each request it gets as one string and refuses more than two use
 * cases. This lets the tests see what reached it and how its failure comes back to the caller.
 */
package app.camera.util

import adapter.*
import adapterprovider.AdapterProviderState
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics.*
import android.util.Log
import android.util.Range
import camerabase.CameraInfoBase
import characteristics.CharacteristicsMetadata
import com.google.common.util.concurrent.Futures
import coordination.*
import features.FeatureGroupSpec
import impl.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import usecases.UseCaseBundle

@RunWith(RobolectricTestRunner::class)
class CameraUtilsCameraTest {
    private val calls = mutableListOf<String>()
    private val camera = object : CameraInternal {
        override fun getCameraInfo() = CameraInfoBase { "0" }
        override fun release() = Futures.immediateVoidFuture()
    }

    /**
     * The provider is a static field, so it is cleared after each test to keep one test's provider
     * out of the next.
     */
    @After fun clearProvider() { CameraUtils.cameraUseCaseAdapterProvider = null }

    private fun simulate(id: String, bundle: UseCaseBundle) = CameraUtils.simulateAddUseCases2(CameraInfoBase { id }, bundle, FeatureGroupSpec(setOf("HDR")))

    @Test fun simulateAddUseCasesWithFeatureGroup() {
        val bundle = UseCaseBundle(listOf("preview", "video"), listOf("blur"), Range(24, 30))
        // Simulating with no provider set is expected to throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { simulate("0", bundle) }
        val repository = CameraRepository().apply { cameras["0"] = camera }
        CameraUtils.cameraUseCaseAdapterProvider = AdapterProviderState(repository, object : UseCaseConfigSource {}, object : UseCaseCoordinator {},
            surfaces.SurfaceSizeManager { adapter, useCases, dual, group ->
                calls += "${adapter.primaryInfo.info.cameraId} $useCases ${adapter.effects} ${adapter.frameRateRange} $dual $group"
                if (useCases.size > 2) throw IllegalArgumentException("too many")
                SimulationResult(emptyMap())
            })
        simulate("0", bundle)
        // An unknown camera id fails with IllegalArgumentException before the size manager runs,
        // which is why calls ends with only two entries.
        assertThrows(IllegalArgumentException::class.java) { simulate("9", bundle) }
        // Three use cases make the fake throw IllegalArgumentException, which is expected to come
        // out as AdapterException.
        assertThrows(AdapterException::class.java) { simulate("0", UseCaseBundle(listOf("a", "b", "c"), listOf(), Range(30, 30))) }
        assertEquals(listOf("0 [preview, video] [blur] [24, 30] false FeatureGroupSpec[HDR]", "0 [a, b, c] [] [30, 30] false FeatureGroupSpec[HDR]"), calls)
    }

    private fun metadata(key: Key<*>? = null, value: Any? = null) = CharacteristicsMetadata("0", ShadowCameraCharacteristics.newCameraCharacteristics().also {
        if (key != null) Shadow.extract<ShadowCameraCharacteristics>(it).set(key as Key<Any?>, value)
    })

    @Test fun characteristicsReadersWithDefaults() {
        val rect = Rect(0, 0, 640, 480)
        with(CameraUtils) {
            assertEquals(rect, metadata(SENSOR_INFO_ACTIVE_ARRAY_SIZE, rect).sensorActiveArraySize())
            // Unset keys fall back: the active array to 4000x3000 and the zoom range to 1..1. A
            // lower zoom bound of 0 is raised to 1, and a get that throws yields null.
            assertEquals(Rect(0, 0, 4000, 3000), metadata().sensorActiveArraySize())
            assertEquals(Range(1f, 1f), metadata().zoomRatioRange())
            assertEquals(Range(1f, 8f), metadata(CONTROL_ZOOM_RATIO_RANGE, Range(0f, 8f)).zoomRatioRange())
            assertNull(object : CharacteristicsMetadata("0", null) {
                override fun <T> get(key: Key<T>): T? = throw AssertionError("broken HAL")
            }.zoomRatioRange())
        }
        val logs = ShadowLog.getLogsForTag("CXCP")
        // The unset active-array read is logged first under tag CXCP, and exactly one CXCP entry
        // is at error level.
        assertEquals("Failed to read SENSOR_INFO_ACTIVE_ARRAY_SIZE for CameraId-0!", logs[0].msg)
        assertEquals(1, logs.count { it.type == Log.ERROR })
    }
}
