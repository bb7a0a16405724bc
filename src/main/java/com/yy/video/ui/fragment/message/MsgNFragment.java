package com.yy.video.ui.fragment.message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息 tab of MainActivity. MsgFragment does the work, so the events MainActivity and MyReceiver
 * post as MsgFragment's reach it, and the pages' casts to MsgFragment hold. The subscribers are
 * declared here again because the EventBus index looks them up on this class itself.
 */
public class MsgNFragment extends MsgFragment {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(NumEvent event) {
        super.receiveEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgPushEvent(ClickPushEvent event) {
        super.msgPushEvent(event);
    }
}
