// Stand-in for the JShare SDK's ShareParams: what a share carries (kept, not sent anywhere).
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {
    private String text;
    private String title;
    private String url;
    private String imageUrl;
    private int shareType;
    private Bitmap imageData;

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    @Override
    public String toString() {
        return "ShareParams{type=" + shareType + ", title=" + title + ", text=" + text + ", url=" + url
                + ", imageUrl=" + imageUrl + ", imageData=" + (imageData != null) + "}";
    }
}
