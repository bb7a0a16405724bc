package com.yy.video.ui;

/**
 * Shows a video's full version, or a news or review article, as the web page given in the extra
 * "data".
 */
public class VideoH5Activity extends WebActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("data");
    }
}
