/*
 * Exercises DispatchAdapter as a callback for library and framework types, where the numeric kind
 * chooses the operation performed. The cases are committing input-method content to an EditText,
 * toggling a bottom-sheet drag handle, drawing a layout's children onto a canvas, and running
 * transport-store work. The last cases return a fixed instance and check view types. Each test
 * builds a real target or a small fake under Robolectric's application context and asserts the
 * effect on that target.
 */
package app.dispatch

import android.content.ClipDescription
import android.graphics.*
import android.net.Uri
import android.view.*
import android.widget.*
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*
import com.google.android.datatransport.runtime.scheduling.persistence.*
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterLibraryCallbacksTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun commitsImeContentToTheEditText() {
        val edit = androidx.appcompat.widget.AppCompatEditText(app)
        lateinit var got: ContentInfo
        // The listener records the payload and returns null, so it consumes all of it and the test
        // can inspect what the adapter delivered.
        edit.setOnReceiveContentListener(arrayOf("image/*")) { _, payload -> got = payload; null }
        val uri = Uri.parse("content://m/1")
        val link = Uri.parse("https://e.org/1")
        val info = android.view.inputmethod.InputContentInfo(uri, ClipDescription("image", arrayOf("image/png")), link)
        // The platform InputContentInfo is wrapped twice so the adapter receives the compat type,
        // and the call returns true once the content reaches the listener.
        assertTrue(DispatchAdapter(edit, 0).onCommitContent(InputContentInfo(inputcontent.InputContentInfoImpl(info)), 1, null))
        // The payload must keep the content URI, the link URI, the input-method source and the
        // original info under the extras key read here.
        assertEquals(listOf(uri, link, ContentInfo.SOURCE_INPUT_METHOD, info), listOf(got.clip.getItemAt(0).uri, got.linkUri,
            got.source, got.extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", Any::class.java)))
    }

    @Test
    fun dragHandleTogglesItsSheet() {
        val handle = BottomSheetDragHandleView(app).apply { sheetState = BottomSheetDragHandleView.STATE_COLLAPSED }
        // perform reports the action handled and flips the collapsed sheet state to expanded.
        assertTrue(DispatchAdapter(handle, 0).perform(handle, null))
        assertEquals(BottomSheetDragHandleView.STATE_EXPANDED, handle.sheetState)
    }

    @Test
    fun canvasOperationDrawsTheChildren() {
        for ((layout, kind) in listOf(com.google.android.material.carousel.MaskableFrameLayout(app) to 28,
                com.google.android.material.navigation.NavigationView(app) to 0)) {
            var drawn = 0
            layout.addView(object : View(app) { override fun onDraw(canvas: Canvas) { drawn++ } })
            // Measuring and laying out gives the layout and its child bounds before the canvas
            // operation draws them.
            layout.measure(0, 0)
            layout.layout(0, 0, 10, 10)
            // Kinds 28 and 0 pick the drawing route for each layout type, and both must draw the
            // one added child exactly once.
            DispatchAdapter(layout, kind).run(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
            assertEquals(1, drawn)
        }
    }

    @Test
    fun criticalSectionsRunOnTheTransportStore() {
        val calls = mutableListOf<Any?>()
        val store = object : EventStore, ClientHealthMetricsStore {
            override fun cleanUp() = 4
            override fun loadActiveContexts() = listOf("ctx")
            override fun loadClientMetrics() = "metrics"
            override fun resetClientMetrics() { calls += "reset" }
        }
        // Kinds 23 and 24 on the same store return cleanUp's 4 and the loaded metrics.
        calls.addAll(listOf(23, 24).map { DispatchAdapter(store, it).execute() })
        // Through the Uploader, kind 25 resets the client metrics, which adds reset, and returns
        // null.
        calls += DispatchAdapter(Uploader(store), 25).execute()
        // WorkInitializer with kind 0 calls the scheduling lambda for the loaded context with
        // attempt 1 and then returns null, which gives the last two entries.
        calls += DispatchAdapter(WorkInitializer(store) { context, attempt -> calls += "$context#$attempt" }, 0).execute()
        assertEquals(listOf(4, "metrics", "reset", null, "ctx#1", null), calls)
    }

    @Test
    fun returnsInstanceAndChecksViewTypes() {
        val instance = object : component.ComponentInstance {}
        // Kind 0 on a component instance hands back that same instance for a null argument.
        assertSame(instance, DispatchAdapter(instance, 0).create(null))
        val types = arrayOf<Class<*>>(TextView::class.java)
        // The class-array target reports whether a view is an instance of a listed type: EditText
        // extends TextView, while a plain View does not.
        assertEquals(true to false, DispatchAdapter(types, 0).run(EditText(app)) to DispatchAdapter(types, 0).run(View(app)))
    }
}
