package com.obrinia.shengao;

import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import cn.com.zenvifen.common.util.RxBusUtil;

/**
 * The app as Robolectric hosts it: the backend replacement runs first, and SoLoader is told it has
 * no native library folder here (Robolectric gives none), then MainApplication starts as usual.
 * Each test starts like a fresh process: ButterKnife's click debouncer is on (a main-looper message
 * turns it back on, and Robolectric drops the messages a test leaves queued), and the two event
 * buses have no subscribers left by the screens of earlier tests.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        TestSupport.startBackend();
        SoLoader.setInTestMode();
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(RxBusUtil.class, "defaultInstance", null);
        super.onCreate();
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
