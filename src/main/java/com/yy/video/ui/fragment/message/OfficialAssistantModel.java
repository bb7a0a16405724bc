/*
 * Runs the two paged message-list requests over the Retrofit ApiService and hands each outcome to
 * a callback. Each call builds the service through RetrofitClient and subscribes with RxHttpUtil,
 * so the result arrives asynchronously through BaseObserver.
 */
package com.yy.video.ui.fragment.message;

import com.yy.video.ApiService;
import com.yy.video.bean.mine.MessageBean;
import com.yy.video.module.ListResponseBean;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

public class OfficialAssistantModel {

    /**
     * On success the whole ListResponseBean is passed as an Object, so the receiver has to cast it
     * back to ListResponseBean of OfficialAssistantBean.
     */
    public void getOfficeMsgList(String yiPaiId, int pageIndex, int pageSize, OfficialAssistantContract.OfficialAssistantCallback callback) {
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        RxHttpUtil.subscribe(service.getOfficeMsgReader(yiPaiId, pageIndex, pageSize), new BaseObserver<ListResponseBean<OfficialAssistantBean>>() {
            @Override
            public void onFailure(Throwable t) {
                // The callback runs before the stack trace is printed, and no error detail reaches
                // it.
                callback.doFailure();
                t.printStackTrace();
            }

            @Override
            public void onSuccess(ListResponseBean<OfficialAssistantBean> bean) {
                callback.doSuccess(bean);
            }
        });
    }

    public void getSysMsgList(String yiPiId, int pageIndex, int pageSize, long openPageTime, OfficialAssistantContract.OfficialAssistantCallback callback) {
        ApiService service = RetrofitClient.getInstance().createService(ApiService.class);
        // Same flow as getOfficeMsgList, with openPageTime added to the query and rows typed as
        // MessageBean.
        RxHttpUtil.subscribe(service.getSyMsgReader(yiPiId, pageIndex, pageSize, openPageTime), new BaseObserver<ListResponseBean<MessageBean>>() {
            @Override
            public void onFailure(Throwable t) {
                callback.doFailure();
                t.printStackTrace();
            }

            @Override
            public void onSuccess(ListResponseBean<MessageBean> bean) {
                callback.doSuccess(bean);
            }
        });
    }

}
