package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The home feed: the recommended videos and the welcome picture. */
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
        backend.on("homepage/homePageNewAPI/getWelcomePic", req -> welcome(store));
        backend.on("v2.0/homepage/getWelcomePic", req -> welcome(store));
    }

    private static JsonObject welcome(Store store) {
        List<JsonObject> pictures = store.all("welcome");
        if (pictures.isEmpty()) {
            throw new Backend.Fail(800, "无数据");
        }
        return store.json(pictures.get(0));
    }
}
