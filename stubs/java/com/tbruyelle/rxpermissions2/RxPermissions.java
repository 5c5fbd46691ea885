/* Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): asks Android for runtime permissions
 * through a headless fragment and emits one combined Permission: granted when all are granted, else whether a
 * rationale may be shown (denied, but not "don't ask again"). */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final Activity activity;
    private final Fragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** The app turns logging off; this stand-in logs nothing anyway. */
    public void setLogging(boolean logging) {
    }

    /** For RxView.clicks(view).compose(...): each upstream event asks again. */
    public ObservableTransformer<Object, Permission> ensureEachCombined(final String... permissions) {
        return new ObservableTransformer<Object, Permission>() {
            @Override
            public ObservableSource<Permission> apply(Observable<Object> upstream) {
                return upstream.flatMap(new Function<Object, ObservableSource<Permission>>() {
                    @Override
                    public ObservableSource<Permission> apply(Object o) {
                        return requestEachCombined(permissions);
                    }
                });
            }
        };
    }

    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                // A request built from a Fragment still goes through its activity's fragment
                // manager, so getActivity() must not be null at subscribe time. The library adds
                // its fragment to the fragment's child fragment manager instead.
                final Activity host = activity != null ? activity : fragment.getActivity();
                if (Build.VERSION.SDK_INT < 23 || allGranted(host, permissions)) {
                    emitter.onNext(new Permission(true, false));
                    emitter.onComplete();
                    return;
                }
                RequestFragment request = new RequestFragment();
                request.permissions = permissions;
                request.emitter = emitter;
                FragmentManager manager = host.getFragmentManager();
                manager.beginTransaction().add(request, null).commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        });
    }

    private static boolean allGranted(Activity host, String... permissions) {
        for (String permission : permissions) {
            if (host.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that owns one runtime permission request. */
    public static class RequestFragment extends android.app.Fragment {
        String[] permissions;
        ObservableEmitter<Permission> emitter;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This fragment is not retained, unlike the library's. A request still open when the
            // activity is re-created therefore never emits: the new instance has no permissions
            // and removes itself.
            if (permissions == null) {
                // Re-created by the system without a pending request.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] names, int[] results) {
            if (code != REQUEST_CODE) {
                return;
            }
            boolean granted = results.length > 0;
            boolean rationale = false;
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    rationale |= shouldShowRequestPermissionRationale(names[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onNext(new Permission(granted, rationale));
                emitter.onComplete();
            }
        }
    }
}
