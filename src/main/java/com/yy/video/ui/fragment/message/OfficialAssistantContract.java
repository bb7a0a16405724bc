/*
 * Groups the callback interfaces for the message screens: the View gets results tagged with a
 * request code, while the model-to-presenter callback carries untagged results.
 */
package com.yy.video.ui.fragment.message;

public class OfficialAssistantContract {

    public interface View {
        void doSuccess(int what, Object result);

        void doFailure();
    }

    public interface Presenter {

        void getOfficeMsgList(String yiPaiId, int pageIndex, int pageSize);

        void getSysMsgList(String yiPaiId, int pageIndex, int pageSize, long openPageTime);

    }

    interface OfficialAssistantCallback {
        void doSuccess(Object result);

        void doFailure();
    }
}
