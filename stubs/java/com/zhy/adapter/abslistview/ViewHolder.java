// Stand-in for com.zhy base-adapter 3.x (com.zhy.adapter.abslistview): holds a list row's view.
package com.zhy.adapter.abslistview;

import android.view.View;

public class ViewHolder {

    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
