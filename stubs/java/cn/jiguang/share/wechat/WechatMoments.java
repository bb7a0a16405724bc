// Stand-in for the JShare SDK's WechatMoments platform: its name, as passed to JShareInterface.
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
