/*
 * Part of the RxPermissions 2 stand-in (no registry serves the library): the headless fragment that
 * asks the system for permissions and hands each result to the waiting emitter.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<ObservableEmitter<Permission>> pending = new SparseArray<>();
    private int nextRequestCode = 42;

    @SuppressWarnings("deprecation")
    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, emitter);
        requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ObservableEmitter<Permission> emitter = pending.get(requestCode);
        pending.remove(requestCode);
        for (int i = 0; i < permissions.length; i++) {
            emitter.onNext(new Permission(grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
        emitter.onComplete();
    }
}
