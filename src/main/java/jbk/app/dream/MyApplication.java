/*
 * Puts the Application instance into PR's static field at process start, before any activity is
 * created.
 */
package jbk.app.dream;

import android.app.Application;

/**
 * The application class named in the manifest; it hands itself to PR for the app-open ad load.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PR.myApplication = this;
    }
}
