package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Background music: the categories and their tracks, search, the user's collected tracks, a track's detail and the videos that use it. */
class Music {

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on("shoot/shoot/api/getMusicTypeList", req -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject type : store.all("musicTypes")) {
                types.add(store.json(type));
            }
            return types;
        });
        backend.on("shoot/shoot/api/getMusicListByType", req -> {
            String typeId = req.need("typeId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject music : store.all("music")) {
                if (typeId.equals(Views.str(music, "typeId"))) rows.add(row(store, music, req.get("yipaiId")));
            }
            return page(rows, req);
        });
        // the viewer's collected tracks, the latest first; none for a visitor
        backend.on("shoot/shoot/api/getCollectList", req -> {
            String viewer = req.get("yipaiId");
            List<JsonObject> rows = new ArrayList<>();
            if (viewer != null && !viewer.isEmpty()) {
                for (String id : store.to("musicCollect", Views.str(store.need("users", viewer), "yipaiId"))) {
                    JsonObject music = store.find("music", id);
                    if (music != null) rows.add(row(store, music, viewer));
                }
            }
            return page(rows, req);
        });
        // by the track's name or its singer
        backend.on("shoot/shoot/api/searchMusics", req -> {
            String word = req.need("nameLike").toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject music : store.all("music")) {
                for (String key : new String[]{"name", "author"}) {
                    String value = Views.str(music, key);
                    if (value != null && value.toLowerCase(Locale.ROOT).contains(word)) {
                        rows.add(row(store, music, req.get("yipaiId")));
                        break;
                    }
                }
            }
            return page(rows, req);
        });
        // collectStatus is the state the user saw: 0 collects, 1 takes the collect back
        backend.on("shoot/shoot/api/musicCollect", req -> {
            String yipaiId = req.get("yipaiId");
            if (yipaiId == null || yipaiId.isEmpty()) {
                throw new Backend.Fail(0, "请先登录");
            }
            String me = Views.str(store.need("users", yipaiId), "yipaiId");
            String id = Views.str(store.need("music", req.need("musicId")), "id");
            boolean collected = store.linked("musicCollect", me, id);
            if (!req.need("collectStatus").equals(collected ? "1" : "0")) {
                throw new Backend.Fail(0, collected ? "已收藏该音乐" : "未收藏该音乐");
            }
            store.link("musicCollect", me, id, !collected);
            JsonObject result = new JsonObject();
            result.addProperty("isCollected", collected ? 0 : 1);
            return result;
        });
        backend.on("shoot/shoot/api/getMusicDetail", req -> {
            JsonObject music = store.need("music", req.need("musicId"));
            JsonObject detail = row(store, music, req.get("yipaiId"));
            detail.addProperty("useNumber", videos(store, Views.str(music, "id")).size());
            return detail;
        });
        // the first video made with the track, then the others, the most liked first
        backend.on("shoot/shoot/api/getVideoByMusicId", req -> {
            String id = Views.str(store.need("music", req.need("musicId")), "id");
            List<JsonObject> videos = videos(store, id);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject video : videos) {
                JsonObject row = Views.video(store, video, null);
                row.addProperty("isFirst", video == videos.get(0) ? 1 : 0);
                rows.add(row);
            }
            if (!rows.isEmpty()) {
                rows.subList(1, rows.size()).sort(Comparator.comparingInt((JsonObject row) -> -row.get("likeNum").getAsInt()));
            }
            return page(rows, req);
        });
    }

    private static JsonObject page(List<JsonObject> rows, Backend.Req req) {
        return Store.page(rows, req.getInt("currentPage", 1), req.getInt("pageSize", 10));
    }

    /** A track as the list rows read it, with whether the viewer collected it. */
    private static JsonObject row(Store store, JsonObject music, String viewer) {
        JsonObject row = store.json(music);
        row.addProperty("isCollected", store.linked("musicCollect", viewer, Views.str(music, "id")) ? 1 : 0);
        return row;
    }

    /** The published videos made with the track, the earliest first. */
    private static List<JsonObject> videos(Store store, String musicId) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject video : store.all("videos")) {
            if (musicId.equals(Views.str(video, "musicId")) && "8".equals(Views.str(video, "status"))) {
                videos.add(video);
            }
        }
        return videos;
    }
}
