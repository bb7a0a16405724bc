// Stand-in for the Meicam SDK's NvsVideoFx: an effect attached to one video clip.
package com.meicam.sdk;

public class NvsVideoFx extends NvsFx {
    NvsVideoFx(String builtinName, String packageId) {
        super(builtinName, packageId);
    }

    public String getBuiltinVideoFxName() {
        return builtinName();
    }

    NvsVideoFx copy() {
        NvsVideoFx fx = new NvsVideoFx(mBuiltinName, mPackageId);
        fx.copyParamsFrom(this);
        return fx;
    }
}
