package com.yy.video.module.bgm.utils;

import java.io.Serializable;

/**
 * A background music of the video editor, carried by SelectMusicCompleteEvent.
 */
public class TCBGMInfo implements Serializable {
}
