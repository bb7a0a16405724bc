package com.yy.video.module.huanxin.ui;

/**
 * Whether system messages are unread (getSyMsgIsReader); nothing reads it yet.
 */
public class SysMsgBean {
}
