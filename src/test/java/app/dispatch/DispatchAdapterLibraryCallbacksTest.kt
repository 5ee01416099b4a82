package app.dispatch

import android.content.ClipDescription
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import component.ComponentContainer
import component.ComponentInstance
import inputcontent.InputContentInfoImpl
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterLibraryCallbacksTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun commitsImeContentToTheEditText() {
        val edit = AppCompatEditText(app)
        var received: ContentInfo? = null
        edit.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> received = payload; null }
        val info = android.view.inputmethod.InputContentInfo(Uri.parse("content://media/1"),
            ClipDescription("image", arrayOf("image/png")), Uri.parse("https://example.org/1"))
        assertTrue(DispatchAdapter(edit, 0).onCommitContent(InputContentInfo(InputContentInfoImpl(info)), 1, null))
        val payload = received!!
        assertEquals(Uri.parse("content://media/1"), payload.clip.getItemAt(0).uri)
        assertEquals(Uri.parse("https://example.org/1") to ContentInfo.SOURCE_INPUT_METHOD, payload.linkUri to payload.source)
        assertSame(info, payload.extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", Any::class.java))
    }

    @Test
    fun dragHandleTogglesItsSheet() {
        val handle = BottomSheetDragHandleView(app)
        assertFalse(DispatchAdapter(handle, 0).perform(handle, null))
        handle.sheetState = BottomSheetDragHandleView.STATE_COLLAPSED
        assertTrue(DispatchAdapter(handle, 0).perform(handle, null))
        assertEquals(BottomSheetDragHandleView.STATE_EXPANDED, handle.sheetState)
    }

    @Test
    fun canvasOperationDrawsTheChildren() {
        for ((layout, kind) in listOf(MaskableFrameLayout(app) to 28, NavigationView(app) to 0)) {
            var drawn = 0
            layout.addView(object : View(app) { override fun onDraw(canvas: Canvas) { drawn++ } },
                ViewGroup.LayoutParams(10, 10))
            layout.measure(0, 0)
            layout.layout(0, 0, 10, 10)
            DispatchAdapter(layout, kind).run(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
            assertEquals(1, drawn)
        }
    }

    @Test
    fun criticalSectionsRunOnTheTransportStore() {
        val calls = mutableListOf<String>()
        val store = object : EventStore, ClientHealthMetricsStore {
            override fun cleanUp() = 4
            override fun loadActiveContexts() = listOf("ctx")
            override fun loadClientMetrics() = "metrics"
            override fun resetClientMetrics() { calls += "reset" }
        }
        assertEquals(4, DispatchAdapter(store, 23).execute())
        assertEquals("metrics", DispatchAdapter(store, 24).execute())
        assertNull(DispatchAdapter(Uploader(store), 25).execute())
        assertNull(DispatchAdapter(WorkInitializer(store) { context, attempt -> calls += "$context#$attempt" }, 0).execute())
        assertEquals(listOf("reset", "ctx#1"), calls)
    }

    @Test
    fun returnsInstanceAndChecksViewTypes() {
        val instance = object : ComponentInstance {}
        assertSame(instance, DispatchAdapter(instance, 0).create(object : ComponentContainer {}))
        val types = arrayOf<Class<*>>(TextView::class.java)
        assertTrue(DispatchAdapter(types, 0).run(EditText(app)))
        assertFalse(DispatchAdapter(types, 0).run(View(app)))
    }
}
