package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

/**
 * Stand-in for the runtime-permission helper that getRxPermissions() of
 * com.xiaochao.lcrapiddeveloplibrary's XActivity/XFragment returns. request(...) emits true at once
 * when every permission is held; otherwise it asks the system and emits whether all were granted,
 * once the screen's onRequestPermissionsResult hands the answer back.
 */
public class RxPermissions {
    private final Activity activity;
    private final Fragment fragment;
    private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
    private int nextCode;

    RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                Context context = activity != null ? activity : fragment.requireContext();
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    return Observable.just(true);
                }
                // Request codes must fit in the lower 8 bits for fragments of a FragmentActivity.
                int code = 0x40 + (nextCode++ % 0x40);
                AsyncSubject<Boolean> result = AsyncSubject.create();
                pending.put(code, result);
                String[] asked = missing.toArray(new String[0]);
                if (fragment != null) {
                    fragment.requestPermissions(asked, code);
                } else {
                    ActivityCompat.requestPermissions(activity, asked, code);
                }
                return result;
            }
        });
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        AsyncSubject<Boolean> result = pending.get(requestCode);
        if (result == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        result.onNext(granted);
        result.onCompleted();
    }
}
