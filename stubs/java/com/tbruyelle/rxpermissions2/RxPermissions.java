// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2.RxPermissions): asks the Activity
// for the permissions it doesn't hold yet, through a headless Fragment that receives the result,
// and emits whether all of them are granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String FRAGMENT_TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Emits once: true when every permission is granted, after asking for the missing ones. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                List<String> missing = new ArrayList<>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String permission : permissions) {
                        // The stub asks even for a permission revoked by policy; the library emits
                        // false for such a permission without asking.
                        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(permission);
                        }
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                resultFragment().request(missing.toArray(new String[0]), emitter);
            }
        });
    }

    private ResultFragment resultFragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that asks for permissions and hands each result to its emitter. */
    public static class ResultFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Boolean>> mPending = new SparseArray<>();
        private int mNextCode = 1;

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int requestCode = mNextCode++;
            mPending.put(requestCode, emitter);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Boolean> emitter = mPending.get(requestCode);
            if (emitter == null) {
                return;
            }
            mPending.remove(requestCode);
            boolean granted = grantResults.length == permissions.length && grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
