package backend;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/**
 * Sign-in and sessions: SMS codes issued per phone and checked, sign-in by code (a new phone makes
 * a new user) or by a third-party account bound to a phone, the push registration id, the chat
 * account, sign-out. A sign-in answers the session's token in the "token" header; a v1 request
 * carrying a token that has no session any more is answered with status 20 (see Backend).
 */
public class Sso {

    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on("sso/user/login/getPhoneCode", req -> {
            String mobile = req.need("mobile");
            if (!mobile.matches("1[0-9]{10}")) {
                throw new Backend.Fail(0, "手机号格式不正确");
            }
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < req.getInt("codeLength", 6); i++) {
                code.append(RANDOM.nextInt(10));
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", mobile);
            record.addProperty("code", code.toString());
            store.add("phoneCodes", record);
            backend.sms.accept(mobile, code.toString());
            return code.toString();
        });
        backend.on("sso/user/login/loginByCode", req -> {
            String mobile = checkCode(store, req);
            return signIn(store, req, userByPhone(store, mobile));
        });
        backend.on("sso/user/login/loginByThirdParty", req -> {
            JsonObject binding = store.find("thirdParty", req.need("uid"));
            if (binding == null) {
                throw new Backend.Fail(0, "请绑定手机号");
            }
            return signIn(store, req, store.need("users", Views.str(binding, "yipaiId")));
        });
        // binds the third-party account (thridPartyWay 0 WeChat, 1 QQ, 2 Weibo) to the phone's user
        backend.on("sso/user/login/loginByThirdPartyWithPhone", req -> {
            String uid = req.need("uid");
            JsonObject user = userByPhone(store, checkCode(store, req));
            JsonObject binding = new JsonObject();
            binding.addProperty("id", uid);
            binding.addProperty("yipaiId", Views.str(user, "yipaiId"));
            binding.addProperty("way", req.getInt("thridPartyWay", 0));
            store.add("thirdParty", binding);
            return signIn(store, req, user);
        });
        backend.on("sso/user/login/yipaiIdBindRegId", req -> {
            store.need("users", req.need("yipaiId")).addProperty("registrationId", req.get("registrationId"));
            return "";
        });
        // the chat account of the user; the app reads the raw status (1 made, 0 already there)
        backend.on("message/huanXinImApi/createNewIMUserSingle", req -> {
            JsonObject user = store.need("users", req.need("yipaiId"));
            if (user.has("imRegistered")) {
                throw new Backend.Fail(0, "用户已存在");
            }
            user.addProperty("imRegistered", true);
            return "";
        });
        backend.on("sso/user/login/lastActive", req -> {
            store.need("users", req.need("yipaiId")).addProperty("lastActive", System.currentTimeMillis());
            return "";
        });
        backend.on("sso/user/login/logout", req -> {
            JsonObject user = store.need("users", req.need("yipaiId"));
            if (req.token != null) {
                store.remove("sessions", req.token);
            }
            if (String.valueOf(req.get("registrationId")).equals(Views.str(user, "registrationId"))) {
                user.remove("registrationId");
            }
            return "";
        });
    }

    /** The phone whose code the request gives (mobile, phoneCode); the code is used up. */
    static String checkCode(Store store, Backend.Req req) {
        String mobile = req.need("mobile");
        JsonObject issued = store.find("phoneCodes", mobile);
        if (issued == null || !Views.str(issued, "code").equals(req.get("phoneCode"))) {
            throw new Backend.Fail(0, "验证码错误");
        }
        store.remove("phoneCodes", mobile);
        return mobile;
    }

    /** The user of that phone, made with a new yipaiId the first time. */
    private static JsonObject userByPhone(Store store, String mobile) {
        for (JsonObject user : store.all("users")) {
            if (mobile.equals(Views.str(user, "mobile"))) {
                return user;
            }
        }
        JsonObject user = new JsonObject();
        String id = store.newId();
        user.addProperty("id", id);
        user.addProperty("yipaiId", id);
        user.addProperty("nickName", "用户" + id);
        user.addProperty("headPic", "");
        user.addProperty("mobile", mobile);
        user.addProperty("status", "0");
        user.addProperty("sign", "");
        user.addProperty("gender", "");
        user.addProperty("birth", "");
        user.addProperty("location", "未知");
        user.addProperty("identify", "2");
        user.addProperty("timeType", 1);
        return store.add("users", user);
    }

    /** A new session for the user: its token goes in the answer's header, the user in its data. */
    private static JsonObject signIn(Store store, Backend.Req req, JsonObject user) {
        req.answerHeaders.put("token", session(store, Views.str(user, "yipaiId"), req.get("deviceName")));
        return Views.user(store, user);
    }

    /** Opens a session for the user and answers its token. */
    public static String session(Store store, String yipaiId, String deviceName) {
        JsonObject session = new JsonObject();
        session.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("yipaiId", yipaiId);
        session.addProperty("deviceName", deviceName);
        return Views.str(store.add("sessions", session), "id");
    }
}
