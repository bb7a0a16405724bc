package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The messages tab: what other users did to a user's videos and comments, kept as records of kind
 * "messages" ({type "comment"|"praise"|"fans", toYipaiId, sponsorYipaiId, videoId, commentType or
 * zanType, commentContent, messageContent, messageTime, read}) by the endpoints where it happens,
 * and the system and official messages.
 */
class Messages {

    static void register(Backend backend) {
        Store store = backend.store;
        // A list read up to `time` marks what it covers read.
        backend.on("message/messageApi/lookCommentList", req -> list(store, req, "comment", true));
        backend.on("message/messageApi/lookVideoAndCommentZan", req -> list(store, req, "praise", true));
        backend.on("message/messageApi/findCommentNewAndCount", req -> list(store, req, "comment", false));
        backend.on("message/messageApi/findZanNewAndCount", req -> list(store, req, "praise", false));
        backend.on("message/messageApi/lookSystemList", req -> Store.page(
                addressed(store, "systemMessages", req.need("yipaiId"), "messageTime"),
                req.getInt("currentPage", 1), req.getInt("pageSize", 20)));
        backend.on("message/messageApi/queryOfficialMessage", req -> Store.page(
                addressed(store, "officialMessages", req.need("yipaiId"), "createTime"),
                req.getInt("currentPage", 1), req.getInt("pageSize", 20)));
    }

    /** The user's messages of that type, newest first, as PraiseBean rows: all of them (read), or the unread ones. */
    private static JsonObject list(Store store, Backend.Req req, String type, boolean read) {
        String me = req.need("yipaiId");
        long time = req.get("time") == null ? System.currentTimeMillis() : Long.parseLong(req.get("time"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : newest(store.all("messages"), "messageTime")) {
            if (!type.equals(Views.str(message, "type")) || !me.equals(Views.str(message, "toYipaiId"))) {
                continue;
            }
            boolean unread = !message.has("read") || !message.get("read").getAsBoolean();
            if (!read && !unread) {
                continue;
            }
            JsonObject row = store.json(message);
            Views.author(store, row, Views.str(message, "sponsorYipaiId"));
            JsonObject video = store.find("videos", Views.str(message, "videoId"));
            if (video != null) {
                row.add("videoPic", store.json(video).get("coverUrl"));
            }
            rows.add(row);
            if (read && message.get("messageTime").getAsLong() <= time) {
                message.addProperty("read", true);
            }
        }
        return read ? Store.page(rows, req.getInt("currentPage", 1), req.getInt("pageSize", 10)) : Store.page(rows, 1, Math.max(1, rows.size()));
    }

    /** Messages of that kind for everyone (no toYipaiId) or for this user, newest first. */
    private static List<JsonObject> addressed(Store store, String kind, String me, String timeKey) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : newest(store.all(kind), timeKey)) {
            String to = Views.str(message, "toYipaiId");
            if (to == null || to.equals(me)) {
                rows.add(store.json(message));
            }
        }
        return rows;
    }

    private static List<JsonObject> newest(List<JsonObject> records, String timeKey) {
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get(timeKey).getAsLong()).reversed());
        return records;
    }
}
