/*
 * Fetches the data for a discovery screen: banners, rankings, topic lists, one topic's details and
 * a topic's videos. Each method forwards its arguments to the single FindModel made in the
 * constructor, along with a new anonymous listener. That listener tags the untyped result, or the
 * failure, with a request code. The view therefore tells responses apart only by that code, and it
 * must cast the Object payload itself.
 */
package com.yy.video.module.find.presenter;

import com.yy.video.module.find.contract.FindContract;
import com.yy.video.module.find.model.FindModel;

import java.util.Map;

public class FindPresenter implements FindContract.Presenter {

    /**
     * Request codes 1001 to 1006 are passed back to the view, and each code names the call whose
     * response it tags.
     */
    public static final int BANNER_LIST = 1001;
    public static final int RANKING_INFO = 1002;
    /**
     * getFindTopicList and getFindTopicListV2 both use TOPIC_LIST, so the view cannot tell their
     * responses apart by code.
     */
    public static final int TOPIC_LIST = 1003;
    public static final int TOPIC_INFO = 1004;
    public static final int TOPIC_VIDEO_LIST = 1005;
    public static final int TOPIC_VIDEO_LIST_WITH_ALL_INFO = 1006;
    private FindContract.View view;
    /**
     * Created once per presenter and shared by every request method.
     */
    private FindModel findModel;

    public FindPresenter(FindContract.View view) {
        this.view = view;
        findModel = new FindModel();
    }

    @Override
    public void getFindBanners() {
        findModel.getFindBanners(new OnFindListener() {
            @Override
            public void onSuccess(Object o) {
                view.onSuccess(BANNER_LIST, o);
            }

            @Override
            public void onFailure() {
                view.onFailure(BANNER_LIST);
            }
        });
    }

    @Override
    public void getFindRankingInfo(String rankingType, int pageNum, int pageSize, int showCount) {
        // All four arguments reach the model unchanged; the presenter checks none of them,
        // including zero or negative page values.
        findModel.getFindRankingInfo(rankingType, pageNum, pageSize, showCount, new OnFindListener() {
            @Override
            public void onSuccess(Object o) {
                view.onSuccess(RANKING_INFO, o);
            }

            @Override
            public void onFailure() {
                view.onFailure(RANKING_INFO);
            }
        });
    }

    @Override
    public void getFindTopicList(int pageNum, int pageSize) {
        findModel.getFindTopicList(pageNum, pageSize, new OnFindListener() {
            @Override
            public void onSuccess(Object o) {
                view.onSuccess(TOPIC_LIST, o);
            }

            @Override
            public void onFailure() {
                view.onFailure(TOPIC_LIST);
            }
        });
    }

    @Override
    public void getFindTopicListV2(int pageNum, int pageSize) {
        // Sends the same tag as the first topic-list call; only the model method differs.
        findModel.getFindTopicListV2(pageNum, pageSize, new OnFindListener() {
            @Override
            public void onSuccess(Object o) {
                view.onSuccess(TOPIC_LIST, o);
            }

            @Override
            public void onFailure() {
                view.onFailure(TOPIC_LIST);
            }
        });
    }

    @Override
    public void getTopicInfo(String topicId) {
        findModel.getTopicInfo(topicId, new OnFindListener() {
            @Override
            public void onSuccess(Object o) {
                view.onSuccess(TOPIC_INFO, o);
            }

            @Override
            public void onFailure() {
                view.onFailure(TOPIC_INFO);
            }
        });
    }

    @Override
    public void getTopicVideoList(String topicId, int pageNum, int pageSize) {
        findModel.getTopicVideoList(topicId, pageNum, pageSize, new OnFindListener() {
            @Override
            public void onSuccess(Object o) {
                view.onSuccess(TOPIC_VIDEO_LIST, o);
            }

            @Override
            public void onFailure() {
                view.onFailure(TOPIC_VIDEO_LIST);
            }
        });
    }

    @Override
    public void getTopicVideoListWithAllInfo(Map<String, String> params) {
        // The caller builds the whole param map; the presenter adds no keys to it.
        findModel.getTopicVideoListWithAllInfo(params, new OnFindListener() {
            @Override
            public void onSuccess(Object o) {
                view.onSuccess(TOPIC_VIDEO_LIST_WITH_ALL_INFO, o);
            }

            @Override
            public void onFailure() {
                view.onFailure(TOPIC_VIDEO_LIST_WITH_ALL_INFO);
            }
        });
    }

    /**
     * The model is given this callback. onSuccess carries an untyped payload and onFailure carries
     * no error details, so the view only learns which request failed, not why.
     */
    public interface OnFindListener {

        void onSuccess(Object object);

        void onFailure();
    }
}
