package com.hyphenate.easeui.db;

import android.text.TextUtils;

/**
 * Keeps one cached YpUserBean per yipaiId.
 */
public class YpUserBeanUtil {

    /** Inserts the user, or updates the stored row with the same yipaiId. */
    public static void saveOrUpdate(YpUserBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getYipaiId())) {
            return;
        }
        bean.saveOrUpdate("yipaiId = ?", bean.getYipaiId());
    }
}
