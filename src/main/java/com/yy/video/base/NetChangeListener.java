/*
 * Callback that receives an integer type when the network state changes.
 */
package com.yy.video.base;

public interface NetChangeListener {
    void onChangeListener(int type);
}
