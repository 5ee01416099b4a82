package app.camera.util

import adapter.AdapterException
import adapter.SimulationResult
import adapter.UseCaseAdapter
import adapterprovider.AdapterProviderState
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.util.Range
import camerabase.CameraInfoBase
import characteristics.CharacteristicsMetadata
import com.google.common.util.concurrent.Futures
import coordination.UseCaseConfigSource
import coordination.UseCaseCoordinator
import features.FeatureGroupSpec
import impl.CameraInternal
import impl.CameraRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadow.api.Shadow
import surfaces.SurfaceSizeManager
import usecases.UseCaseBundle

@RunWith(RobolectricTestRunner::class)
class CameraUtilsCameraTest {
    private val calls = mutableListOf<String>()
    private var unsupported = false
    private val camera = object : CameraInternal {
        override fun getCameraInfo() = CameraInfoBase { "0" }
        override fun release() = Futures.immediateVoidFuture()
    }
    private val sizes = SurfaceSizeManager { adapter, useCases, dual, group ->
        calls += "${adapter.primaryInfo.info.cameraId} $useCases ${adapter.effects} ${adapter.frameRateRange} $dual $group"
        if (unsupported) throw IllegalArgumentException("too many use cases")
        SimulationResult(emptyMap())
    }

    private fun provide() {
        val repository = CameraRepository()
        repository.cameras["0"] = camera
        CameraUtils.cameraUseCaseAdapterProvider = AdapterProviderState(repository, object : UseCaseConfigSource {}, object : UseCaseCoordinator {}, sizes)
    }

    @After
    fun clearProvider() {
        CameraUtils.cameraUseCaseAdapterProvider = null
    }

    @Test
    fun simulateAddUseCasesNeedsProviderAndKnownCamera() {
        val bundle = UseCaseBundle(listOf("preview"), listOf(), Range(30, 30))
        assertThrows(IllegalStateException::class.java) { CameraUtils.simulateAddUseCases2(CameraInfoBase { "0" }, bundle, null) }
        provide()
        assertThrows(IllegalArgumentException::class.java) { CameraUtils.simulateAddUseCases2(CameraInfoBase { "9" }, bundle, null) }
    }

    @Test
    fun simulateAddUseCasesRunsWithFeatureGroupAndRestoresIt() {
        provide()
        val group = FeatureGroupSpec(setOf("HDR"))
        CameraUtils.simulateAddUseCases2(CameraInfoBase { "0" }, UseCaseBundle(listOf("preview", "video"), listOf("blur"), Range(24, 30)), group)
        unsupported = true
        assertThrows(AdapterException::class.java) {
            CameraUtils.simulateAddUseCases2(CameraInfoBase { "0" }, UseCaseBundle(listOf("preview"), listOf(), Range(30, 30)), group)
        }
        assertEquals(listOf("0 [preview, video] [blur] [24, 30] false FeatureGroupSpec[HDR]", "0 [preview] [] [30, 30] false FeatureGroupSpec[HDR]"), calls)
        assertNull(UseCaseAdapter.applyFeatureGroup(listOf<Any>(), null))
    }

    private fun metadata(build: (ShadowCameraCharacteristics) -> Unit = {}): CharacteristicsMetadata {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        build(Shadow.extract(characteristics))
        return CharacteristicsMetadata("0", characteristics)
    }

    @Test
    fun sensorActiveArraySizeWithDefault() {
        val rect = Rect(0, 0, 640, 480)
        with(CameraUtils) {
            assertEquals(rect, metadata { it.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, rect) }.sensorActiveArraySize())
            assertEquals(Rect(0, 0, 4000, 3000), metadata().sensorActiveArraySize())
        }
        assertEquals("Failed to read SENSOR_INFO_ACTIVE_ARRAY_SIZE for CameraId-0!", ShadowLog.getLogsForTag("CXCP").last().msg)
    }

    @Test
    fun zoomRatioRangeDefaultsAndRepairs() {
        with(CameraUtils) {
            assertEquals(Range(1f, 1f), metadata().zoomRatioRange())
            assertEquals(Range(1f, 8f), metadata { it.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(0f, 8f)) }.zoomRatioRange())
            val broken = object : CharacteristicsMetadata("0", ShadowCameraCharacteristics.newCameraCharacteristics()) {
                override fun <T> get(key: CameraCharacteristics.Key<T>): T? = throw AssertionError("broken HAL")
            }
            assertNull(broken.zoomRatioRange())
        }
        assertEquals(1, ShadowLog.getLogsForTag("CXCP").count { it.type == android.util.Log.ERROR })
    }
}
