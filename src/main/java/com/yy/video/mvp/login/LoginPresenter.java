/*
 * Connects LoginContract.View to LoginModel. Each presenter call creates a new LoginModel, issues
 * one request, and turns the model's callback into a view call tagged with one of the request-type
 * constants below. The view therefore gets most results through one loginSuccess/loginFailure pair
 * and must switch on the int type to know which request finished. IM registration alone uses the
 * separate huanXinRegister callbacks and passes the status code through. The only state is the
 * view reference set in the constructor. Overlapping requests report back in whatever order their
 * responses complete.
 */
package com.yy.video.mvp.login;

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Request-type tags sent to the view, each LOGIN plus an offset, e.g. SEND_CODE = 2,
     * LOGINBY_CODE = 3, BINDREGID = 14.
     */
    public static final int LOGIN = 1;
    public static final int SEND_CODE = LOGIN + 1;
    public static final int LOGINBY_CODE = LOGIN + 2;
    public static final int LOGIN_BY_THIRDPARY = LOGIN + 3;
    public static final int LOGIN_BY_THIRPA_WITH_PHONE = LOGIN + 4;
    public static final int STATUS_BAND_TOKEN = LOGIN + 5;
    /**
     * LOGOUT is LOGIN + 7 = 8 and LAST_ACTIVE is LOGIN + 10 = 11. Every constant has a distinct
     * value, which the view needs when it switches on type.
     */
    public static final int LOGOUT = LOGIN + 7;
    public static final int BEFORE_MODIFY_MOBILE = LOGIN + 8;
    public static final int MODIFY_MOBILE = LOGIN + 9;
    public static final int LAST_ACTIVE = LOGIN + 10;
    public static final int GET_TOPIC_LIST = LOGIN + 11;
    public static final int HUAN_XIN_REGISTERED = LOGIN + 12;
    public static final int BINDREGID = LOGIN + 13;

    /**
     * Set once in the constructor and dereferenced in every callback, so it must be non-null and
     * still able to accept calls whenever a reply arrives.
     */
    private LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void sendSmsCode(String phone, String areaCode, String smsSign) {
        // A new LoginModel per call works because the model keeps no state between requests.
        new LoginModel().sendSmsCode(phone, areaCode, smsSign, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                // The String reply is passed on untouched. SEND_CODE lets the view tell it apart
                // from a login result.
                view.loginSuccess(SEND_CODE, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(SEND_CODE);
            }
        });
    }

    @Override
    public void loginByCode(String mobile, String smsCode, String areaCode) {
        new LoginModel().loginbycode(mobile, smsCode, areaCode, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                // The view receives the BaseMessageBean as Object and must cast it when type is
                // LOGINBY_CODE.
                view.loginSuccess(LOGINBY_CODE, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(LOGINBY_CODE);
            }
        });
    }

    @Override
    public void loginByThirdParty(String openId, String accessToken, String userFrom) {
        new LoginModel().loginByThirdParty(openId, accessToken, userFrom, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                view.loginSuccess(LOGIN_BY_THIRDPARY, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(LOGIN_BY_THIRDPARY);
            }
        });
    }

    @Override
    public void loginByThirdithPhone(String openId, int handle, String mobile, String nickName, String userFrom) {
        // nickName and userFrom go into the model's code and accessToken parameters, in that
        // order.
        new LoginModel().loginByThirdithPhone(openId, handle, mobile,nickName, userFrom, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                view.loginSuccess(LOGIN_BY_THIRPA_WITH_PHONE, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(LOGIN_BY_THIRPA_WITH_PHONE);
            }
        });
    }

    @Override
    public void lastActive(String userId) {
        // The activity result is also delivered as loginSuccess or loginFailure, so a view that
        // treats every loginSuccess as a login must check for LAST_ACTIVE first.
        new LoginModel().lastActive(userId, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                view.loginSuccess(LAST_ACTIVE, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(LAST_ACTIVE);
            }
        });
    }

    @Override
    public void logout(String userid, String token) {
        // Logout success is reported through loginSuccess with type LOGOUT, carrying the server's
        // String reply.
        new LoginModel().logout(userid, token, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                view.loginSuccess(LOGOUT, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(LOGOUT);
            }
        });
    }

    @Override
    public void beforeModifyMobile(String userid, String token, String newMobile) {
        // The reply is untyped, so the view gets whatever BaseObserver produced under
        // BEFORE_MODIFY_MOBILE.
        new LoginModel().beforeModifyMobile(userid, token, newMobile, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                view.loginSuccess(BEFORE_MODIFY_MOBILE, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(BEFORE_MODIFY_MOBILE);
            }
        });
    }

    @Override
    public void modlfyMobile(String userid, String mobile, String smsCode) {
        new LoginModel().modlfyMobile(userid, mobile, smsCode, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                view.loginSuccess(MODIFY_MOBILE, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(MODIFY_MOBILE);
            }
        });
    }

    @Override
    public void getTopicList(int currentPage, int pageSize) {
        // For GET_TOPIC_LIST the object is a ListResponseBean of TopicBean.
        new LoginModel().getTopicList(currentPage, pageSize, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                view.loginSuccess(GET_TOPIC_LIST, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(GET_TOPIC_LIST);
            }
        });
    }

    @Override
    public void registerByHuanXin(String userId) {
        // The model's status passes through unchanged: the server's status when it is not 1, or -1
        // for a transport or parse failure.
        new LoginModel().registerByHuanXin(userId, new LoginContract.HuanXinRegisterCallback() {
            @Override
            public void huanXinRegisterSuccess() {
                view.huanXinRegisterSuccess();
            }

            @Override
            public void huanXinRegisterFailure(int type) {
                view.huanXinRegisterFailure(type);
            }
        });
    }

    @Override
    public void bindRegId(String userid, String regId) {
        // Binding results are tagged BINDREGID, the highest constant, 14.
        new LoginModel().bindRegId(userid, regId, new LoginContract.LoginCallback() {
            @Override
            public void loginSuccess(Object basebean) {
                view.loginSuccess(BINDREGID, basebean);
            }

            @Override
            public void loginFailure() {
                view.loginFailure(BINDREGID);
            }
        });
    }
}
