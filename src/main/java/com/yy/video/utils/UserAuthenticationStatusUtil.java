/*
 * Maps a user status, passed as a numeric string, to a badge drawable, a display name and a name
 * colour. All three methods parse the status the same way. A null status returns the default at
 * once, and text that does not parse becomes -1, which falls into the default branch. Codes 1 and
 * 2 get a name but no badge or colour. Codes not listed get neither a name, a badge nor a colour.
 */
package com.yy.video.utils;

import android.graphics.Color;

import com.yy.video.R;

public class UserAuthenticationStatusUtil {
    private static final String TAG = "UserAuthenticationStatu";

    /**
     * Codes 5 and 8 to 23 have no constant, so they fall into each switch's default branch.
     */
    public static final int STATUS_ROBOT = 1; // 系统机器人
    public static final int STATUS_NORMAL = 2; // 普通用户
    public static final int STATUS_CORE = 3; // 核心用户
    public static final int STATUS_GOVERNMENT = 4; // 政府机构
    public static final int STATUS_ENTERPRISE = 6; // 企业认证
    public static final int STATUS_TALENT = 7; // 达人认证
    public static final int STATUS_MEDIA = 24; // 媒体认证

    public static final String TYPE_ROBOT = "系统机器人";
    public static final String TYPE_NORMAL = "普通用户";
    public static final String TYPE_CORE = "核心用户";
    public static final String TYPE_GOVERNMENT = "政府机构";
    public static final String TYPE_ENTERPRISE = "企业认证";
    public static final String TYPE_TALENT = "达人认证";
    public static final String TYPE_MEDIA = "媒体认证";

    /**
     * Returns -1 when no badge applies, so callers must check for it before using the value as a
     * drawable id.
     */
    public static int getAuthenticationIcon(String status) {
        int resId = -1;
        if (status == null) {
            return resId;
        }

        int authenticationStatus;
        try {
            // Integer.parseInt rejects surrounding spaces and an empty string, so " 3" or "" ends
            // up as -1 and gets no badge.
            authenticationStatus = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            authenticationStatus = -1;
        }
        switch (authenticationStatus) {
            case STATUS_ROBOT:
            case STATUS_NORMAL:
                break;
            case STATUS_CORE:
                resId = R.drawable.auth_core;
                break;
            case STATUS_GOVERNMENT:
                resId = R.drawable.auth_government;
                break;
            case STATUS_ENTERPRISE:
                resId = R.drawable.auth_enterprise;
                break;
            case STATUS_TALENT:
                resId = R.drawable.auth_talent;
                break;
            case STATUS_MEDIA:
                resId = R.drawable.auth_media;
                break;
            default:
                break;
        }

        return resId;
    }

    /**
     * Returns "" for null, unparsable or unmapped statuses, so the result can be shown without a
     * null check.
     */
    public static String getAuthenticationName(String status) {
        String authName = "";
        if (status == null) {
            return authName;
        }

        int authenticationStatus;
        try {
            authenticationStatus = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            authenticationStatus = -1;
        }
        switch (authenticationStatus) {
            case STATUS_ROBOT:
                authName = TYPE_ROBOT;
                break;
            case STATUS_NORMAL:
                authName = TYPE_NORMAL;
                break;
            case STATUS_CORE:
                authName = TYPE_CORE;
                break;
            case STATUS_GOVERNMENT:
                authName = TYPE_GOVERNMENT;
                break;
            case STATUS_ENTERPRISE:
                authName = TYPE_ENTERPRISE;
                break;
            case STATUS_TALENT:
                authName = TYPE_TALENT;
                break;
            case STATUS_MEDIA:
                authName = TYPE_MEDIA;
                break;
            default:
                break;
        }

        return authName;
    }

    /**
     * Returns -1 when no colour applies. As a colour int, -1 is also opaque white, so callers need
     * to compare against -1 before applying it.
     */
    public static int getAuthenticationNameColor(String status) {
        int color = -1;
        if (status == null) {
            return color;
        }

        int authenticationStatus;
        try {
            authenticationStatus = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            authenticationStatus = -1;
        }

        switch (authenticationStatus) {
            case STATUS_ROBOT:
            case STATUS_NORMAL:
                break;
            case STATUS_CORE:
                // Each case parses a fixed hex string into a colour int on every call.
                color = Color.parseColor("#FFB700");
                break;
            case STATUS_GOVERNMENT:
                color = Color.parseColor("#F8582B");
                break;
            case STATUS_ENTERPRISE:
                color = Color.parseColor("#F83B63");
                break;
            case STATUS_TALENT:
                color = Color.parseColor("#F91098");
                break;
            case STATUS_MEDIA:
                color = Color.parseColor("#FF4D6F");
                break;
            default:
                break;
        }

        return color;
    }
}
