/*
 * Binds MusicHistoryFragment's tag layout, clear button and history container from the inflated
 * view, and routes clear-button clicks to onViewClicked. Every lookup is required, so a layout
 * without one of these ids fails at bind time with a message naming the field. unbind nulls the
 * fragment's fields and the button's listener, and may run only once.
 */
package com.yy.video.ui.fragment.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yy.video.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MusicHistoryFragment_ViewBinding implements Unbinder {
    private MusicHistoryFragment target;

    /**
     * Keeps the clear button so unbind can detach its click listener.
     */
    private View view2131756053;

    @UiThread
    public MusicHistoryFragment_ViewBinding(final MusicHistoryFragment target, View source) {
        this.target = target;

        View view;
        target.mTagFlowLayoutMusic = Utils.findRequiredViewAsType(source,
                R.id.tag_flow_layout_music_search_history,
                "field 'mTagFlowLayoutMusic'",
                TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onViewClicked'");
        target.mTvClear = Utils.castView(view, R.id.tv_clear, "field 'mTvClear'", TextView.class);
        view2131756053 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mLlMusicHistoryContainer = Utils.findRequiredView(source,
                R.id.ll_music_history_container,
                "field 'mLlMusicHistoryContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicHistoryFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTagFlowLayoutMusic = null;
        target.mTvClear = null;
        target.mLlMusicHistoryContainer = null;

        view2131756053.setOnClickListener(null);
        view2131756053 = null;
    }
}
