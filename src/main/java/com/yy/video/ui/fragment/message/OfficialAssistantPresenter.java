/*
 * Bridges the message screens to OfficialAssistantModel. Each request method starts a model call
 * and forwards its outcome to the view, tagging successes with the code of the request that
 * produced them.
 */
package com.yy.video.ui.fragment.message;

public class OfficialAssistantPresenter implements OfficialAssistantContract.Presenter {

    private OfficialAssistantContract.View view;
    /**
     * Request codes passed to doSuccess: 0 for the official-assistant list, 1 for the
     * system-message list.
     */
    private int OFFICIALASSISTANT = 0;
    private int SYSMSGLIST = 1;

    public OfficialAssistantPresenter(OfficialAssistantContract.View view) {
        this.view = view;
    }

    @Override
    public void getOfficeMsgList(String yiPaiId, int pageIndex, int pageSize) {
        // A new model is made per request and nothing is kept between calls, so overlapping
        // requests report independently.
        new OfficialAssistantModel().getOfficeMsgList(yiPaiId, pageIndex, pageSize, new OfficialAssistantContract.OfficialAssistantCallback() {
            @Override
            public void doSuccess(Object result) {
                view.doSuccess(OFFICIALASSISTANT, result);
            }

            @Override
            public void doFailure() {
                view.doFailure();
            }
        });
    }

    @Override
    public void getSysMsgList(String yiPaiId, int pageIndex, int pageSize, long openPageTime) {
        new OfficialAssistantModel().getSysMsgList(yiPaiId, pageIndex, pageSize, openPageTime, new OfficialAssistantContract.OfficialAssistantCallback() {
            @Override
            public void doSuccess(Object result) {
                view.doSuccess(SYSMSGLIST, result);
            }

            @Override
            public void doFailure() {
                view.doFailure();
            }
        });
    }
}
