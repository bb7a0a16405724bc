package com.yy.video.jsonUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.yy.video.ui.fragment.home.HomeRecommendFragment;
import com.yy.video.ui.fragment.home.SubHomeFragment;

/**
 * Registered for the connectivity change broadcast by the home fragments, which set their static
 * listener to themselves first; each change is passed to those listeners as a
 * NetStateUtils.getAPNType code.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int type = NetStateUtils.getAPNType(context);
        notify(HomeRecommendFragment.listener, type);
        notify(SubHomeFragment.listener, type);
    }

    private static void notify(NetChangeListener listener, int type) {
        // The static listener may still hold a fragment that has gone; only live ones hear it.
        if (listener != null && (!(listener instanceof Fragment) || ((Fragment) listener).isAdded())) {
            listener.onChangeListener(type);
        }
    }

    public interface NetChangeListener extends com.yy.video.base.NetChangeListener {
    }
}
