/*
 * Fills a tag flow layout with thirty placeholder keywords. Tapping a tag posts the chosen
 * keyword, with a fixed prefix, as a sticky ContentSearchEvent on the default EventBus. All setup
 * happens in onCreateView, and onDestroyView unbinds the views.
 */
package com.yy.video.ui.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.yy.video.R;
import com.yy.video.base.BaseFragment;
import com.yy.video.event.ContentSearchEvent;
import com.yy.video.module.find.bean.HotSearchBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotSearchFragment extends BaseFragment {


    @BindView(R.id.flow_layout)
    TagFlowLayout tagHotSearchLayout;
    Unbinder unbinder;

    /**
     * Filled in onCreateView and read by position in the tag click handler. It is cleared before
     * refilling so that a recreated view does not double the list.
     */
    private List<HotSearchBean> data = new ArrayList<>();
    private HotSearchBean hotSearchBean = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_search, container, false);
        unbinder = ButterKnife.bind(this, view);
        //伪数据
        data.clear();
        // Produces entries whose content is the fixed text followed by the index, 0 through 29.
        for (int i = 0; i < 30; i++) {
            hotSearchBean = new HotSearchBean();
            hotSearchBean.setContent("关键词" + i);
            data.add(hotSearchBean);
        }
        // The field serves only as the loop's temporary, so resetting it leaves nothing holding
        // the last item.
        hotSearchBean = null;
        tagHotSearchLayout.setAdapter(new TagAdapter<HotSearchBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, HotSearchBean hotSearchBean) {
                View view = inflate(R.layout.item_hot_search);
                TextView textView = view.findViewById(R.id.tv_hot_search);
                textView.setText(hotSearchBean.getContent());
                return view;
            }
        });

        tagHotSearchLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ContentSearchEvent contentSearchEvent = new ContentSearchEvent();
                contentSearchEvent.searchContent = "点击了热搜：" + data.get(position).getContent();
                // Sticky posting keeps the last event on the bus, so a subscriber that registers
                // after the tap still receives it.
                EventBus.getDefault().postSticky(contentSearchEvent);
                // Returning true reports the tap as handled.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
