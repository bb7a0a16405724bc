// Stand-in for com.zhy flowlayout-lib 1.0 (com.zhy.view.flowlayout): gives TagFlowLayout one view
// per item; notifyDataChanged rebuilds the layout's tags.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }

    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }
}
