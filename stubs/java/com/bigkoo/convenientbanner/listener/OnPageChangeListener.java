// Stand-in for bigkoo ConvenientBanner 2.1 (com.bigkoo.convenientbanner): the banner's scroll
// events and the page that a swipe settles on.
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

public interface OnPageChangeListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
