package backend;

import com.google.gson.JsonObject;

import java.util.Calendar;

/** The shapes the app reads, made from the stored records for the user who asks. */
public class Views {

    /** A video as VideoBean, with its author, music, topic and counts, and the viewer's like and follow. */
    public static JsonObject video(Store store, JsonObject record, String viewer) {
        JsonObject video = store.json(record);
        String id = record.get("id").getAsString();
        JsonObject author = author(store, video, str(record, "yipaiId"));
        if (author != null) {
            video.addProperty("isAttentioned", store.relation(viewer, str(author, "yipaiId")));
        }
        JsonObject music = store.find("music", str(record, "musicId"));
        if (music != null) {
            JsonObject m = store.json(music);
            video.add("musicName", m.get("name"));
            video.add("musicUrl", m.get("url"));
            video.add("musicCoverUrl", m.get("coverUrl"));
            video.add("musicNickName", m.get("author"));
            video.add("musicYipaiId", m.get("yipaiId"));
            JsonObject musicAuthor = store.find("users", str(music, "yipaiId"));
            if (musicAuthor != null) {
                video.add("musicUserHeadPic", store.json(musicAuthor).get("headPic"));
            }
        }
        JsonObject topic = store.find("topics", str(record, "topicId"));
        if (topic != null) {
            video.add("topicName", topic.get("title"));
        }
        video.addProperty("likeNum", store.from("like", id).size());
        video.addProperty("commentNum", store.all("comments").stream().filter(c -> id.equals(str(c, "videoId"))).count());
        video.addProperty("isLiked", store.linked("like", viewer, id) ? 1 : 0);
        return video;
    }

    /** A user as BaseMessageBean, with counts computed from the state. */
    public static JsonObject user(Store store, JsonObject record) {
        JsonObject user = store.json(record);
        String id = str(record, "yipaiId");
        user.addProperty("attentionNum", store.to("follow", id).size());
        user.addProperty("fanNum", store.from("follow", id).size());
        user.addProperty("videoNum", store.all("videos").stream().filter(v -> id.equals(str(v, "yipaiId"))).count());
        user.addProperty("videoZanNum", store.to("like", id).size());
        user.addProperty("videoBeZanNumber", store.all("videos").stream()
                .filter(v -> id.equals(str(v, "yipaiId"))).mapToInt(v -> store.from("like", str(v, "id")).size()).sum());
        String birth = str(record, "birth");
        int age = -1;
        if (birth != null && birth.length() >= 4) {
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4));
        }
        user.addProperty("age", age);
        return user;
    }

    /** Puts the user's name, picture and badge on the row; returns the user's record, or null. */
    static JsonObject author(Store store, JsonObject row, String yipaiId) {
        JsonObject author = store.find("users", yipaiId);
        if (author != null) {
            JsonObject a = store.json(author);
            row.add("nickName", a.get("nickName"));
            row.add("headPic", a.get("headPic"));
            row.add("identify", a.get("identify"));
        }
        return author;
    }

    /** A user as a list row (module.mine.UserBean): status is the viewer's relation to the row's user. */
    public static JsonObject row(Store store, JsonObject record, String viewer) {
        JsonObject user = store.json(record);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"yipaiId", "nickName", "headPic", "identify", "sign"}) {
            row.add(key, user.get(key));
        }
        String id = str(record, "yipaiId");
        int relation = store.relation(viewer, id);
        row.addProperty("status", relation);
        row.addProperty("isAttentioned", relation);
        Long time = store.linkTime("follow", viewer, id);
        row.addProperty("attentionTime", String.valueOf(time != null ? time : System.currentTimeMillis()));
        return row;
    }

    public static String str(JsonObject record, String key) {
        return record.has(key) && !record.get(key).isJsonNull() ? record.get(key).getAsString() : null;
    }
}
