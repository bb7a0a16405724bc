/*
 * Binds FilterDialog's annotated fields to views in the dialog layout and sends clicks on the
 * cancel and save icons to its onViewClicked. ButterKnife.bind finds this class by the target's
 * class name with _ViewBinding appended. unbind() clears the field references and click listeners,
 * and is allowed only once.
 */
package com.yy.video.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.video.R;

public class FilterDialog_ViewBinding implements Unbinder {
    private FilterDialog target;

    /**
     * Kept so unbind() can detach the listeners set in the constructor.
     */
    private View viewCancel;
    private View viewSave;

    @UiThread
    public FilterDialog_ViewBinding(final FilterDialog target, View source) {
        this.target = target;

        // The findRequired helpers throw when the id is missing from the layout, naming the field
        // in the message.
        target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter_dialog, "field 'mRvFilter'", RecyclerView.class);
        View viewCancel = Utils.findRequiredView(source, R.id.iv_cancel_filter, "field 'mIvCancel' and method 'onViewClicked'");
        target.mIvCancel = Utils.castView(viewCancel, R.id.iv_cancel_filter, "field 'mIvCancel'", ImageView.class);
        this.viewCancel = viewCancel;
        // The debouncing listener drops rapid repeat clicks, so cancel or save does not run twice
        // in a burst.
        viewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View viewSave = Utils.findRequiredView(source, R.id.iv_save_filter, "field 'mIvSave' and method 'onViewClicked'");
        target.mIvSave = Utils.castView(viewSave, R.id.iv_save_filter, "field 'mIvSave'", ImageView.class);
        this.viewSave = viewSave;
        viewSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_percent_filter, "field 'mIntensitySeekBar'", SeekBar.class);
        target.mTvPercentFilter = Utils.findRequiredViewAsType(source, R.id.tv_percent_filter, "field 'mTvPercentFilter'", TextView.class);
        target.mIntensityLayout = Utils.findRequiredView(source, R.id.intensity_layout, "field 'mIntensityLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterDialog target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFilter = null;
        target.mIvCancel = null;
        target.mIvSave = null;
        target.mIntensitySeekBar = null;
        target.mTvPercentFilter = null;
        target.mIntensityLayout = null;

        // Removing the listeners stops the views from keeping the dialog reachable.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
