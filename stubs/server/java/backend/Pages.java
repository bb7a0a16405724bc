package backend;

/** The web pages the app opens on the backend: the user agreement. */
class Pages {

    static void register(Backend backend) {
        backend.on("yipai", req -> new Backend.Html("<html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h3>用户协议</h3><p>使用本应用即表示您同意遵守本协议。请勿上传违法或侵权的内容；"
                + "我们仅为提供服务而处理您的手机号、昵称和头像等信息。</p></body></html>"));
    }
}
