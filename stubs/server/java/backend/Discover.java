package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** The discover side: search over the stored users, videos and topics, hot words, banners, topics, recommended users and the following feed. */
class Discover {

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on("discover/discover/querySearchHotInfo", req -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonObject word : store.all("hotWords")) {
                words.add(store.json(word));
            }
            return words;
        });
        backend.on("discover/discover/queryForES1", req -> {
            String keyword = req.need("queryCondition");
            JsonObject result = new JsonObject();
            result.add("user", Backend.GSON.toJsonTree(page(users(store, keyword, req.get("yipaiId")), req)));
            result.add("topic", Backend.GSON.toJsonTree(page(topics(store, keyword), req)));
            result.add("video", Backend.GSON.toJsonTree(page(videos(store, keyword, req.get("yipaiId")), req)));
            return result;
        });
        backend.on("discover/discover/queryUserForES", req -> page(users(store, req.need("queryCondition"), req.get("yipaiId")), req));
        backend.on("discover/discover/queryTopicForES", req -> page(topics(store, req.need("queryCondition")), req));
        backend.on("discover/discover/queryVideoForES1", req -> page(videos(store, req.need("queryCondition"), req.get("yipaiId")), req));
        backend.on("discover/discover/queryTopicInfo", req -> topic(store, store.need("topics", req.need("topicId"))));
        backend.on("discover/discover/queryTopicVideoInfoByTopicId1", req -> Store.page(topicVideos(store, req.need("topicId"), req.get("yipaiId")),
                req.getInt("currentPage", 1), req.getInt("pageSize", 12)));
        backend.on("discover/discover/queryBanner", req -> {
            List<JsonObject> banners = new ArrayList<>();
            for (JsonObject banner : store.all("banners")) {
                banners.add(store.json(banner));
            }
            JsonObject result = new JsonObject();
            result.add("banners", Backend.GSON.toJsonTree(banners));
            return result;
        });
        // hot challenges: the topics with the most videos first, each with its videos
        backend.on("discover/discover/queryTopicList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : store.all("topics")) {
                JsonObject row = new JsonObject();
                row.add("topic", topic(store, record));
                row.add("ucvideoVos", Backend.GSON.toJsonTree(topicVideos(store, Views.str(record, "id"), null)));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JsonObject row) -> -row.getAsJsonObject("topic").get("num").getAsInt()));
            return Store.page(rows, req.getInt("currentPage", 1), req.getInt("pageSize", 10));
        });
        // users the viewer doesn't follow yet, the most followed first
        backend.on("homepage/homePageNewAPI/getRecommendUserList", req -> {
            String viewer = req.get("yipaiId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : store.all("users")) {
                String id = Views.str(record, "yipaiId");
                if (id.equals(viewer) || store.linked("follow", viewer, id)) continue;
                JsonObject user = Views.user(store, record);
                JsonObject row = new JsonObject();
                for (String key : new String[]{"yipaiId", "headPic", "nickName", "fanNum", "videoNum"}) {
                    row.add(key, user.get(key));
                }
                row.add("videoBeZanNum", user.get("videoBeZanNumber"));
                row.addProperty("isAttentioned", store.relation(viewer, id));
                rows.add(row);
            }
            rows.sort(Comparator.comparingInt((JsonObject row) -> -row.get("fanNum").getAsInt()));
            return Store.page(rows, req.getInt("currentPage", 1), req.getInt("pageSize", 10));
        });
        // videos of the users the viewer follows, newest first
        backend.on("homepage/homePageNewAPI/getAttentionVideoList", req -> {
            String viewer = req.need("yipaiId");
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject video : store.all("videos")) {
                if ("8".equals(Views.str(video, "status")) && store.linked("follow", viewer, Views.str(video, "yipaiId"))) {
                    videos.add(0, Views.video(store, video, viewer));
                }
            }
            return Store.page(videos, req.getInt("currentPage", 1), req.getInt("pageSize", 12));
        });
        backend.on("homepage/homePageNewAPI/getVideoAd", req -> {
            String videoId = req.need("videoId");
            for (JsonObject ad : store.all("ads")) {
                if (videoId.equals(Views.str(ad, "videoId"))) return store.json(ad);
            }
            throw new Backend.Fail(800, "无数据");
        });
    }

    /** The rows of the page asked for, as a plain list. */
    private static List<JsonObject> page(List<JsonObject> rows, Backend.Req req) {
        int size = req.getInt("pageSize", 10);
        int from = Math.min(rows.size(), Math.max(0, (req.getInt("currentPage", 1) - 1) * size));
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static boolean has(JsonObject record, String keyword, String... keys) {
        for (String key : keys) {
            String value = Views.str(record, key);
            if (value != null && value.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    private static List<JsonObject> users(Store store, String keyword, String viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : store.all("users")) {
            if (!has(record, keyword, "nickName", "sign")) continue;
            JsonObject row = Views.row(store, record, viewer);
            row.add("mutualAttentionStatus", row.get("status"));
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> topics(Store store, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : store.all("topics")) {
            if (has(record, keyword, "title", "content")) rows.add(topic(store, record));
        }
        return rows;
    }

    private static List<JsonObject> videos(Store store, String keyword, String viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : store.all("videos")) {
            if ("8".equals(Views.str(record, "status")) && has(record, keyword, "title", "description")) {
                rows.add(Views.video(store, record, viewer));
            }
        }
        return rows;
    }

    /** A topic as TopicBaseBean: num is the count of its videos. */
    private static JsonObject topic(Store store, JsonObject record) {
        JsonObject topic = store.json(record);
        topic.addProperty("num", topicVideos(store, Views.str(record, "id"), null).size());
        return topic;
    }

    /** The topic's published videos, newest first. */
    private static List<JsonObject> topicVideos(Store store, String topicId, String viewer) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject video : store.all("videos")) {
            if (topicId.equals(Views.str(video, "topicId")) && "8".equals(Views.str(video, "status"))) {
                videos.add(Views.video(store, video, viewer));
            }
        }
        Collections.reverse(videos);
        return videos;
    }
}
