/*
 * Binds the seven views of a HomeNAdapter.HomeViewHolder from an item view and later clears them.
 * The constructor looks up each view by id and type, and unbind sets every field back to null.
 */
package com.yy.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yy.video.R;

public class HomeNAdapter$HomeViewHolder_ViewBinding implements Unbinder {
    private HomeNAdapter.HomeViewHolder target;

    @UiThread
    public HomeNAdapter$HomeViewHolder_ViewBinding(HomeNAdapter.HomeViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and the quoted
        // field name appears in that error.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvFull = Utils.findRequiredViewAsType(source, R.id.tv_full, "field 'tvFull'", TextView.class);
        target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
        target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNAdapter.HomeViewHolder target = this.target;
        // A second unbind finds target already null and fails here, so each binding must be paired
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.flContainer = null;
        target.tvDesc = null;
        target.tvFull = null;
        target.tvPlayNum = null;
        target.ivCollection = null;
        target.ivMore = null;
    }
}
