/*
 * Hosts four tab fragments in one container and switches among them with four radio buttons.
 * Fragments are added once and then hidden or shown rather than replaced, and checkedFragmentTag
 * names the one on screen; after startup it changes only through switchContent. The chosen tag is
 * written in onSaveInstanceState and read back in initView, which re-hides the other restored
 * fragments. An RxBus subscription opened in initVariables lets other screens ask for a tab; it is
 * closed in onDestroy together with the view bindings.
 */
package com.obrinia.shengao;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.common.util.RxBusUtil;
import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;
import cn.com.zenvifen.generalui.activity.MutualBaseActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.ui.fragment.HomeFragment;
import com.obrinia.shengao.ui.fragment.ProductFragment;
import com.obrinia.shengao.ui.fragment.SpaceFragment;
import com.obrinia.shengao.ui.fragment.WishListFragment;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import rx.Subscription;
import rx.functions.Action1;

public class MainActivity extends MutualBaseActivity {

    /**
     * These four fields are filled by ButterKnife.bind in initView and set back to null by
     * unbinder.unbind in onDestroy.
     */
    @BindView(R.id.rb_my_home)
    RadioButton rbMyHome;
    @BindView(R.id.rb_my_space)
    RadioButton rbSpace;
    @BindView(R.id.rb_home_security)
    RadioButton rbHomeSecurity;
    @BindView(R.id.rb_my_center)
    RadioButton rbMyCenter;
    private Unbinder unbinder;
    /**
     * Subscription to Event objects on RxBus; created by receiveEvent and cancelled in onDestroy.
     */
    private Subscription rxSubscription;
    private String tag = "MainActivity";

