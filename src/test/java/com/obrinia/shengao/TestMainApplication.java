package com.obrinia.shengao;

import com.facebook.soloader.SoLoader;

/**
 * The app as Robolectric hosts it: the backend replacement runs first, and SoLoader is told it has
 * no native library folder here (Robolectric gives none), then MainApplication starts as usual.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        TestSupport.startBackend();
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
