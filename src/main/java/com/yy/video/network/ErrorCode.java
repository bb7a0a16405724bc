/*
 * Numeric server codes that both observers switch on to choose login, ban or empty-data handling.
 */
package com.yy.video.network;

public class ErrorCode {

    /* 操作需要登录 */
    public static final int ERROR_CODE_NEED_TO_LOGIN = 20;

    /* 您已经被封禁 */
    public static final int ERROR_CODE_CLOSURE = 21;

    /* 后台数据为空 */
    public static final int ERROR_CODE_DATA_FILED_IS_NULL = 800;

}
