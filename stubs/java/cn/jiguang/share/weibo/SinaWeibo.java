// Stand-in for the JShare SDK's SinaWeibo platform: its name, as passed to JShareInterface.
package cn.jiguang.share.weibo;

public class SinaWeibo {
    public static final String Name = "SinaWeibo";
}
