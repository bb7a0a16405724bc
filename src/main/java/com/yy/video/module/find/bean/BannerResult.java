/*
 * The find tab's banner list, read as BannerBean rows.
 */
package com.yy.video.module.find.bean;

import java.util.List;

public class BannerResult {

    private List<BannerBean> banners;

    public List<BannerBean> getBanners() {
        return banners;
    }
}
