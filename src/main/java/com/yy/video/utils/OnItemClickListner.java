package com.yy.video.utils;

/**
 * Tells which row of a list was tapped.
 */
public interface OnItemClickListner {

    void onItemClick(int position);
}
