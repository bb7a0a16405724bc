/*
 * Draws a music-cut strip of rounded vertical bars with varied heights. On the first measure with
 * a positive width it renders two bitmaps as wide as the display: one with grey bars and one with
 * gradient-coloured bars. onDraw shows the coloured bitmap alone when type is non-zero. Otherwise
 * it draws the grey bitmap and overlays the slice of the coloured bitmap that starts at start_w
 * and is srcW pixels wide. setSrcW_NOInvalidate changes the slice without asking for a redraw.
 */
package com.yy.video.view.douyin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.app.library.utils.ScreenUtils;

public class CustomCutMusicItemView extends View {

    private static final String TAG = "CustomCutMusicItemView";

    /**
     * 线条区域高度
     */
    int height = 55;
    /**
     * 对应高度占宽度的占比数组对应index
     */
    double[] diffWidth = {1, 0.6, 0.8, 0.6, 0.4, 0.5, 0.5, 0.3, 0.5, 1, 0.6, 0.7, 0.6, 0.5, 0.6, 0.6, 0.4};
    /**
     * 上部间距控制占比
     */
    double[] topArray = {0.0, 0.2, 0.1, 0.3, 0.1, 0.2, 0.1, 0.4, 0.2, 0.0, 0.3, 0.2, 0.4, 0.05, 0.15, 0.1, 0.4};

    /*配置矩阵*/
    float margin;
    float viewWidth;
    int width;
    int defaultY_T = 10;
    int totalHeight;
    int defaultY_B = 5;

    /*最终宽度*/
    int srcW = 0;
    int start_w = 0;

    float totalWidth;
    float startX, startY, stopX, stopY;

    /**
     * 线宽和间距（dp）
     */
    float percentW = 4;
    float percentM = 3;
    /**
     * paintShape 画线条
     */
    Paint paintShape;

    /*  画板和画笔  */
    private Paint mPaint;
    private Bitmap newDstBmp;
    private Bitmap clipBitmap;

    /**
     * 0 有选中的状态，背景线没有颜色
     * 1 无选中的状态，背景线有颜色
     */
    int type = 0;
    private Bitmap dstBmp = null;
    // 线条彩色
    int[] colors = {0xff6248f3,
            0xffa43ef7,
            0xfff332ff,
    };

    int leftMargin = ScreenUtils.dp2px(getContext(), 0);


    public CustomCutMusicItemView(Context context) {
        super(context);
        initPaint();

    }


    public CustomCutMusicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    public int getItemWidth() {
        return width;
    }

    private void initPaint() {
        margin = ScreenUtils.dp2px(getContext(), percentW);
        viewWidth = ScreenUtils.dp2px(getContext(), percentW);
        // Bar pitch times the 17 pattern entries, tripled; if dp2px gives 8 px for 4 dp, this is
        // (int)(17 * 16) * 3 = 816.
        width = (int)(diffWidth.length * (margin + viewWidth)) * 3;
        // Converts the dp value in place, so initPaint must run only once per instance; a second
        // call would scale pixel values again.
        height = ScreenUtils.dp2px(getContext(), height);
        defaultY_T = ScreenUtils.dp2px(getContext(), defaultY_T);
        defaultY_B = ScreenUtils.dp2px(getContext(), defaultY_B);
        // Line area plus top and bottom padding; used as both the measured height and the bitmap
        // height.
        totalHeight = height + defaultY_T + defaultY_B;

        mPaint = new Paint();
        /*线*/
        paintShape = new Paint();
        // 线条没彩色
        paintShape.setColor(0xffC9C9CB);
        paintShape.setStyle(Paint.Style.FILL_AND_STROKE);
        paintShape.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();

    }

    public void setStart_w(int start_w) {
        this.start_w = start_w;
        invalidate();
    }

    public void setSrcW(int w) {
        this.srcW = w;
        invalidate();
    }

    public void setSrcW_NOInvalidate(int w) {
        this.srcW = w;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /** 画图  **/
        if (type == 0) {
            /*有选中的效果*/
            canvas.drawBitmap(dstBmp, 0, 0, mPaint);
            // A zero srcW draws no overlay, and the slice must fit inside the bitmap; with width
            // 1080, start_w 900 and srcW 200 the end is 1100, so nothing coloured is drawn.
            if (srcW != 0 && start_w + srcW <= newDstBmp.getWidth()) {
                /*在选中范围内叠加彩色线条*/
                clipBitmap = Bitmap.createBitmap(newDstBmp, start_w, 0, srcW, totalHeight);
                canvas.drawBitmap(clipBitmap, start_w, 0, mPaint);
            }
        } else {
            /*无选中的效果，直接画底*/
            canvas.drawBitmap(newDstBmp, 0, 0, mPaint);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The measured width ignores widthMeasureSpec and always takes the full display width.
        int mTotalWidth = getScreenWidth();

        setMeasuredDimension(mTotalWidth, totalHeight);
        /*设置线宽*/
        paintShape.setStrokeWidth(viewWidth);

        // The bitmaps are built once and reused on later measures. The grey one must be made
        // first, because building the coloured one leaves a shader set on paintShape.
        if (mTotalWidth > 0 && (dstBmp == null || newDstBmp == null)) {
            dstBmp = makeDst(mTotalWidth, totalHeight, 0);
            newDstBmp = makeDst(mTotalWidth, totalHeight, 1);
        }
    }


    /**
     * 定义一个桥接绘制函数，分别在Dst 和 Src两种情况下绘制出对应的图像
     *
     * @param mTotalWidth  图像宽度
     * @param mTotalHeight 图像高度
     * @param i            0 灰色线条，1 彩色线条
     */
    Bitmap makeDst(int mTotalWidth, int mTotalHeight, int i) {
        Bitmap bm = Bitmap.createBitmap(mTotalWidth, mTotalHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bm);
        // Bar count is the width divided by the pitch truncated to int; 1080 / 16 gives 67 bars.
        int total = mTotalWidth / (int)(margin + viewWidth);

        for (int j = 0; j < total; j++) {
            /*这条线到左边对应的距离*/
            totalWidth = margin * j + viewWidth * (j + 1);
            /*这条线y-->top*/
            float top = defaultY_T + (float)(topArray[j % topArray.length] * height);
            /*线长*/
            float diff = (float)(diffWidth[j % diffWidth.length] * height);
            startX = totalWidth - viewWidth / 2 + leftMargin;
            startY = top;
            stopX = totalWidth - viewWidth / 2 + leftMargin;
            stopY = top + diff;

            if (i == 1) {/*改成有颜色的*/
                // The gradient spans only this bar's own start and stop points, so every bar runs
                // through all three colours whatever its length. The opaque white colour keeps the
                // shader's colours at full alpha.
                Shader mShader = new LinearGradient(startX, startY, stopX, stopY, colors, null,
                        Shader.TileMode.MIRROR);// 一个材质,打造出一个线性梯度沿著一条线。
                paintShape.setShader(mShader);
                paintShape.setColor(0xffffffff);
            }
            /*画线*/
            canvas.drawLine(startX, startY, stopX, stopY, paintShape);
        }
        return bm;
    }


    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        //通过WindowManager获取
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


}
