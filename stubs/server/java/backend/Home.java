package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The home feed: the recommended videos, the welcome picture, likes, reports, not interested and the black list. */
class Home {

    static void register(Backend backend) {
        Store store = backend.store;
        // No page number: each call answers the next batch, going round the videos the viewer hasn't turned down.
        backend.on("homepage/homePageNewAPI/getVideoList", req -> {
            String viewer = req.get("yipaiId");
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject video : store.all("videos")) {
                if (Views.str(video, "status").equals("8") && !store.linked("uninterested", viewer, Views.str(video, "id"))) {
                    videos.add(video);
                }
            }
            List<JsonObject> batch = new ArrayList<>();
            // where this viewer's recommendations go on from
            JsonObject cursor = store.find("cursors", String.valueOf(viewer));
            if (cursor == null) {
                cursor = new JsonObject();
                cursor.addProperty("id", String.valueOf(viewer));
                cursor.addProperty("at", 0);
                store.add("cursors", cursor);
            }
            int at = cursor.get("at").getAsInt();
            for (int i = 0; i < Math.min(videos.size(), req.getInt("pageSize", 12)); i++) {
                batch.add(Views.video(store, videos.get((at + i) % videos.size()), viewer));
            }
            cursor.addProperty("at", at + batch.size());
            return batch;
        });
        // the videos around one: the others of its topic first, then the rest
        backend.on("homepage/homePageNewAPI/getPeripheryVideoList", req -> {
            String viewer = req.get("yipaiId");
            JsonObject video = store.need("videos", req.need("videoId"));
            List<JsonObject> near = new ArrayList<>();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject other : store.all("videos")) {
                if (other != video && Views.str(other, "status").equals("8") && !store.linked("uninterested", viewer, Views.str(other, "id"))) {
                    (String.valueOf(Views.str(other, "topicId")).equals(Views.str(video, "topicId")) ? near : rest).add(other);
                }
            }
            near.addAll(rest);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject other : near.subList(0, Math.min(near.size(), req.getInt("pageSize", 12)))) {
                rows.add(Views.video(store, other, viewer));
            }
            return rows;
        });
        // zanStatus is the state the viewer saw: 0 likes, 1 takes the like back
        backend.on("homepage/homePageNewAPI/videoZan", req -> {
            String me = Views.str(store.need("users", req.need("yipaiId")), "yipaiId");
            String id = Views.str(store.need("videos", req.need("videoId")), "id");
            boolean liked = store.linked("like", me, id);
            if (!req.need("zanStatus").equals(liked ? "1" : "0")) {
                // the like was already given, or there is none to take back
                throw new Backend.Fail(0, liked ? "您已对该视频点过赞，" : "不在点赞状态，无法取消");
            }
            store.link("like", me, id, !liked);
            if (!liked) {
                Videos.message(store, "praise", Views.str(store.find("videos", id), "yipaiId"), me, id, 0, "");
            }
            JsonObject result = new JsonObject();
            result.addProperty("likeNum", store.from("like", id).size());
            result.addProperty("isLiked", liked ? 0 : 1);
            return result;
        });
        backend.on("homepage/homePageNewAPI/unInterestedVideo", req -> {
            store.link("uninterested", Views.str(store.need("users", req.need("yipaiId")), "yipaiId"),
                    Views.str(store.need("videos", req.need("videoId")), "id"), true);
            return null;
        });
        backend.on("homepage/homePageNewAPI/getComplaintType", req -> store.all("complaintTypes"));
        backend.on("homepage/homePageNewAPI/complaintVideo", req -> complaint(store, req, "video", "videos", "videoId"));
        backend.on("homepage/homePageNewAPI/complaintUser", req -> complaint(store, req, "user", "users", "beYipaiId"));
        backend.on("homepage/homePageNewAPI/complaintRemark", req -> complaint(store, req, "comment", "comments", "commentId"));
        backend.on("userCenter/userCenter/black/addBlackList", req -> {
            String me = Views.str(store.need("users", req.need("yipaiId")), "yipaiId");
            String other = Views.str(store.need("users", req.need("otherYipaiId")), "yipaiId");
            if (me.equals(other)) {
                throw new Backend.Fail(0, "不能拉黑自己");
            }
            store.link("black", me, other, true);
            return null;
        });
        backend.on("homepage/homePageNewAPI/getWelcomePic", req -> welcome(store));
        backend.on("v2.0/homepage/getWelcomePic", req -> welcome(store));
    }

    /** Keeps a report of a video, user or comment with the chosen reason. */
    private static JsonObject complaint(Store store, Backend.Req req, String type, String kind, String idName) {
        JsonObject complaint = new JsonObject();
        complaint.addProperty("yipaiId", Views.str(store.need("users", req.need("yipaiId")), "yipaiId"));
        complaint.addProperty("type", type);
        complaint.addProperty("targetId", Views.str(store.need(kind, req.need(idName)), "id"));
        complaint.addProperty("complaintId", Views.str(store.need("complaintTypes", req.need("complaintId")), "id"));
        return store.add("complaints", complaint);
    }

    private static JsonObject welcome(Store store) {
        List<JsonObject> pictures = store.all("welcome");
        if (pictures.isEmpty()) {
            throw new Backend.Fail(800, "无数据");
        }
        return store.json(pictures.get(0));
    }
}
