package app.locale

import android.app.LocaleManager
import android.content.ComponentName
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.os.LocaleList
import androidx.appcompat.app.I_2
import androidx.appcompat.app.v_2
import androidx.core.app.AppLocalesStorageHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleInitTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locales = app.getSystemService(LocaleManager::class.java)

    @Test
    fun kind0InstallsTheProfileOnAWorkerAndKind1Inline() {
        val codes = mutableListOf<Int>()
        StartupInstaller.install(app, { it.run() }, object : callbacks.ResultCallback {
            override fun onDiagnosticReceived(code: Int, data: Any?) {}
            override fun onResultReceived(code: Int, data: Any?) { codes += code }
        }, false)
        assertEquals(1, codes.size)
        LocaleInitTask(app, 1).run()
        LocaleInitTask(app, 0).run()
    }

    @Test
    fun syncsStoredLocalesOnceAndEnablesTheHolder() {
        AppLocalesStorageHelper.persistLocales(app, "fr-FR")
        LocaleInitTask(app, 2).run()
        assertEquals(LocaleList.forLanguageTags("fr-FR"), locales.applicationLocales)
        val holder = ComponentName(app, "androidx.appcompat.app.AppLocalesMetadataHolderService")
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(holder))
        assertTrue(v_2.f)
        AppLocalesStorageHelper.persistLocales(app, "de-DE")
        LocaleInitTask(app, 2).run()
        assertEquals(LocaleList.forLanguageTags("fr-FR"), locales.applicationLocales)
    }

    @Test
    fun keepsLocalesThatALiveDelegateReports() {
        locales.applicationLocales = LocaleList.forLanguageTags("ja-JP")
        val delegate = I_2(app)
        AppLocalesStorageHelper.persistLocales(app, "fr-FR")
        LocaleInitTask(app, 2).run()
        assertEquals(LocaleList.forLanguageTags("ja-JP"), locales.applicationLocales)
        assertTrue(delegate.k_3 === app)
    }
}
