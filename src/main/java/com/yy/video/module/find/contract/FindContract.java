/*
 * Declares the view and presenter for the find screen. The presenter exposes banner, topic,
 * ranking and topic video requests, most with paging arguments. The view receives every result
 * through one callback tagged by an int type, or a failure tagged by a request code, so
 * implementations must cast the Object result themselves.
 */
package com.yy.video.module.find.contract;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;

import java.util.Map;

public interface FindContract {
    interface View extends BaseView {
        void onSuccess(int type, Object result);

        void onFailure(int requestCode);
    }

    interface Presenter extends BasePresenter {
        void getFindBanners();

        void getFindTopicList(int type, int pageNumber);

        void getFindTopicListV2(int pageNum, int pageSize);

        void getTopicInfo(String type);

        void getFindRankingInfo(String tagName, int type, int pageIndex, int pageSize);

        void getTopicVideoList(String item, int requestType, int pageNumber);

        void getTopicVideoListWithAllInfo(Map<String, String> map);
    }
}
