// Stand-in for bigkoo ConvenientBanner 2.1 (com.bigkoo.convenientbanner): a page's holder, which
// finds its views in initView and shows one item in updateUI.
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
