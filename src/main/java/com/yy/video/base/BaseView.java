/*
 * View contract that presenters call to signal that data loading has started.
 */
package com.yy.video.base;

public interface BaseView {
    // 加载数据
    void loading();
}
