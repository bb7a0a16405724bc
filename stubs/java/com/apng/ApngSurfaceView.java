// Stand-in for com.apng's ApngSurfaceView: a SurfaceView that, given an APNG, shows its first
// frame (the PNG's default image) centred at the requested share of the view's width. It doesn't
// animate.
package com.apng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.apng.entity.AnimParams;

public class ApngSurfaceView extends SurfaceView {
    private AnimParams mParams;

    public ApngSurfaceView(Context context) {
        this(context, null);
    }

    public ApngSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Above a video surface behind it, and see-through around the frame.
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                drawFirstFrame();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                drawFirstFrame();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    public void addApngForPlay(AnimParams params) {
        mParams = params;
        drawFirstFrame();
    }

    private void drawFirstFrame() {
        SurfaceHolder holder = getHolder();
        if (mParams == null || mParams.imagePath == null || !holder.getSurface().isValid()) {
            return;
        }
        Bitmap frame = BitmapFactory.decodeFile(mParams.imagePath);
        if (frame == null) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // A percent of 0 or less draws at full width; align, isHasBackground and loopCount are
        // never read, so the frame is always centred and drawn once rather than played loopCount
        // times.
        float share = mParams.percent > 0 ? mParams.percent : 1f;
        float width = getWidth() * share;
        float height = width * frame.getHeight() / frame.getWidth();
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        canvas.drawBitmap(frame, null, new RectF(left, top, left + width, top + height), null);
        holder.unlockCanvasAndPost(canvas);
    }
}
