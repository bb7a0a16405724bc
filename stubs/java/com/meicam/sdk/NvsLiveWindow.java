// Stand-in for the Meicam SDK's NvsLiveWindow, the view the engine draws the camera preview or a
// timeline into. Nothing is rendered here: it is a plain View that keeps its fill mode.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NvsLiveWindow extends View {
    private int mFillMode;

    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFillMode(int fillMode) {
        mFillMode = fillMode;
    }
}
