/*
 * Seek bar whose thumb is a rendered layout showing the current progress as seconds, and which
 * draws a flag image and dot at each marked progress value. drawMarkPoint stores the current
 * progress, removeLastMarkPoint drops the newest mark, and onDraw redraws the thumb and every mark
 * from that list on each pass. Progress counts tenths of a second: the thumb shows progress / 10,
 * and getMarkPoints reports each mark times 100, i.e. in milliseconds.
 */
package com.yy.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.yy.video.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MarkPointSeekBar extends AppCompatSeekBar {

    private Paint paint = null;
    private Bitmap bitmap = null;
    /**
     * Vertical offset of flag images from the bar's centre line, 15dp above it.
     */
    private int top;
    /**
     * Assumed pixel length of the track, screen width minus 37dp, set once in init.
     */
    private int length = 0;
    /**
     * Marked progress values in the order they were added, without duplicates.
     */
    private List<Integer> list = null;
   private int flagImgWidth = 0;

    public MarkPointSeekBar(Context context) {

        super(context);
        init();
    }

    public MarkPointSeekBar(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    public MarkPointSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        list = new ArrayList<>();
        top = -dp2px(15);
        flagImgWidth = dp2px(11);
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp2px(3));
        paint.setAntiAlias(true); //锯齿
        length = getScreenWidth() - dp2px(37);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_time_point); //获取图片

        if (Build.VERSION.SDK_INT >= 21) {
            // Keeps the track drawn continuously under the thumb instead of leaving a gap around
            // it.
            setSplitTrack(false); //去除bar 中的空隙
        }
    }

    /**
     * 获取标记点值
     */
    public int[] getMarkPoints() {

        int[] markpoints = null;

        // Returns null, not an empty array, when there are no marks.
        if(list != null && list.size() > 0) {
            markpoints = new int[list.size()];
            for(int i=0; i<list.size(); i++) {
                // E.g. a mark at progress 25 (2.5 s) is reported as 2500.
                markpoints[i] = list.get(i) *100;
            }
        }
        return markpoints;
    }

    /**
     * 绘制 thumb
     */
    private void drawThumb() {

        // The cursor layout is inflated and rendered to a bitmap on each call, so the thumb text
        // follows the progress at every redraw.
        View thumb = LayoutInflater.from(getContext()).inflate(R.layout.layout_cursor, null);
        //修改滑动时长
        TextView text = thumb.findViewById(R.id.text_time);
        // Progress 25 shows as "2.5s", with the decimal separator of the default locale.
        text.setText(String.format(Locale.getDefault(), "%.1fs", getProgress()/ 10f));

        setThumb(bitmap2Drawable(convertViewToBitmap(thumb)));
    }

    /**
     * Bitmap 转 Drawable
     */
    private Drawable bitmap2Drawable(final Bitmap bitmap) {
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * view 转 bitmap
     */
    private  Bitmap convertViewToBitmap(View view){
        // Unspecified specs let the view take its natural size before it is laid out and its
        // drawing cache read.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // After this shift y = 0 is the vertical centre, so flags draw above it at top and dots
        // sit on the centre line.
        canvas.translate(0, getHeight() / 2);
        drawThumb();
        //绘制标记点图片
        for (int i = 0, size = list.size(); i < size; i++) {
            int leftDistance = getLeftDistance(list.get(i));
            canvas.drawBitmap(bitmap, leftDistance, top, paint);

            paint.setColor(Color.parseColor("#6248F3"));
            // The dot sits at the flag's horizontal centre, sized by the 3dp stroke width.
            canvas.drawPoint(leftDistance + flagImgWidth / 2, 0, paint); //绘制标记点
        }
    }

    /**
     * 获取 标记点距离左边的距离
     */
    private int getLeftDistance(int progress) {

        int nearby = 0;
        // The position from progress is nudged by range: -2dp up to 60, -1dp up to 125, none from
        // 126 to 189, +1dp from 190 to 259, +2dp from 260.
        if (progress <= 60) {
            nearby = -dp2px(2);
        } else if (progress > 60 && progress <= 125) {
            nearby = -dp2px(1);
        } else if (progress >= 190 && progress < 260) {
            nearby =  dp2px(1);
        } else if (progress >= 260) {
            nearby = dp2px(2);
        }

        // Example: on a 1080 px screen at density 3, length is 969, 19dp is 57 and half the flag
        // is 16; with max 300 and progress 150 the result is 57 - 16 + 484 + 0 = 525.
        return  dp2px(19) - flagImgWidth / 2 + (int)(((progress * 1.0f) / getMax()) * length) + nearby;
    }

    /**
     * 判断坐标点是否已经存在
     */
    public boolean isContainPoint(int point) {

        return list.contains(point);
    }

    /**
     * 标记点标记
     */
    public void drawMarkPoint() {

        // Progress 0 is never marked, and an already marked value only triggers a redraw.
        if(getProgress() >= 1 && getProgress() <= getMax()) {
            if(!list.contains(getProgress())) {
                list.add(getProgress());
            }
            invalidate();
        }
    }

    public boolean canRepeal() {
        return list != null && list.size() >0;
    }

    /**
     * 撤销一个标记点
     */
    public void removeLastMarkPoint() {

        if (list != null && list.size() > 0) {
            // Drops the most recently added mark, since the list keeps insertion order.
            list.remove(list.size() - 1);
            invalidate();
        }
    }

    /**
     * 转换 dp -> px
     */
    private int dp2px(float dpValue) {

        // Truncates, e.g. 11dp at density 2.75 gives 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     *  获取屏幕的宽度
     */
    private int getScreenWidth() {

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels; //获取屏幕分辨率宽度
    }
}
