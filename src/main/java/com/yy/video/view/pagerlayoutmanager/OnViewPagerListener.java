package com.yy.video.view.pagerlayoutmanager;

/**
 * ViewPager滚动监听
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放监听
     *
     * @param isNext   释放时，是否是下一页
     * @param position position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 滚动结束监听
     *
     * @param position position
     */
    void onPageSelected(int position, boolean isBottom);


    /**
     * Takes only the position. Unlike onPageSelected, it has no isBottom flag.
     */
    void onPagePrepared(int position);
}
