package com.yy.video.module.record.contract;

/**
 * Music for shooting: the categories and the music of one category. Results come back through
 * View tagged with the request code (RecordPresenter's constants).
 */
public interface RecordContract {

    interface View {
        /**
         * data is a List of MusicCategoryBean for the category list, a MusicInformationBean for
         * the music list; null when the server sent no data.
         */
        void onSuccess(int requestCode, Object data);

        void onFailure(int requestCode);
    }

    interface Presenter {
        //获取音乐分类
        void getMusicTypeList();

        //获取某分类下的音乐列表
        void getMusicListByType(String yipaiId, String typeId, int currentPage, int pageSize);
    }
}
