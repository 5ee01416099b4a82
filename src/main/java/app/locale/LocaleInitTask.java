/*
 * Runs one of three locale start-up steps chosen by kind. Kind 0 hands a kind 1 task to a new
 * executor. Kind 1 calls StartupInstaller.install with a fresh TaskRunner and the default
 * callback. Every other kind takes the locale service from the first live delegate and,
 * when that gives an empty list, pushes the stored locales to the framework. It then enables the
 * AppLocalesMetadataHolderService component so later runs skip the sync, and always ends by
 * setting AppCompatDelegate.isFrameworkSyncChecked.
 */
package app.locale;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;

import callbacks.ResultCallback;
import collection.CompactSet;
import collection.CompactSetIterator;
import executors.TaskRunner;
import locales.LocaleSet;
import locales.LocaleWrapper;
import storage.LocaleStorage;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocaleInitTask implements Runnable {
    /**
     * Chooses the branch in run: 0 and 1 are explicit, and any other value takes the default
     * branch.
     */
    public final int kind;
    public final Context context;

    public LocaleInitTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Hands the install step (kind 1) to a single background thread.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                // With zero core threads, an unbounded queue and zero keep-alive, the pool starts
                // one worker for this task and lets it end once the queue is empty.
                executor.execute(new LocaleInitTask(this.context, 1));
                return;
            case 1:
                TaskRunner runner = new TaskRunner(0);
                ResultCallback callback = StartupInstaller.DEFAULT_CALLBACK;
                StartupInstaller.install(this.context, runner, callback, false);
                return;
            default:
                // On API 33+ the stored app locales are passed to the framework once, guarded by the
                // enabled state of the metadata holder service.
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(this.context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Any state but enabled, including the default, means the sync has not run yet.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        Object localeManager;
                        LocaleSet resolvedLocales;
                        if (Build.VERSION.SDK_INT >= 33) {
                            CompactSet refs = AppCompatDelegate.activityDelegates;
                            // getClass() makes a null set fail here with NullPointerException
                            // before iteration starts.
                            refs.getClass();
                            CompactSetIterator iterator = new CompactSetIterator(refs);
                            // Takes the first delegate whose weak reference is still live and
                            // whose context is set, skipping cleared references and delegates
                            // without a context; if the set runs out, localeManager stays null.
                            while (true) {
                                if (!iterator.hasNext()) {
                                    localeManager = null;
                                    break;
                                }
                                AppCompatDelegate appCompatDelegate = (AppCompatDelegate) ((WeakReference) iterator.next()).get();
                                if (appCompatDelegate != null) {
                                    AppCompatDelegateImpl delegateImpl = (AppCompatDelegateImpl) appCompatDelegate;
                                    Context context2 = delegateImpl.context;
                                    if (context2 != null) {
                                        localeManager = context2.getSystemService("locale");
                                        break;
                                    }

                                }
                            }
                            if (localeManager != null) {
                                LocaleList appLocales = AppCompatDelegate.Api33Impl.localeManagerGetApplicationLocales(localeManager);
                                LocaleWrapper resourcesLocales = new LocaleWrapper(appLocales);
                                resolvedLocales = new LocaleSet(resourcesLocales);
                            } else {
                                resolvedLocales = LocaleSet.EMPTY;
                            }
                        } else {
                            LocaleSet currentAppLocales = AppCompatDelegate.requestedAppLocales;
                            resolvedLocales = currentAppLocales == null ? LocaleSet.EMPTY : currentAppLocales;
                        }
                        LocaleSet requestedAppLocales = resolvedLocales;
                        // Stored locales are applied only when the framework reports none, so a
                        // list the framework already holds is never overwritten here.
                        if (requestedAppLocales.wrapper.localeList.isEmpty()) {
                            String appLocales = LocaleStorage.readLocales(context);
                            Object systemService = context.getSystemService("locale");
                            // Without a locale service the stored value is dropped, but the
                            // component is still enabled below, so it is not tried again.
                            if (systemService != null) {
                                AppCompatDelegate.Api33Impl.localeManagerSetApplicationLocales(systemService, AppCompatDelegate.Api24Impl.localeListForLanguageTags(appLocales));
                            }
                        }
                        // The enabled state persists and makes the check above false on later runs.
                        context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every default-kind path: below API 33, when the component was already
                // enabled, and after a sync.
                AppCompatDelegate.isFrameworkSyncChecked = true;
                return;
        }
    }
}
