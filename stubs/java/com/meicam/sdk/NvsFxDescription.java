// Stand-in for the Meicam SDK's NvsFxDescription: describes an effect; here only its name.
package com.meicam.sdk;

public class NvsFxDescription {
    private final String mName;

    NvsFxDescription(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
