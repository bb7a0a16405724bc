/*
 * Each call creates an ApiService from the RetrofitClient singleton and subscribes to its request
 * through RxHttpUtil with a BaseObserver. Success is forwarded to the view with the request's code
 * and payload, and failure with the same code. Both requests share the view's single pair of
 * callbacks, so the code is the only way the view can tell them apart.
 */
package com.yy.video.module.record.presenter;

import com.yy.video.ApiService;
import com.yy.video.bean.MusicInformationBean;
import com.yy.video.module.record.bean.MusicCategoryBean;
import com.yy.video.module.record.contract.RecordContract;
import com.yy.video.network.BaseObserver;
import com.yy.video.network.RetrofitClient;
import com.yy.video.network.utils.RxHttpUtil;

import java.util.List;

/**
 * Asks the backend for the music categories and the music of a category and hands the answers to
 * the view on the main thread, tagged with the codes below.
 */
public class RecordPresenter implements RecordContract.Presenter {

    /**
     * These codes must stay distinct, because the View's one onSuccess and one onFailure tell the
     * two requests apart only by them.
     */
    public static final int MUSIC_TYPE_LIST = 31;//音乐分类
    public static final int MUSIC_LIST_BY_TYPE = 32;//分类音乐列表

    private RecordContract.View view;

    public RecordPresenter(RecordContract.View view) {
        this.view = view;
    }

    @Override
    public void getMusicTypeList() {
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class).getMusicTypeList(),
                new BaseObserver<List<MusicCategoryBean>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // The Throwable is dropped, so the view learns only which request failed,
                        // not why.
                        view.onFailure(MUSIC_TYPE_LIST);
                    }

                    @Override
                    public void onSuccess(List<MusicCategoryBean> list) {
                        view.onSuccess(MUSIC_TYPE_LIST, list);
                    }
                });
    }

    @Override
    public void getMusicListByType(String yipaiId, String typeId, int currentPage, int pageSize) {
        // The owner id, category id, page number and page size go to the service unchanged.
        RxHttpUtil.subscribe(RetrofitClient.getInstance().createService(ApiService.class)
                        .getMusicListByType(yipaiId, typeId, currentPage, pageSize),
                new BaseObserver<MusicInformationBean>() {
                    @Override
                    public void onFailure(Throwable e) {
                        view.onFailure(MUSIC_LIST_BY_TYPE);
                    }

                    @Override
                    public void onSuccess(MusicInformationBean bean) {
                        view.onSuccess(MUSIC_LIST_BY_TYPE, bean);
                    }
                });
    }
}
