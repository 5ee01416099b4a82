/* The app's Application: keeps the application context for code that has no activity at hand. */
package com.ectcm.flutter_dayi;

import android.content.Context;

public class Application extends android.app.Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
