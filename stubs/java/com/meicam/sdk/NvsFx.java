// Stand-in for the Meicam SDK's effect base class: an effect is a built-in one, known by its name,
// or one from an installed package, known by the package id. The stand-in renders nothing; it
// keeps the parameters the app sets.
package com.meicam.sdk;

import java.util.HashMap;

public abstract class NvsFx {
    final String mBuiltinName;
    final String mPackageId;
    float mFilterIntensity = 1f;
    final HashMap<String, Object> mParams = new HashMap<>();

    NvsFx(String builtinName, String packageId) {
        mBuiltinName = builtinName;
        mPackageId = packageId;
    }

    /** The built-in name, or "" for a packaged effect. */
    String builtinName() {
        return mBuiltinName != null ? mBuiltinName : "";
    }

    public NvsFxDescription getDescription() {
        return new NvsFxDescription(mBuiltinName != null ? mBuiltinName : mPackageId);
    }

    public void setFilterIntensity(float intensity) {
        mFilterIntensity = intensity;
    }

    public void setFloatVal(String name, double value) {
        mParams.put(name, value);
    }

    public void setStringVal(String name, String value) {
        mParams.put(name, value);
    }

    public void setMenuVal(String name, String value) {
        mParams.put(name, value);
    }

    void copyParamsFrom(NvsFx other) {
        mFilterIntensity = other.mFilterIntensity;
        mParams.putAll(other.mParams);
    }
}
