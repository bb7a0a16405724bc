/*
 * Starts the app through Tinker, which loads SampleApplicationLike by name after its loader runs,
 * and keeps a static handle to this instance.
 */
package com.yy.video;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {


    private static SampleApplication instance ;

    public SampleApplication() {
        super(7, "com.yy.video.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
        this.instance = this ;
    }

    public static SampleApplication getApp(){
        return instance ;
    }
}
