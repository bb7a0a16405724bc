// Stand-in for the JShare SDK's QZone platform: its name, as passed to JShareInterface.
package cn.jiguang.share.qqmodel;

public class QZone {
    public static final String Name = "QZone";
}
