package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Publishing: the topics to choose from, the upload signature, and the video-on-demand upload
 * service that TXUGCPublish posts to (answers {code: 0 or the refusal's code, message, data}). A
 * signature is a record "signatures" holding the user and the video's description, topic and
 * music; one upload uses it up and registers the video for that user.
 */
class Publish {

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on("shoot/shoot/api/getTopicList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject topic : store.all("topics")) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "title", "content"}) {
                    row.add(key, topic.get(key));
                }
                rows.add(row);
            }
            return Store.page(rows, req.getInt("currentPage", 1), req.getInt("pageSize", 10));
        });
        backend.on("shoot/shoot/api/getUploadSign", req -> {
            JsonObject signature = new JsonObject();
            signature.addProperty("id", UUID.randomUUID().toString().replace("-", ""));
            signature.addProperty("yipaiId", Views.str(store.need("users", req.need("yipaiId")), "yipaiId"));
            signature.addProperty("description", req.need("description"));
            String topicId = req.get("topicId");
            if (topicId != null && !topicId.isEmpty()) {
                signature.addProperty("topicId", Views.str(store.need("topics", topicId), "id"));
            }
            for (String key : new String[]{"musicId", "musicName", "sourceType", "source"}) {
                signature.addProperty(key, req.get(key));
            }
            return Views.str(store.add("signatures", signature), "id");
        });
        backend.on("vod/upload", req -> {
            JsonObject signature = store.find("signatures", req.get("signature"));
            if (signature == null) {
                throw new Backend.Fail(1001, "上传签名无效");
            }
            byte[] video = req.files.get("video");
            if (video == null || video.length == 0) {
                throw new Backend.Fail(1002, "缺少视频文件");
            }
            store.remove("signatures", Views.str(signature, "id"));
            String videoUrl = store.upload(video, ".mp4");
            byte[] cover = req.files.get("cover");
            String coverUrl = cover == null ? "" : store.upload(cover, ".jpg");
            JsonObject record = new JsonObject();
            for (String key : new String[]{"yipaiId", "description", "topicId", "musicId", "musicName"}) {
                record.add(key, signature.get(key));
            }
            record.add("title", signature.get("description"));
            for (String key : new String[]{"url720", "originalUrl", "watermark"}) {
                record.addProperty(key, videoUrl);
            }
            record.addProperty("coverUrl", coverUrl);
            record.addProperty("firstFrame", coverUrl);
            record.addProperty("status", 8);
            record.addProperty("recommend", 0);
            record.addProperty("isExample", "0");
            String id = Views.str(store.add("videos", record), "id");
            record.addProperty("fileId", id);
            record.addProperty("videoReturnUrl", "{base}h5/video?id=" + id);
            JsonObject result = new JsonObject();
            result.addProperty("videoId", id);
            result.addProperty("videoURL", videoUrl);
            result.addProperty("coverURL", coverUrl);
            return result;
        });
    }
}
