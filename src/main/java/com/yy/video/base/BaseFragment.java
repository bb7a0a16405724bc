package com.yy.video.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.app.library.utils.ScreenUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragment extends RxFragment {

    /**
     * getActivity() and getContext() are null while the fragment is detached, so these helpers
     * only work while it is attached.
     */
    public int dp2px(int dip) {
        return ScreenUtils.dp2px(getActivity(), dip);
    }

    public float px2dp(int px) {
        return ScreenUtils.px2dp(getActivity(), px);
    }

    public void toast(String str) {
        // The application context is used so the toast does not keep a reference to the hosting
        // activity.
        Toast.makeText(getContext().getApplicationContext(),""+str,Toast.LENGTH_SHORT).show();
    }

    public View inflate(int layoutId){
        return LayoutInflater.from(getContext().getApplicationContext()).inflate(layoutId,null);
    }
}
