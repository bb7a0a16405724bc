package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * A user's profile and video lists, one video by id, follows, comments with their replies and
 * likes, and deleting one's own video. Comments are records "comments" (parentId "0" on the video,
 * otherwise the top comment of its thread; parentReplyId the reply answered, or "0"); a comment
 * liked is the link "commentLike" user>comment. Comments and likes on someone else's video or
 * comment become records "messages" for that user.
 */
public class Videos {

    /** Replies that come with each comment of the list; more are paged by getRemarkReply. */
    private static final int FIRST_REPLIES = 5;

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on("userCenter/userCenter/getBaseMessage", req -> Views.user(store, store.need("users", req.need("yipaiId"))));

        backend.on("userCenter/userCenter/video/getMyVideoByPage", req -> {
            String me = req.need("yipaiId");
            return page(store, req, works(store, me, v -> true), me);
        });
        backend.on("userCenter/userCenter/video/getLikeVideoByPage", req -> {
            String me = req.need("yipaiId");
            return page(store, req, liked(store, me, v -> true), me);
        });
        // someone else's lists show only the videos that passed review
        backend.on("userCenter/userCenter/video/getOtherVideoByPage", req ->
                page(store, req, works(store, req.need("otherYipaiId"), Videos::normal), req.get("myYipaiId")));
        backend.on("userCenter/userCenter/video/getOtherLikeVideoByPage", req ->
                page(store, req, liked(store, req.need("otherYipaiId"), Videos::normal), req.get("yipaiId")));

        backend.on("homepage/homePageNewAPI/getVideoMessageById", req ->
                Views.video(store, store.need("videos", req.need("videoId")), req.get("yipaiId")));
        backend.on("homepage/homePageNewAPI/videoLoad", req -> count(store, req, "loadNum"));
        backend.on("homepage/homePageNewAPI/videoPlay", req -> count(store, req, "playNum"));

        backend.on("userCenter/userCenter/video/removeMyVideo", req -> {
            String id = store.need("videos", req.need("videoId")).get("id").getAsString();
            store.remove("videos", id);
            for (String user : store.from("like", id)) {
                store.link("like", user, id, false);
            }
            for (JsonObject comment : store.all("comments")) {
                if (id.equals(Views.str(comment, "videoId"))) store.remove("comments", Views.str(comment, "id"));
            }
            return "";
        });

        // attentionStatus 0 follows, 1 unfollows; answers the relation now
        backend.on("homepage/homePageNewAPI/attention", req -> {
            String me = req.need("yipaiId");
            String other = store.need("users", req.need("beYipaiId")).get("yipaiId").getAsString();
            store.link("follow", me, other, "0".equals(req.need("attentionStatus")));
            JsonObject result = new JsonObject();
            result.addProperty("isAttentioned", store.relation(me, other));
            return result;
        });

