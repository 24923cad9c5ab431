/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions, RxJava 1; not served), written from the
 * app's calls: request(permissions...) and ensure(permissions...) emit true when every permission
 * is granted. Permissions not yet granted are asked for through a headless fragment added to the
 * activity; the answer comes from the system's permission dialog.
 */
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks once; emits whether all permissions are granted, then completes.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.just((Object) null).compose(this.<Object>ensure(permissions));
    }

    /**
     * For every item of the source, asks for the permissions and emits whether all are granted.
     */
    public <T> Observable.Transformer<T, Boolean> ensure(final String... permissions) {
        return new Observable.Transformer<T, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<T> source) {
                return source.flatMap(new Func1<T, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(T trigger) {
                        return requestNow(permissions);
                    }
                });
            }
        };
    }

    private Observable<Boolean> requestNow(String[] permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            return Observable.just(true);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6 permissions are granted at install time only.
            return Observable.just(false);
        }
        PublishSubject<Boolean> result = PublishSubject.create();
        permissionsFragment().request(permissions, result);
        return result;
    }

    private PermissionsFragment permissionsFragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Headless fragment that asks the system and hands the answer to the waiting subject.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        void request(String[] permissions, PublishSubject<Boolean> result) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 255 + 1;
            pending.put(requestCode, result);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PublishSubject<Boolean> result = pending.get(requestCode);
            if (result == null) {
                return;
            }
            pending.remove(requestCode);
            // An empty answer means the request was interrupted, which counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            result.onNext(granted);
            result.onCompleted();
        }
    }
}
