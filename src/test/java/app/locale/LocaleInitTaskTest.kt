/*
 * Tests LocaleInitTask under Robolectric by running it with different integer modes and observing
 * its side effects. These are profile-installer log lines, the enabled state of the AppCompat
 * locale holder component, and the app locales held by LocaleManager. Mode 1 installs inline, mode
 * 0 installs on another thread, and mode 2 syncs persisted AppCompat locales to the framework.
 */
package app.locale

import android.app.LocaleManager
import android.content.ComponentName
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.core.app.AppLocalesStorageHelper.persistLocales
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LocaleInitTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locales = app.getSystemService(LocaleManager::class.java)!!

    @Test
    fun installStepRunsInlineOrOnAWorker() {
        // Counts matching log lines instead of keeping a flag, so each run's install shows up as
        // one more entry.
        val installs = { ShadowLog.getLogsForTag("ProfileInstaller").count { it.msg.startsWith("Installing profile") } }
        LocaleInitTask(app, 1).run()
        assertEquals(1, installs())
        LocaleInitTask(app, 0).run()
        // Mode 0 finishes asynchronously, so the test polls for up to five seconds instead of
        // asserting right away.
        val deadline = System.currentTimeMillis() + 5000
        while (installs() < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(2, installs())
    }

    @Test
    fun syncsStoredLocalesOnceAndEnablesTheHolder() {
        AppCompatDelegate.activityDelegates.clear() // no live delegate, whatever ran before
        persistLocales(app, "fr-FR")
        LocaleInitTask(app, 2).run()
        val holder = ComponentName(app, "androidx.appcompat.app.AppLocalesMetadataHolderService")
        // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED.
        assertEquals(1, app.packageManager.getComponentEnabledSetting(holder))
        persistLocales(app, "de-DE")
        LocaleInitTask(app, 2).run()
        // The second run, with different stored locales, leaves fr-FR in place and the sync flag
        // set, showing the sync happens only once.
        assertEquals(LocaleList.forLanguageTags("fr-FR") to true, locales.applicationLocales to AppCompatDelegate.isFrameworkSyncChecked)
    }

    @Test
    fun keepsLocalesThatALiveDelegateReports() {
        locales.applicationLocales = LocaleList.forLanguageTags("ja-JP")
        // With a delegate present, the task must keep the framework's ja-JP and not apply the
        // stored fr-FR.
        AppCompatDelegateImpl(app)
        persistLocales(app, "fr-FR")
        LocaleInitTask(app, 2).run()
        assertEquals(LocaleList.forLanguageTags("ja-JP"), locales.applicationLocales)
    }
}
