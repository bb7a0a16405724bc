/*
 * Holds one integer attention flag, exposed through a plain getter and setter.
 */
package com.yy.video.bean.mine;

public class AttentionBean {
    private int isAttentioned;

    public int getIsAttentioned() {
        return isAttentioned;
    }

    public void setIsAttentioned(int isAttentioned) {
        this.isAttentioned = isAttentioned;
    }
}
