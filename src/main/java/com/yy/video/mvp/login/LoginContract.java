/*
 * Declares the login screen's presenter operations and two callback interfaces that carry model
 * results back to the presenter. In LoginPresenter every operation except the IM registration
 * reports through View.loginSuccess or loginFailure, with an int type telling which request
 * finished. IM registration uses its own success/failure pair, which carries a status code.
 */
package com.yy.video.mvp.login;

import com.yy.video.base.BasePresenter;
import com.yy.video.base.BaseView;

/**
 * 登录Contract
 */
public interface LoginContract {

    interface Presenter extends BasePresenter {

        void sendSmsCode(String phone, String areaCode, String type);

        void loginByCode(String mobile, String smsCode, String areaCode);

        void loginByThirdParty(String openId, String accessToken, String userFrom);

        void loginByThirdithPhone(String openId, int handle, String mobile, String nickName, String userFrom);

        void lastActive(String userId);

        void logout(String userId, String token);

        void beforeModifyMobile(String userId, String token, String newMobile);

        void modlfyMobile(String userId, String newMobile, String smsCode);

        void getTopicList(int currentPage, int pageSize);

        void registerByHuanXin(String userId);

        void bindRegId(String userId, String regId);

    }

    interface View extends BaseView {

        /**
         * type is one of the LoginPresenter request constants. object is the raw reply, whose
         * class depends on the request, e.g. a String for SEND_CODE and a BaseMessageBean for
         * LOGINBY_CODE.
         */
        void loginSuccess(int type, Object object);

        void loginFailure(int type);

        void huanXinRegisterSuccess();

        /**
         * type is the server status when it is not 1, or -1 when the request or JSON parsing
         * failed in LoginModel.
         */
        void huanXinRegisterFailure(int type);

    }

    interface LoginCallback {

        /**
         * Receives the parsed reply untyped as Object, so the receiver must know which request it
         * issued in order to cast it.
         */
        void loginSuccess(Object basebean);

        void loginFailure();

    }

    interface HuanXinRegisterCallback {

        void huanXinRegisterSuccess();

        void huanXinRegisterFailure(int status);

    }

}
