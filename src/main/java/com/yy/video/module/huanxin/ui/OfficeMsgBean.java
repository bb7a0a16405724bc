package com.yy.video.module.huanxin.ui;

/**
 * Whether official messages are unread (getOfficrMsgIsReader); nothing reads it yet.
 */
public class OfficeMsgBean {
}
