/*
 * Stand-in for RxPermissions 2 (com.github.tbruyelle:rxpermissions), which no registry serves:
 * requestEach emits one Permission per name with the real grant result. Permissions already held
 * are emitted as granted at once; the others are asked of the system through a headless androidx
 * Fragment (requestPermissions) and emitted from its onRequestPermissionsResult. Under Robolectric a
 * test answers the system dialog with shadowOf(activity).grantPermissions(...) and
 * activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results),
 * request being shadowOf(activity).getLastRequestedPermission().
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> toRequest = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(true));
                    } else {
                        toRequest.add(permission);
                    }
                }
                if (toRequest.isEmpty()) {
                    emitter.onComplete();
                } else {
                    getFragment().request(toRequest.toArray(new String[0]), emitter);
                }
            }
        });
    }

    private RxPermissionsFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
