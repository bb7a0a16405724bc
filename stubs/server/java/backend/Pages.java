package backend;

import com.google.gson.JsonObject;

/** The web pages the app opens on the backend (the user agreement, a video's page) and the statistics it reports. */
class Pages {

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on("yipai", req -> new Backend.Html("<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h3>用户协议</h3><p>使用本应用即表示您同意遵守本协议。请勿上传违法或侵权的内容；"
                + "我们仅为提供服务而处理您的手机号、昵称和头像等信息。</p></body></html>"));
        backend.on("h5/video", req -> {
            JsonObject video = store.need("videos", req.need("id"));
            return new Backend.Html("<html><head><meta charset=\"utf-8\"><title>" + Views.str(video, "title") + "</title></head><body>"
                    + "<h3>" + Views.str(video, "title") + "</h3><p>" + Views.str(video, "description") + "</p>"
                    + "<video src=\"" + store.json(video).get("url720").getAsString() + "\" controls></video></body></html>");
        });
        // statistics: each report is kept as it came, one string of fields
        backend.on("statistics/report", req -> {
            JsonObject report = new JsonObject();
            report.addProperty("data", req.get("data"));
            return store.add("reports", report);
        });
    }
}
