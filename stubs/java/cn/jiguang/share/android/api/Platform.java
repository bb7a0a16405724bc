// Stand-in for the JShare SDK's Platform (cn.jiguang.share.android.api): the sharing or sign-in
// platform handed to the listeners. The action codes are this stand-in's own, except
// ACTION_AUTHORIZING = 1, which the app's listeners test for.
package cn.jiguang.share.android.api;

public class Platform {
    public static final int SHARE_WEBPAGE = 3;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_REMOVE_AUTHORIZING = 7;
    public static final int ACTION_SHARE = 9;

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
