package com.obrinia.shengao;

import com.facebook.soloader.SoLoader;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as Robolectric hosts it: the backend replacement runs first, and SoLoader is told it has
 * no native library folder here (Robolectric gives none), then MainApplication starts as usual.
 * ButterKnife turns its click debouncer back on with a main-looper message, which Robolectric drops
 * when a test ends with it queued, so each test's app starts with the debouncer on.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        TestSupport.startBackend();
        SoLoader.setInTestMode();
        try {
            java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
