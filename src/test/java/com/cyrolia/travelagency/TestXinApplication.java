/*
 * Adjusts the app's startup and shutdown for the test host and inherits everything else from
 * XinApplication.
 */
package com.cyrolia.travelagency;

/**
 * The app as Robolectric hosts it (Robolectric picks this class for the manifest's XinApplication by its
 * name). Two host fixes: Robolectric leaves nativeLibraryDir unset, and Fresco's SoLoader needs one; and
 * Robolectric calls onTerminate() after every test, where the app's own ends the process (a device never
 * calls it), so here it leaves the test process running.
 */
public class TestXinApplication extends XinApplication {
    @Override
    public void onCreate() {
        // Must be set before super.onCreate() so the directory is already in place when the
        // parent's startup code runs.
        getApplicationInfo().nativeLibraryDir = getCacheDir().getAbsolutePath();
        super.onCreate();
    }

    /**
     * Does not call super, so the parent's onTerminate never runs here.
     */
    @Override
    public void onTerminate() {
    }
}
