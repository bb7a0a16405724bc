package com.yy.video.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.app.library.utils.ScreenUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.yy.video.SampleApplicationLike;

public class BaseFragment extends RxFragment {

    /**
     * getActivity() and getContext() are null while the fragment is detached, so these helpers
     * (but toast) only work while it is attached.
     */
    public int dp2px(int dip) {
        return ScreenUtils.dp2px(getActivity(), dip);
    }

    public float px2dp(int px) {
        return ScreenUtils.px2dp(getActivity(), px);
    }

    public void toast(String str) {
        // The application context is used so the toast does not keep a reference to the hosting
        // activity, and so that it also shows after the fragment has gone (an upload ending later).
        Toast.makeText(SampleApplicationLike.getContext(),""+str,Toast.LENGTH_SHORT).show();
    }

    public View inflate(int layoutId){
        return LayoutInflater.from(getContext().getApplicationContext()).inflate(layoutId,null);
    }
}
