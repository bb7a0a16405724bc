/*
 * Groups the three lists one find page shows: banners, recommended users and topics. The getters
 * return the stored list objects themselves, not copies.
 */
package com.yy.video.bean;

import com.yy.video.module.find.bean.BannerBean;
import com.yy.video.module.find.bean.TopicResult;
import com.yy.video.module.home.bean.RecommendUserBean;

import java.util.List;

public class FindBean {
    private List<BannerBean> bannerList;
    private List<RecommendUserBean> userList;
    private List<TopicResult.TopicBean> topicList;
    /**
     * Returns the same list that was set, so changes made through it also change this bean; it is
     * null until set.
     */
    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RecommendUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<RecommendUserBean> userList) {
        this.userList = userList;
    }

    /**
     * Elements use the nested TopicBean type from TopicResult.
     */
    public List<TopicResult.TopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicResult.TopicBean> topicList) {
        this.topicList = topicList;
    }

}
