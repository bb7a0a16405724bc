// Stand-in for the Meicam SDK's NvsCaptureVideoFx: an effect applied to the camera picture while
// capturing (beauty, face shaping, filters).
package com.meicam.sdk;

public class NvsCaptureVideoFx extends NvsFx {
    NvsCaptureVideoFx(String builtinName, String packageId) {
        super(builtinName, packageId);
    }

    public String getBuiltinCaptureVideoFxName() {
        return builtinName();
    }
}
