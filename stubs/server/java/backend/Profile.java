package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own settings: uploads, profile edits, linked third-party accounts, the bound
 * phone, feedback and the black list.
 */
class Profile {

    /** The platforms of thirdPartyWay "0", "1" and "2", in the order the app lists them. */
    private static final String[] PLATFORMS = {"微信", "QQ", "微博"};

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on("userCenter/file/upload", req -> {
            byte[] file = req.files.get("uploadFile");
            if (file == null || file.length == 0) {
                throw new Backend.Fail(0, "请选择文件");
            }
            boolean png = file.length > 4 && file[1] == 'P' && file[2] == 'N' && file[3] == 'G';
            JsonObject answer = new JsonObject();
            answer.addProperty("url", store.upload(file, png ? ".png" : ".jpg"));
            return answer;
        });
        // applied at once (the app says "submitted for review")
        backend.on("userCenter/userCenter/modifyMyMessage", req -> {
            JsonObject user = store.need("users", req.need("yipaiId"));
            for (String[] key : new String[][]{{"nickName", "nickName"}, {"sign", "sign"}, {"birthStr", "birth"}, {"headPic", "headPic"}}) {
                if (req.get(key[0]) != null) {
                    user.addProperty(key[1], req.get(key[0]));
                }
            }
            if (req.get("gender") != null) {
                String gender = req.get("gender");
                user.addProperty("gender", gender.equals("0") ? "女" : gender.equals("1") ? "男" : "保密");
            }
            if (req.get("province") != null) {
                user.addProperty("location", req.get("province") + " " + req.get("city"));
            }
            return Views.user(store, user);
        });
        // a linked account: record "thirdParty" {id: uid, yipaiId, way} (as Sso binds one at sign-in)
        backend.on("userCenter/userThreadParty/getThirdParty", req -> {
            String yipaiId = store.need("users", req.need("yipaiId")).get("yipaiId").getAsString();
            JsonArray rows = new JsonArray();
            for (int way = 0; way < PLATFORMS.length; way++) {
                JsonObject row = new JsonObject();
                row.addProperty("content", PLATFORMS[way]);
                row.addProperty("status", linked(store, yipaiId, String.valueOf(way)).isEmpty() ? 0 : 1);
                rows.add(row);
            }
            return rows;
        });
        backend.on("userCenter/userThreadParty/bandThirdParty", req -> {
            String yipaiId = store.need("users", req.need("yipaiId")).get("yipaiId").getAsString();
            String way = way(req);
            JsonObject bound = store.find("thirdParty", req.need("uid"));
            if (bound != null && !yipaiId.equals(Views.str(bound, "yipaiId"))) {
                throw new Backend.Fail(0, "该账号已绑定其他用户");
            }
            unlink(store, yipaiId, way);
            JsonObject link = new JsonObject();
            link.addProperty("id", req.get("uid"));
            link.addProperty("yipaiId", yipaiId);
            link.addProperty("way", Integer.parseInt(way));
            return store.add("thirdParty", link);
        });
        backend.on("userCenter/userThreadParty/unBandThirdParty", req -> {
            unlink(store, store.need("users", req.need("yipaiId")).get("yipaiId").getAsString(), way(req));
            return null;
        });
        // the old phone proven by its code, then the new one bound with its own
        backend.on("sso/user/login/beforeModifyMobile", req -> {
            JsonObject user = store.need("users", req.need("yipaiId"));
            if (!req.need("mobile").equals(Views.str(user, "mobile"))) {
                throw new Backend.Fail(0, "请输入当前绑定的手机号");
            }
            Sso.checkCode(store, req);
            return null;
        });
        backend.on("sso/user/login/modifyMobile", req -> {
            JsonObject user = store.need("users", req.need("yipaiId"));
            String mobile = req.need("mobile");
            if (!mobile.matches("^1[3-9]\\d{9}$")) {
                throw new Backend.Fail(0, "手机号格式错误");
            }
            for (JsonObject other : store.all("users")) {
                if (mobile.equals(Views.str(other, "mobile"))) {
                    throw new Backend.Fail(0, "该手机号已被绑定");
                }
            }
            Sso.checkCode(store, req);
            user.addProperty("mobile", mobile);
            return mobile;
        });
        backend.on("userCenter/feedback/addFeedback", req -> {
            JsonObject feedback = new JsonObject();
            for (String key : new String[]{"appVersion", "content", "contactWay", "deviceId", "deviceName", "yipaiId"}) {
                feedback.addProperty(key, req.get(key));
            }
            feedback.add("pics", Backend.GSON.toJsonTree(req.multi.getOrDefault("pics", new ArrayList<>())));
            return store.add("feedback", feedback);
        });
        // black-list links "black" a>b: a has blacklisted b
        backend.on("userCenter/userCenter/black/getBlackList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (String id : store.to("black", req.need("yipaiId"))) {
                JsonObject user = store.find("users", id);
                if (user != null) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"yipaiId", "nickName", "headPic"}) {
                        row.add(key, store.json(user).get(key));
                    }
                    rows.add(row);
                }
            }
            return Store.page(rows, req.getInt("pageNum", 1), req.getInt("pageSize", 10)).get("rows");
        });
        backend.on("userCenter/userCenter/black/removeBlackList", req -> {
            store.link("black", req.need("yipaiId"), req.need("otherYipaiId"), false);
            return null;
        });
    }

    private static String way(Backend.Req req) {
        String way = req.need("thirdPartyWay");
        if (!way.matches("[012]")) {
            throw new Backend.Fail(0, "不支持的第三方平台");
        }
        return way;
    }

    /** The uids the user has linked on that platform. */
    private static List<String> linked(Store store, String yipaiId, String way) {
        List<String> uids = new ArrayList<>();
        for (JsonObject link : store.all("thirdParty")) {
            if (yipaiId.equals(Views.str(link, "yipaiId")) && way.equals(Views.str(link, "way"))) {
                uids.add(Views.str(link, "id"));
            }
        }
        return uids;
    }

    private static void unlink(Store store, String yipaiId, String way) {
        for (String uid : linked(store, yipaiId, way)) {
            store.remove("thirdParty", uid);
        }
    }
}
