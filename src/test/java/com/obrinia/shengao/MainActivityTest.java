/*
 * Robolectric tests of MainActivity's start and its bottom tab bar. startFromLauncher follows the
 * real launch path: it builds LaunchActivity, takes the intent that LaunchActivity started and
 * builds MainActivity from it. shown finds the visible fragment, and tap clicks through
 * TestSupport so the main looper runs after each tap. The tests cover the first tab, switching
 * tabs, a re-shown tab reloading against a server error, tab events after destroy, the loading
 * dialog's animator and tab state across recreation.
 */
package com.obrinia.shengao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrinia.shengao.ui.fragment.HomeFragment;
import com.obrinia.shengao.ui.fragment.ProductFragment;
import com.obrinia.shengao.ui.fragment.SpaceFragment;
import com.obrinia.shengao.ui.fragment.WishListFragment;
import com.obrinia.shengao.ui.login.LoginActivity;
import com.obrinia.shengao.viewpage.XBanner;

import backend.CatalogueFault;
import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.RxBusUtil;
import cn.com.zenvifen.generalui.ui.LoadingProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> startFromLauncher() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK clears the task when MainActivity starts, so the launch screen does not stay
        // under it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Returns the first visible fragment in the manager's order, or null, which makes the
     * instanceof assertions fail rather than throw.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static void tap(MainActivity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    @Test
    public void launcherOpensMainWithHomeTab() {
        MainActivity main = startFromLauncher().get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_my_home)).isChecked());
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(TestSupport.visibleTexts(main).contains("首页"));
    }

    @Test
    public void bottomTabsShowTheirFragmentsAndReshownTabsRefresh() {
        // A saved user from an earlier test would let the My Center tab open without asking to
        // sign in.
        TestSupport.signOut();
        MainActivity main = startFromLauncher().get();
        ViewPager banner = (ViewPager) ((XBanner) main.findViewById(R.id.banner)).getChildAt(0);
        // Waits for the banner's data to arrive, with the adapter count the test expects, before
        // any tab switch.
        TestSupport.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 6);
        tap(main, R.id.rb_my_space);
        assertTrue(shown(main) instanceof SpaceFragment);
        tap(main, R.id.rb_home_security);
        assertTrue(shown(main) instanceof ProductFragment);
        tap(main, R.id.rb_my_center);
        assertTrue(shown(main) instanceof WishListFragment);
        // With no user signed in, My Center opens LoginActivity; started consumes that intent, so
        // the null check further down only sees screens started afterwards.
        TestSupport.started(main, LoginActivity.class);
        // The fault removes "banners" from the server's catalogue only inside this block; close
        // puts it back for the rest of the run.
        try (CatalogueFault fault = new CatalogueFault(TestSupport.startBackend(), "banners")) {
            tap(main, R.id.rb_my_home);
            // shown again: Home reloads, and its banner request meets the server's error
            TestSupport.waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(shown(main) instanceof HomeFragment);
        // Returning to Home opens no other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(main, R.id.rb_my_center);
        // shown again: refreshTabData asks to sign in once more
        TestSupport.started(main, LoginActivity.class);
    }

    @Test
    public void closedMainNoLongerAnswersTabEvents() {
        // Built directly rather than through LaunchActivity, then taken through the full teardown
        // before the event is posted.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.pause().stop().destroy();
        // A destroyed MainActivity that still reacted to this RxBus event would start a screen,
        // which the assertion below would catch.
        RxBusUtil.getDefault().post(new Event(103));
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    @Test
    public void loadingDialogEndsEachAnimatorItStarts() {
        LoadingProgressDialog dialog = LoadingProgressDialog.show(Robolectric.buildActivity(MainActivity.class).setup().get(), true, null);
        dialog.onWindowFocusChanged(true);
        // The private animator field holds the animator started by the first focus gain.
        ValueAnimator first = ReflectionHelpers.getField(dialog, "animator");
        dialog.onWindowFocusChanged(false);
        // Losing focus and then dismissing must leave the first animator stopped, and not just
        // whichever animator the field now holds.
        dialog.dismiss();
        assertFalse("the first animator still runs", first.isStarted());
    }

    @Test
    public void recreatedMainKeepsCheckedTabAndSwitches() {
        ActivityController<MainActivity> controller = startFromLauncher();
        tap(controller.get(), R.id.rb_home_security);
        // recreate takes the activity through save and restore, so the checked tab and fragments
        // come back from saved state.
        controller.recreate();
        MainActivity main = controller.get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home_security)).isChecked());
        assertTrue(shown(main) instanceof ProductFragment);
        tap(main, R.id.rb_my_space);
        assertTrue(shown(main) instanceof SpaceFragment);
        // A restored My Center fragment must not stay visible next to the tab just chosen.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("MyCenter").isVisible());
    }
}