    /**
     * Starts MainActivity as the root of a fresh task: NEW_TASK with CLEAR_TASK finishes every
     * activity already in it, which LaunchActivity relies on. The bundle travels as the "bundle"
     * extra.
     */
    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Like openActivity but without flags, so the task's existing activities are kept.
     */
    public static void openActivityTwo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Subscribing here means tab-switch events can arrive from this point until onDestroy.
        receiveEvent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Binding must come before any radio button is touched below.
        unbinder = ButterKnife.bind(this);
        // On a fresh start only the home fragment is added and marked current, so switchContent,
        // which needs a fragment under checkedFragmentTag, has something to hide.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content, new HomeFragment(), MY_HOME_TAG).commitAllowingStateLoss();
            checkedFragmentTag = MY_HOME_TAG;
            rbMyHome.setChecked(true);
            rbHomeSecurity.setChecked(false);
            rbMyCenter.setChecked(false);
        } else {
            DtLog.i(tag, "have savedInstanceState");
            Fragment myHomeFragment = getSupportFragmentManager().findFragmentByTag(MY_HOME_TAG);
            Fragment wishTabFragment = getSupportFragmentManager().findFragmentByTag(HOME_SECURITY_TAG);
            Fragment productTabFragment = getSupportFragmentManager().findFragmentByTag(MY_CENTER_TAG);
            Fragment sceneLinkageFragment = getSupportFragmentManager().findFragmentByTag(SCENE_LINKAGE_TAG);

            HomeFragment homeFragment = (myHomeFragment instanceof HomeFragment) ? (HomeFragment) myHomeFragment : null;
            WishListFragment wishListFragment = (wishTabFragment instanceof WishListFragment) ? (WishListFragment) wishTabFragment : null;
            ProductFragment productFragment = null;
            SpaceFragment spaceFragment = null;

            // The tag saved in onSaveInstanceState; it is the empty string when no button was
            // checked, and then no fragment matches and nothing is hidden or shown.
            checkedFragmentTag = savedInstanceState.getString(CHECK_TAG);

            Fragment showingFragment = getSupportFragmentManager().findFragmentByTag(checkedFragmentTag);

            if (showingFragment == null) {
                DtLog.i(tag, "showingFragment is null");
            } else {
                DtLog.i(tag, "showingFragment is " + checkedFragmentTag);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (homeFragment != null) {
                    if (!MY_HOME_TAG.equals(checkedFragmentTag)) {
                        transaction.hide(homeFragment);
                    }
                }

                if (spaceFragment != null) {
                    if (!SCENE_LINKAGE_TAG.equals(checkedFragmentTag)) {
                        transaction.hide(spaceFragment);
                    }
                }

                if (productFragment != null) {
                    if (!MY_CENTER_TAG.equals(checkedFragmentTag)) {
                        transaction.hide(productFragment);
                    }
                }

                if (wishListFragment != null) {
                    if (!HOME_SECURITY_TAG.equals(checkedFragmentTag)) {
                        transaction.hide(wishListFragment);
                    }
                }

                // This lookup matches showingFragment, already known to be non-null, so
                // requireNonNull does not throw here.
                transaction.show(Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag(checkedFragmentTag))).commit();
            }
        }

        // Listeners are attached after the initial check states are set, so the setChecked calls
        // above do not trigger switchContent.
        setRadioBtnEvent();
    }

    /**
     * Tag of the fragment currently shown in frame_content; null until initView sets it.
     */
    String checkedFragmentTag;

    /**
     * Final fields initialised with literals, which is what lets switchContent use them as switch
     * labels.
     */
    private final String MY_HOME_TAG = "MyHome";

    private final String HOME_SECURITY_TAG = "HomeSecurity";

    private final String SCENE_LINKAGE_TAG = "SceneLinkage";

    private final String MY_CENTER_TAG = "MyCenter";

    /**
     * Bundle key holding the shown tab across recreation.
     */
    private final String CHECK_TAG = "checkedFragment";

    /**
     * 设置RadioBtn的callback
     */
    private void setRadioBtnEvent() {
        // Each listener acts only when its button becomes checked, reuses the fragment already
        // under its tag or creates one, and passes both to switchContent. The pairing is crossed:
        // rbHomeSecurity shows the MY_CENTER_TAG fragment (ProductFragment) and rbMyCenter shows
        // the HOME_SECURITY_TAG fragment (WishListFragment).
        rbMyHome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Fragment f = (getSupportFragmentManager().findFragmentByTag(MY_HOME_TAG) == null) ? HomeFragment.newInstance() : getSupportFragmentManager().findFragmentByTag(MY_HOME_TAG);
                    switchContent(f, MY_HOME_TAG);
                }
            }
        });
        rbSpace.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Fragment f = (getSupportFragmentManager().findFragmentByTag(SCENE_LINKAGE_TAG) == null) ? SpaceFragment.newInstance() : getSupportFragmentManager().findFragmentByTag(SCENE_LINKAGE_TAG);
                    switchContent(f, SCENE_LINKAGE_TAG);
                }
            }
        });
        rbHomeSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Fragment f = (getSupportFragmentManager().findFragmentByTag(MY_CENTER_TAG) == null) ? ProductFragment.newInstance() : getSupportFragmentManager().findFragmentByTag(MY_CENTER_TAG);
                    switchContent(f, MY_CENTER_TAG);
                }
            }
        });
        rbMyCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Fragment f = (getSupportFragmentManager().findFragmentByTag(HOME_SECURITY_TAG) == null) ? WishListFragment.newInstance() : getSupportFragmentManager().findFragmentByTag(HOME_SECURITY_TAG);
                    switchContent(f, HOME_SECURITY_TAG);
                }
            }
        });
    }

    /**
     * 切换Fragment，同时更新checkedFragmentTag的值
     */
    public void switchContent(Fragment to, String tag) {
        if (to == null) {
            DtLog.e("MainActivity", "switchContent to " + tag + " fail");
            return;
        }
        // With no fragment under the current tag there is nothing to hide, so the switch is
        // abandoned and checkedFragmentTag stays as it was.
        if (getSupportFragmentManager().findFragmentByTag(checkedFragmentTag) == null) {
            DtLog.e("MainActivity", "switchContent checkedFragmentTag " + checkedFragmentTag + " fail");
            return;
        }
        // Selecting the tab already shown does nothing.
        if (getSupportFragmentManager().findFragmentByTag(checkedFragmentTag) != to) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A new fragment is added under its tag while the old one is hidden; an existing one
            // is only shown, so its view and state survive the switch.
            if (!to.isAdded()) {
                transaction.hide(Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag(checkedFragmentTag)))
                        .add(R.id.frame_content, to, tag)
                        .commitAllowingStateLoss();
                // Running the commit at once makes the new tag findable immediately by later
                // lookups such as the next switchContent call.
                fragmentManager.executePendingTransactions();
            } else {
                transaction.hide(Objects.requireNonNull(getSupportFragmentManager()
                        .findFragmentByTag(checkedFragmentTag)))
                        .show(to)
                        .commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();

                //替换后刷新Fragment
                switch (tag) {
                    // Only the home and wish list tabs are refreshed, and only on this re-show
                    // path; a newly added fragment is not refreshed here.
                    case MY_HOME_TAG: {
                        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(MY_HOME_TAG);
                        if (homeFragment != null) {
                            homeFragment.refreshTabData();
                        }
                        break;
                    }
                    case HOME_SECURITY_TAG: {
                        WishListFragment wishListFragment = (WishListFragment) getSupportFragmentManager().findFragmentByTag(HOME_SECURITY_TAG);
                        if (wishListFragment != null) {
                            wishListFragment.refreshTabData();
                        }
                        break;
                    }
                }
            }
            // Set only after a real switch, so every early return keeps the old tag.
            checkedFragmentTag = tag;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DtLog.i(tag, "onSaveInstanceState");
        // Maps the checked button to the tag it shows, with the same crossed pairing as the
        // listeners; e.g. rbMyCenter checked saves "HomeSecurity". No checked button saves the
        // empty string.
        outState.putString(CHECK_TAG, rbMyHome.isChecked() ? MY_HOME_TAG : rbSpace.isChecked() ? SCENE_LINKAGE_TAG : rbHomeSecurity.isChecked() ? MY_CENTER_TAG : (rbMyCenter.isChecked()) ? HOME_SECURITY_TAG : "");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus delivery before the views are unbound.
        rxSubscription.unsubscribe();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarLightMode(getWindow(), true);
    }

    @SuppressLint("CheckResult")
    public void requestPermission() {
        // RxPermissions is built on this activity; requestEach emits one Permission result for
        // CALL_PHONE.
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity instance
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        // Only a grant places the call, to the number in the app_back string
                        // resource; a denial does nothing.
                        if (permission.granted) {
                            // 用戶已經同意該權限
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.app_back)));
                            startActivity(intent);
                        }
                    }
                });

    }

    private void receiveEvent() {
        // Receives every Event posted to the default RxBus; flags other than the two jump codes
        // fall through the switch unhandled.
        rxSubscription = RxBusUtil.getDefault().toObservable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        switch (event.getFlag()) {
                            case CommonConstant.RequestCode.JUMP_TO_DESIGN: {
                                Bundle bundle = new Bundle();
                                // Starts MainActivity again without flags, then switches this
                                // instance's tab.
                                openActivityTwo(MainActivity.this, bundle);
                                // If no MY_CENTER_TAG fragment exists yet the lookup is null and
                                // switchContent only logs. Checking rbHomeSecurity below then
                                // fires its listener, which creates a ProductFragment and switches
                                // to it; if this call already switched, the listener finds the tab
                                // current and does nothing.
                                switchContent(getSupportFragmentManager().findFragmentByTag(MY_CENTER_TAG), MY_CENTER_TAG);

                                // Returns early once the bindings are cleared, leaving the radio
                                // states untouched.
                                if (rbMyHome == null || rbSpace == null || rbHomeSecurity == null || rbMyCenter == null) {
                                    return;
                                }
                                rbHomeSecurity.setChecked(true);
                                rbSpace.setChecked(false);
                                rbMyHome.setChecked(false);
                                rbMyCenter.setChecked(false);
                                break;
                            }
                            case CommonConstant.RequestCode.JUMP_TO_SPACE: {
                                Bundle bundle = new Bundle();
                                openActivityTwo(MainActivity.this, bundle);
                                // Same sequence for the space tab: a missing SCENE_LINKAGE_TAG
                                // fragment is created by rbSpace's listener when it is checked
                                // below.
                                switchContent(getSupportFragmentManager().findFragmentByTag(SCENE_LINKAGE_TAG), SCENE_LINKAGE_TAG);
                                if (rbMyHome == null || rbSpace == null || rbHomeSecurity == null || rbMyCenter == null) {
                                    return;
                                }
                                rbSpace.setChecked(true);
                                rbMyHome.setChecked(false);
                                rbHomeSecurity.setChecked(false);
                                rbMyCenter.setChecked(false);
                                break;
                            }
                        }
                    }
                });
    }
}
