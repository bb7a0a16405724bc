// Stand-in for the JShare SDK's BaseResponseInfo: the data an AuthListener receives.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    public String getOriginData() {
        return originData;
    }

    @Override
    public String toString() {
        return originData;
    }
}
