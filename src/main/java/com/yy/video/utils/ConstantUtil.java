/*
 * Holds shared capture constants: a cover count, a minimum recording length, a media folder name
 * and a run of generated string keys.
 */
package com.yy.video.utils;

public class ConstantUtil {
    public static final int COVER_NUMBER = 6;

    /**录制视频的最小时长*/
    public static long MIN_PERMIT_DURATION_MICROSECOND = 5 * 1000 * 1000;


    public static final String DEFAULT_MEDIA_PACK_FOLDER = "yipai";
    public static final String DEFAULT_INDEX_STRING = "default_index_string";
    /**
     * Static initializers run top to bottom, so each key below takes the next index.
     * KEY_SELECTED_MUSIC becomes default_index_string0 and KEY_JUMP_TO_VIDEO_CAPTURE becomes
     * default_index_string6, leaving DEFAULT_INDEX at 7; reordering these lines changes the key
     * values.
     */
    public static int DEFAULT_INDEX;
    public static final String KEY_SELECTED_MUSIC = DEFAULT_INDEX_STRING + (DEFAULT_INDEX++);// 选中的音乐对象
    public static final String KEY_VIDEO_COMPILED_PATH = DEFAULT_INDEX_STRING + (DEFAULT_INDEX++);// 合成后视频存放位置
    public static final String KEY_COVER_PATH = DEFAULT_INDEX_STRING + (DEFAULT_INDEX++); // 封面存储
    public static final String KEY_MUSIC_ID = DEFAULT_INDEX_STRING + (DEFAULT_INDEX++); // 音乐id
    public static final String KEY_TOPIC_ID = DEFAULT_INDEX_STRING + (DEFAULT_INDEX++); // 话题id
    public static final String KEY_TOPIC_TITLE = DEFAULT_INDEX_STRING + (DEFAULT_INDEX++); // 话题title
    public static final String KEY_JUMP_TO_VIDEO_CAPTURE = DEFAULT_INDEX_STRING + (DEFAULT_INDEX++); // 跳至视频录制界面的返回
}
