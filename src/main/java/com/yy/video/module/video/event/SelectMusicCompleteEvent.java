/*
 * Holds a music choice in one of two forms: background-music info with a position and an edit
 * flag, or a single MusicBean.
 */
package com.yy.video.module.video.event;

import com.yy.video.module.bgm.utils.TCBGMInfo;
import com.yy.video.module.record.bean.MusicBean;

import java.io.Serializable;

public class SelectMusicCompleteEvent implements Serializable {
    public TCBGMInfo mBGMInfo;
    public int mPosition = -1;
    public boolean mIsFromVideoEdit = false;

    public MusicBean mMusicBean;

    public SelectMusicCompleteEvent(TCBGMInfo info, int position, boolean isFromVideoEdit) {
        mBGMInfo = info;
        mPosition = position;
        mIsFromVideoEdit = isFromVideoEdit;
    }

    /**
     * Leaves mBGMInfo null, mPosition at -1 and mIsFromVideoEdit false, while the other
     * constructor leaves mMusicBean null.
     */
    public SelectMusicCompleteEvent(MusicBean musicBean) {
        mMusicBean = musicBean;
    }
}
