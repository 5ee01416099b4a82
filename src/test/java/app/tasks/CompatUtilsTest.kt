package app.tasks

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.app.C_2
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompatUtilsTest {
    @Test
    fun flagsCastsAndParcelableReads() {
        assertEquals(128L, CompatUtils.getApplicationFlags().value)
        assertEquals(640L, CompatUtils.getComponentFlags().value)
        val callback = OnBackInvokedCallback {}
        assertSame(callback, CompatUtils.toBackCallback(callback))
        assertThrows(ClassCastException::class.java) { CompatUtils.toBackCallback("x") }
        val chosen = ComponentName("a", "a.B")
        assertEquals(chosen, CompatUtils.getChosenComponent(Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, chosen)))
        assertNull(CompatUtils.getChosenComponent(Intent()))
        val bundle = Bundle().apply { putParcelableArrayList("selectedItems", arrayListOf<Parcelable>(chosen)) }
        assertEquals(listOf(chosen), CompatUtils.getSelectedItems(bundle))
        assertNull(CompatUtils.getSelectedItems(Bundle()))
    }

    @Test
    fun registersBackCallbackAtOverlayPriority() {
        var priority = -1
        var backs = 0
        var registered: OnBackInvokedCallback? = null
        CompatUtils.registerBackCallback(object : OnBackInvokedDispatcher {
            override fun registerOnBackInvokedCallback(p: Int, cb: OnBackInvokedCallback) { priority = p; registered = cb }
            override fun unregisterOnBackInvokedCallback(cb: OnBackInvokedCallback) {}
        }, C_2 { backs++ })
        registered!!.onBackInvoked()
        assertEquals(OnBackInvokedDispatcher.PRIORITY_OVERLAY to 1, priority to backs)
    }
}