        backend.on("homepage/homePageNewAPI/getRemarkList", req -> {
            String videoId = store.need("videos", req.need("videoId")).get("id").getAsString();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject comment : thread(store, c -> videoId.equals(Views.str(c, "videoId")) && "0".equals(Views.str(c, "parentId")))) {
                rows.add(comment(store, comment, req.get("yipaiId")));
            }
            return Store.page(rows, req.getInt("currentPage", 1), req.getInt("pageSize", 10));
        });
        // v2 names the viewer only by the session's token
        backend.on("v2.0/remark/getRemarkReply", req -> {
            String parent = store.need("comments", req.need("commentId")).get("id").getAsString();
            JsonObject session = store.find("sessions", req.token);
            return Store.page(replies(store, parent, session == null ? null : Views.str(session, "yipaiId")),
                    req.getInt("currentPage", 1), req.getInt("pageSize", FIRST_REPLIES));
        });

        // commentType 0 on the video, 1 a reply to the comment commentId (a comment or a reply)
        backend.on("homepage/homePageNewAPI/remark", req -> {
            String me = store.need("users", req.need("yipaiId")).get("yipaiId").getAsString();
            JsonObject video = store.need("videos", req.need("videoId"));
            String content = req.get("content") == null ? "" : req.get("content").trim();
            if (content.isEmpty()) {
                throw new Backend.Fail(0, "请输入评论内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("videoId", Views.str(video, "id"));
            comment.addProperty("yipaiId", me);
            comment.addProperty("content", content);
            comment.addProperty("commentTime", System.currentTimeMillis());
            comment.addProperty("parentId", "0");
            comment.addProperty("parentReplyId", "0");
            comment.addProperty("status", 1);
            String to = Views.str(video, "yipaiId");
            JsonObject answered = null;
            if ("1".equals(req.get("commentType"))) {
                answered = store.need("comments", req.need("commentId"));
                boolean top = "0".equals(Views.str(answered, "parentId"));
                comment.addProperty("parentId", top ? Views.str(answered, "id") : Views.str(answered, "parentId"));
                comment.addProperty("parentReplyId", top ? "0" : Views.str(answered, "id"));
                to = Views.str(answered, "yipaiId");
            }
            store.add("comments", comment);
            message(store, "comment", to, me, Views.str(video, "id"), answered == null ? 0 : 1, content);
            JsonObject result = new JsonObject();
            JsonObject shown = comment(store, comment, me);
            if (answered != null) {
                shown.add("parentComment", comment(store, answered, me));
            }
            result.addProperty("videoCommentNum", Views.video(store, video, me).get("commentNum").getAsString());
            result.add("comment", shown);
            return result;
        });

        // zanStatus is the state before: 0 likes, 1 takes the like back
        backend.on("homepage/homePageNewAPI/remarkZan", req -> {
            String me = req.need("yipaiId");
            JsonObject comment = store.need("comments", req.need("remarkId"));
            String id = Views.str(comment, "id");
            boolean like = "0".equals(req.need("zanStatus"));
            if (like && !store.linked("commentLike", me, id)) {
                message(store, "praise", Views.str(comment, "yipaiId"), me, Views.str(comment, "videoId"), 1, Views.str(comment, "content"));
            }
            store.link("commentLike", me, id, like);
            JsonObject result = new JsonObject();
            result.addProperty("zanNum", store.from("commentLike", id).size());
            result.addProperty("zanStatus", like ? 1 : 0);
            return result;
        });

        // a comment goes with its replies
        backend.on("userCenter/userCenter/comment/remarkDel", req -> {
            String id = store.need("comments", req.need("commentId")).get("id").getAsString();
            for (JsonObject comment : store.all("comments")) {
                if (id.equals(Views.str(comment, "id")) || id.equals(Views.str(comment, "parentId"))) {
                    store.remove("comments", Views.str(comment, "id"));
                }
            }
            return "";
        });
    }

    static boolean normal(JsonObject video) {
        return "8".equals(Views.str(video, "status"));
    }

    /** A user's videos, newest first. */
    private static List<JsonObject> works(Store store, String author, Predicate<JsonObject> shown) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject video : store.all("videos")) {
            if (author.equals(Views.str(video, "yipaiId")) && shown.test(video)) videos.add(0, video);
        }
        return videos;
    }

    /** The videos a user likes, the latest like first. */
    private static List<JsonObject> liked(Store store, String user, Predicate<JsonObject> shown) {
        List<JsonObject> videos = new ArrayList<>();
        for (String id : store.to("like", user)) {
            JsonObject video = store.find("videos", id);
            if (video != null && shown.test(video)) videos.add(video);
        }
        return videos;
    }

    private static JsonObject page(Store store, Backend.Req req, List<JsonObject> videos, String viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject video : videos) {
            rows.add(Views.video(store, video, viewer));
        }
        return Store.page(rows, req.getInt("currentPage", 1), req.getInt("pageSize", 12));
    }

    private static String count(Store store, Backend.Req req, String field) {
        JsonObject video = store.need("videos", req.need("videoId"));
        video.addProperty(field, video.has(field) ? video.get(field).getAsInt() + 1 : 1);
        return "";
    }

    /** The comments that match, newest first. */
    private static List<JsonObject> thread(Store store, Predicate<JsonObject> which) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : store.all("comments")) {
            if (which.test(comment)) comments.add(comment);
        }
        comments.sort(Collections.reverseOrder((a, b) -> Long.compare(a.get("commentTime").getAsLong(), b.get("commentTime").getAsLong())));
        return comments;
    }

    private static List<JsonObject> replies(Store store, String parent, String viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reply : thread(store, c -> parent.equals(Views.str(c, "parentId")))) {
            rows.add(comment(store, reply, viewer));
        }
        return rows;
    }

    /** A comment as VideoCommentBean: its author, likes, the reply it answers and, on the video, its first replies. */
    private static JsonObject comment(Store store, JsonObject record, String viewer) {
        JsonObject comment = store.json(record);
        String id = Views.str(record, "id");
        Views.author(store, comment, Views.str(record, "yipaiId"));
        comment.addProperty("zanNum", store.from("commentLike", id).size());
        comment.addProperty("zanStatus", store.linked("commentLike", viewer, id) ? 1 : 0);
        JsonObject answered = store.find("comments", Views.str(record, "parentReplyId"));
        if (answered != null) {
            JsonObject who = store.find("users", Views.str(answered, "yipaiId"));
            comment.add("parentReplyYipaiId", answered.get("yipaiId"));
            comment.add("parentReplyNickName", who == null ? null : who.get("nickName"));
        }
        if ("0".equals(Views.str(record, "parentId"))) {
            comment.add("sonComment", Store.page(replies(store, id, viewer), 1, FIRST_REPLIES));
        }
        return comment;
    }

    /** A message for the user whose video or comment it was, unless they did it themselves. */
    public static JsonObject message(Store store, String type, String to, String from, String videoId, int kind, String content) {
        if (to == null || to.equals(from)) {
            return null;
        }
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("toYipaiId", to);
        message.addProperty("sponsorYipaiId", from);
        message.addProperty("videoId", videoId);
        message.addProperty(type.equals("comment") ? "commentType" : "zanType", kind);
        message.addProperty("commentContent", content);
        message.addProperty("messageContent", "");
        message.addProperty("messageTime", System.currentTimeMillis());
        message.addProperty("read", false);
        return store.add("messages", message);
    }
}
