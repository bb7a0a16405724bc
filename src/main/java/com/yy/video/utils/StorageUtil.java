/*
 * Keeps the user's session state in Hawk key-value storage and derives IM login credentials from
 * the stored user. It also handles logout. The stored "UserBean" entry holds either a
 * BaseMessageBean or a ByCodeBean; the getters read it and delete a ByCodeBean when they find one.
 * Logout clears cookies, several Hawk keys and the YpUserBean rows in LitePal. It then signs out
 * of EMClient and removes the Wechat, QQ and SinaWeibo authorizations.
 */
package com.yy.video.utils;

import android.util.Log;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.weibo.SinaWeibo;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.db.YpUserBean;
import com.orhanobut.hawk.Hawk;
import com.yy.video.SampleApplicationLike;
import com.yy.video.bean.login.ByCodeBean;
import com.yy.video.bean.mine.BaseMessageBean;
import com.yy.video.network.RetrofitClient;

import org.litepal.LitePal;

public class StorageUtil {
    private final static String NOT_WIFI_STATUS = "not_wifi_status";
    /**
     * The callbacks are empty, so the results of removeAuthorize in logoutAccount are ignored.
     */
    private static AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo data) {
        }

        @Override
        public void onError(Platform platform, int action, int errCode, Throwable error) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }
    };

    public static String getPrefixInfo(String baseUrl) {
        String prefix = null;
        switch (baseUrl) {
            case "http://dev.backend.example/":
                prefix = "dev_";
                break;
            case "http://203.0.113.12:8040/":
                prefix = "test_";
                break;
            case "http://service.api.example/":
            case "http://www.site.example/":
                prefix = "prod_";
                break;
            // Any other base URL leaves the prefix null.
            default:
                break;
        }

        return prefix;
    }

    /**
     * Returns the pair {account, password}. The account is the environment prefix plus the stored
     * id; the password is a fixed prefix plus the same id. Returns null when no BaseMessageBean
     * with an id is stored.
     */
    private static String[] getHuanXinAccountInfo(String baseUrl) {
        String[] arrayString = new String[2];
        String yipaiId = getYipaiId();
        if (yipaiId == null) {
            return null;
        }

        String prefix = getPrefixInfo(baseUrl);
        arrayString[0] = prefix + yipaiId;
        arrayString[1] = "yipaiVideo_" + yipaiId;

        return arrayString;
    }

    public static boolean isShowNotWifiStatus() {
        // Defaults to false while the key has never been written.
        return (boolean) Hawk.get(NOT_WIFI_STATUS, false);
    }

    public static void setShowNotWifiStatus(boolean isShow) {
        Hawk.put(NOT_WIFI_STATUS, isShow);
    }

    public static boolean isLogin() {
        return (boolean) Hawk.get("isLogin", false);
    }

    public static String getYipaiId() {
        String yipaiId = null;
        Object customUser = Hawk.get("UserBean");
        // The instanceof check means a ByCodeBean, or nothing stored, yields null instead of
        // throwing.
        if (customUser instanceof BaseMessageBean) {
            yipaiId = ((BaseMessageBean) customUser).getYipaiId();
        }

        return yipaiId;
    }

    public static String getUserStatus() {
        String status = null;
        Object customUser = Hawk.get("UserBean");
        if (customUser instanceof BaseMessageBean) {
            status = ((BaseMessageBean) customUser).getStatus();
        }

        return status;
    }

    public static String getUserPhoto() {
        String headPic = "";
        Object customUser = Hawk.get("UserBean");

        // A ByCodeBean in "UserBean" is removed and treated as no user, so the next read finds
        // nothing stored.
        if (customUser instanceof ByCodeBean) {
            Hawk.delete("UserBean");
            return headPic;
        }

        // The cast needs the entry to be a BaseMessageBean or absent. Any other stored type throws
        // ClassCastException here.
        BaseMessageBean baseMessageBean = (BaseMessageBean) customUser;
        if (baseMessageBean != null) {
            headPic = baseMessageBean.getHeadPic();
        }

        return headPic;
    }

    public static BaseMessageBean getUserInfo() {
        Object customUser = Hawk.get("UserBean");
        if (customUser instanceof ByCodeBean) {
            Hawk.delete("UserBean");
            return null;
        }

        // Returns null when nothing is stored.
        return (BaseMessageBean) (customUser);
    }

    public static void setUserInfo(BaseMessageBean data) {
        Hawk.put("UserBean", data);
    }

    public static void setIsLogin(boolean isLogin) {
        Hawk.put("isLogin", isLogin);
    }

    public static boolean isFirstOpen() {
        // Defaults to true, so before setFirstOpen is ever called the app counts as opened for the
        // first time.
        return (boolean) Hawk.get("isFirstOpen", true);
    }

    public static boolean setFirstOpen(boolean isFirstOpen) {
        return Hawk.put("isFirstOpen", isFirstOpen);
    }

    public static String getOpenId() {
        return (String) Hawk.get("uid");
    }

    public static void setOpenId(String st) {
        Hawk.put("uid", st);
    }

    public static void setLogoutStatus(boolean status) {
        Hawk.put("logoutStatus", status);
    }

    public static boolean getLogoutStatus() {
        // Reads without a default and unboxes by hand, so a missing key gives false.
        Boolean status = (Boolean) Hawk.get("logoutStatus");
        return (status != null) ? status : false;
    }

    /**
     * "uid", "isFirstOpen", "logoutStatus", the wifi flag and the push notification id (when set
     * through setPushNotificationId) are all left alone here. Only the keys deleted below are
     * reset.
     */
    public static void clearSaveData() {
        new SharedPrefsCookiePersistor(SampleApplicationLike.getContext()).clear();
        Hawk.delete("isLogin");
        Hawk.delete("UserBean");
        Hawk.delete("token");
        Hawk.delete("notificationId");

        LitePal.deleteAll(YpUserBean.class);
    }

    public static void logoutAccount() {
        StorageUtil.clearSaveData();
        // The local data is cleared first. The IM logout is asynchronous and passes false for
        // isUnbindDeviceToken, so this method returns before the logout finishes.
        StorageUtil.logoutIM(false);

        JShareInterface.removeAuthorize(Wechat.Name, mAuthListener);
        JShareInterface.removeAuthorize(QQ.Name, mAuthListener);
        JShareInterface.removeAuthorize(SinaWeibo.Name, mAuthListener);
    }

    public static void logoutIM(boolean isUnbindDeviceToken) {
        // The callbacks only log the outcome, so a failed logout is not retried or reported to the
        // caller.
        EMClient.getInstance().logout(isUnbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("OkHttp", "环信退出成功");
            }

            @Override
            public void onError(int code, String message) {
                Log.e("OkHttp", "环信退出失败");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void loginIM() {
        // The credentials depend on the current RetrofitClient.BASE_URL, so the same user gets a
        // different account on each recognised environment.
        String[] arrayString = StorageUtil.getHuanXinAccountInfo(RetrofitClient.BASE_URL);
        if (arrayString == null) {
            Log.e("OkHttp", "环信登录失败，获取环信登录账号密码失败");
            return;
        }

        EMClient.getInstance().login(arrayString[0], arrayString[1], new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after a successful login, when the SDK
                // has the account's data.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onError(int code, String message) {
                Log.d("HuanXin Login", "onError: " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void setPushNotificationId(int id) {
        Hawk.put("notificationId", id);
    }

    public static int getPushNotificationId() {
        // Returns 0 when no id has been stored or after clearSaveData deletes it.
        return Hawk.get("notificationId", 0);
    }
}
