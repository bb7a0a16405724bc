/*
 * A FrameLayout that hands every touch event to a RecordListener and consumes all of them itself.
 */
package com.yy.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class RecordButton extends FrameLayout {
    private static final String TAG = "RecordButton";
    private  RecordListener mRecordListener;
    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setRecordListener(RecordListener listener){
        mRecordListener = listener;
    }
    public interface RecordListener{
        public void onTouch(MotionEvent event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A listener must be set before the first touch, or this call throws. Returning true marks
        // every event as handled, so children never receive touches.
        mRecordListener.onTouch(event);
        return  true;
    }
}
