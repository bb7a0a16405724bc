/*
 * Draws a thin horizontal line across the screen width with a Bezier dip in the middle. The line
 * is drawn first in faint translucent white, then in solid white up to a fraction that grows over
 * time. Construction builds the whole path once from sampled points. setProgress sets a target
 * fraction, and a linear ValueAnimator advances the drawn fraction until it passes that target,
 * then pauses until the next setProgress resumes it. Reaching max, or the drawn fraction hitting
 * 1, sends progress back to zero and rebuilds the animator, with listener start and end callbacks
 * at those edges.
 */
package com.yy.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class ProgressView extends View  {
    private static final String TAG = "ProgressView";
    private static final int LINE_WIDTH = 1;//进度条宽度
    private static final int FRAME = 100;
    private ArrayList<PointF> mControlPoints = null;//控制点
    private ArrayList<PointF> mBezierPoints = null;//贝塞尔曲线实际点
    private int mWidth = 0;//View宽
    private int mHeight = 0;//View高
    private Path mPath = null;//Path
    private Paint mPaint = null;//画笔
    private PathMeasure mPathMeasure = null;//测量
    private ValueAnimator mAnimator = null;//执行线条动画
    private float mPercent = 0;//0~1 线条百分比
    private float x1 = 0, y1 = 0;//起点
    private float x4 = 0, y4 = 0;//终点
    private float x5 = 0, y5 = 0;//右侧直线的终点
    private float cx1 = 0, cy1 = 0;//起点控制点
    private float cx2 = 0, cy2 = 0;//终点控制点
    private float cx3 = 0, cy3 = 0;//起点控制点
    private float cx4 = 0, cy4 = 0;//终点控制点
    private int w = 0, h = 0;//屏幕宽度，曲线高度
    private boolean isPause = false;//动画状态
    /**
     * In milliseconds; it is read only when initAnim builds an animator, so a change takes effect
     * after the next rebuild.
     */
    long duration = 10 * 1000;
    private PointF mPoint = null;//绘制辅助点
    private Path mDstPath;//用来接收截取path产生的数据
    int offsetY = 5;
    private long progress = 0;//进度
    long max = 100;//最大值
    /**
     * Zero means the path has not been measured yet; onDraw fills it once.
     */
    private float mLength = 0;//绘制长度
    /**
     * Target fraction progress/max that the animator may reach before it pauses itself.
     */
    private float value = 0;//赋值的百分比
    /**
     * Set whenever progress goes to 0 and cleared by the next positive progress, so start() fires
     * once per run.
     */
    private boolean isFirstStart = false;//是否第一次开始
    /**
     * Raw last value given to setProgress, reset to 0 at max; used for the 95-or-more end check.
     */
    private long mProgress = 0;//上次进度
    public ProgressView(Context context) {
        super(context);
        init();
    }


    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
     @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path never changes after construction, so its length is measured only once.
        if (mLength == 0) {
            mPathMeasure.setPath(mPath, false);
            mLength = mPathMeasure.getLength();
        }
        //透明
        mPaint.setColor(Color.parseColor("#19FFFFFF"));
        //截取path
        drawLine(canvas, 1);
        //白色
        mPaint.setColor(Color.WHITE);
         Log.d(TAG, "onDraw: mPercent="+mPercent);
        //截取path
        drawLine(canvas,  mPercent);
        // The animator only reaches exactly 1 when the target is 1, i.e. progress hit max;
        // setProgress(0) then rebuilds the animator from zero.
        if(mPercent ==1){
            Log.d(TAG, "onAnimationUpdate: mPercent=1.0F" );
            setProgress(0);
        }
    }

        /**
     * 截取Path
     * @param canvas
     * @param percent
     */
    private void drawLine(Canvas canvas, float percent) {

        //接受segment数据
        float len=mLength*percent;
        // Copies the first len pixels of the path into mDstPath, e.g. mLength 1200 and percent
        // 0.25 gives the first 300 px.
        mPathMeasure.getSegment(0, len, mDstPath, true);
        canvas.drawPath(mDstPath, mPaint);
        // Without the reset, the next call would append its segment onto this one.
        mDstPath.reset();
        mDstPath.lineTo(0, 0);
    }
    public void setDuration(long durati){
        duration = durati;
        if(durati<0){
            Log.d("===============", "setDuration: duration < 0");
        }
    }

     public void setMax(long max){
        this.max = max;
    }
     public long getMax(){
        return max;
    }
   /**
    * A fresh animator runs 0 to 1 linearly; with a duration of 0 or less, ValueAnimator's default
    * duration applies.
    */
   private void initAnim() {
        mAnimator = ValueAnimator.ofFloat(0, 1);
        if(duration > 0 ){
            mAnimator.setDuration(duration);
        }else{
            Log.d("====", "initAnim: duration="+duration);
        }

        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Set by the public pause(), so updates are ignored while the user has paused.
                if(isPause){
                    return;
                }
                mPercent = (float) animation.getAnimatedValue(); //0~1
                Log.d(TAG, "onAnimationUpdate: mPercent="+mPercent+",value="+value);
                // With value 0.4 and a 10 s duration, drawing stops after about 4 s. pause(false)
                // halts the animator but leaves isPause false, so the next setProgress resumes it.
                if(mPercent<=value){
                    invalidate();
                }else{
                    pause(false);
                }
            }
        });
    }
    /**
     * start, resume and pause do nothing until the first setProgress has created the animator.
     */
    public void start(){
        if (mAnimator != null) {
            mAnimator.start();
        }
    }
    public void resume(){
        isPause = false;
        if (mAnimator != null) {
            mAnimator.resume();
        }
    }
    /**
     * Besides halting the animator, this makes setProgress return early until progress is set to 0
     * or resume() is called.
     */
    public void pause(){
        pause(true);
    }
    private void pause(boolean isPause){
        this.isPause = isPause;
        if (mAnimator != null) {
            mAnimator.pause();
        }
    }
    /**
     * 初始化坐标点
     */
    private void initData() {
        // Uses the screen width, not the view width. With w 1080 and density 3: start x 360, end x
        // 720, outer control points at y 10, inner ones at x 405 and 675 and y 197.5.
        w = getResources().getDisplayMetrics().widthPixels;
        h = dp2px(45);

        x1 = w * 6 / 18f;
        y1 = 0 ;

        x4 = w * 12 / 18f;
        y4 = 0;

        x5 = w ;
        y5 = 0;

        cx1 = w * 16 / 36f;
        cy1 = 10;

        cx2 = (w / 2f) - dp2px(45);
        cy2 = (h * 1.5f )-5;

        cx3 = w * 20 / 36f;
        cy3 = 10;

        cx4 = (w / 2f) + dp2px(45);
        cy4 = (h * 1.5f)-5 ;
    }

    /**
     * Control points must exist before buildBezierPoints reads them. The path is then made of a
     * straight left part, the curve and a straight right part.
     */
    private void init() {
        mControlPoints = new ArrayList<>();
        initControlPoints();
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(LINE_WIDTH));
        mPaint.setAntiAlias(true);
        mPath = new Path();
        mPathMeasure = new PathMeasure();
        mDstPath = new Path();
        //起点左侧的直线点
        List<PointF> listLeft = getLeftPoints();
        //贝塞尔曲线上的点
        mBezierPoints = buildBezierPoints();
        //终点右侧的直线点
        List<PointF> listRight = getRightPoints();
        //所有的点
        List<PointF> allPoints = new ArrayList<>();
        allPoints.addAll(listLeft);
        allPoints.addAll(mBezierPoints);
        allPoints.addAll(listRight);
        //将点转为Path
        initPath(allPoints);
    }
    /**
     * 初始化控制点
     */
    private void initControlPoints() {
        initData();
        mControlPoints.add(new PointF(x1, y1));
        mControlPoints.add(new PointF(cx1, cy1));
        mControlPoints.add(new PointF(cx2, cy2));
        mControlPoints.add(new PointF(cx4, cy4));
        mControlPoints.add(new PointF(cx3, cy3));
        mControlPoints.add(new PointF(x4, y4));
    }
    /**
     * 连接坐标(0，0)->(x1,y1)：获取集合
     */
    private List<PointF> getLeftPoints() {
        List<PointF> list = new ArrayList<>();
        // One point per whole pixel from 0 up to but not including (int)x1, e.g. 360 points when
        // x1 is 360; the curve then starts exactly at x1.
        for (int i = 0; i < (int) x1; i++) {
            list.add(new PointF(i, 0));
        }
        return list;
    }
    /**
     * 连接坐标 (x4,y4)->(x5,y5)：获取集合
     */
    public List<PointF> getRightPoints() {
        List<PointF> list = new ArrayList<>();
        for (int i = (int) x4; i < (int) x5; i++) {
            list.add(new PointF(i, 0));
        }
        return list;
    }

    /**
     * 绘制贝塞尔曲线算法
     * 递归----deCasteljau算法：{deCasteljauX()和deCasteljauY()}
     */
    private ArrayList<PointF> buildBezierPoints() {
        ArrayList<PointF> bezierPoints = new ArrayList<>();
        int count = mControlPoints.size();
        //这里控制0-1之间 增量为0.01，可看作绘制100次贝塞尔曲线，可酌情修改精度。
        for (float i = 0; i <= 1; i += 0.01f) {
            float x = deCasteljauX(count - 1, 0, i);
            float y = deCasteljauY(count - 1, 0, i);
            bezierPoints.add(new PointF(x, y));
        }
        return bezierPoints;
    }

    /**
     * n阶贝塞尔X坐标
     * 使用de Casteljau算法递归来逼近得到贝塞尔曲线
     *
     * @param i     总共i + 1条线
     * @param j     第j个x轴
     * @param shift 百分比
     */
    private float deCasteljauX(int i, int j, float shift) {
        // The base case blends two neighbouring control points. Each higher level blends two
        // curves one degree lower, so i must be at least 1. Six control points give degree 5 and
        // 16 base calls per coordinate.
        if (i == 1) return (1 - shift) * mControlPoints.get(j).x + shift * mControlPoints.get(j + 1).x;
        else return (1 - shift) * deCasteljauX(i - 1, j, shift) + shift * deCasteljauX(i - 1, j + 1, shift);
    }

    /**
     * n阶贝塞尔Y坐标
     * 使用de Casteljau算法递归来逼近得到贝塞尔曲线
     *
     * @param i     总共i + 1条线
     * @param j     第j个y轴
     * @param shift 百分比
     */
    private float deCasteljauY(int i, int j, float shift) {
        if (i == 1) return (1 - shift) * mControlPoints.get(j).y + shift * mControlPoints.get(j + 1).y;
        else return (1 - shift) * deCasteljauY(i - 1, j, shift) + shift * deCasteljauY(i - 1, j + 1, shift);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first non-zero measurement is kept; later layout passes do not update it.
        if (mWidth == 0 || mHeight == 0) {
            mWidth = getMeasuredWidth();
            mHeight = getMeasuredHeight();
        }
    }

    /**
     * 将Point装换为Path
     */
    private void initPath(List<PointF> allPoints) {
        if (allPoints == null) {
            return;
        }
        // The first point is a moveTo. The loop then also draws a lineTo to that same point, a
        // zero-length segment.
        if (mPoint == null) {
            mPoint = allPoints.get(0);
            mPath.moveTo(mPoint.x, mPoint.y + offsetY);
        }
        for (int i = 0; i < allPoints.size(); i++) {
            mPoint = allPoints.get(i);
            mPath.lineTo(mPoint.x, mPoint.y + offsetY);
        }
    }

    /**
     * dp转换为像素
     */
    public int dp2px(float value) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The result is truncated, e.g. 45 dp at density 2.625 gives 118.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics);
    }
    public long getProgress(){
        return progress;
    }
    public void setProgress(long mProgress){
        // Dropping to 0 right after a value of 95 or more counts as an end.
        if(mProgress==0&&this.mProgress>=95&&mProgressListener!=null){
            mProgressListener.end();
        }
        this.mProgress = mProgress;
        if(mProgress ==0){
            isFirstStart = true;
            isPause = false;
        }
        if(mProgress>0&&isFirstStart){
            isFirstStart = false;
            if(mProgressListener!=null){
                mProgressListener.start();
            }
        }
        if(isPause){
            return;
        }
        // Clamping changes only the local value; this.mProgress keeps the raw input.
        if(mProgress>max){
            mProgress=max;
        }
        Log.d(TAG, "setProgress: progress="+mProgress);
        // At max the run counts as finished. value becomes 1 so the line completes, and the stored
        // last progress restarts from 0.
        if(mProgress ==max){
            this.mProgress = 0;
            Log.d(TAG, "setProgress: progress=max");
            if(mProgressListener!=null){
                mProgressListener.end();
            }
        }

        this.progress = mProgress;
        // E.g. max 100 and progress 40 give 0.4.
        value = mProgress*1.0f/max;

        // At zero, the old animator is paused, stripped of listeners and dropped, so the rebuilt
        // one starts from 0.
        if(mProgress ==0&&mAnimator!=null){
            mAnimator.pause();
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
        // The first call, or any call after a reset, builds and starts a new animator; otherwise
        // the existing one is resumed toward the new target.
        if(mAnimator==null){
            initAnim();
            start();
        }else{
            resume();
        }
        postInvalidate();

    }
 private ProgressListener mProgressListener;
    public void setProgressListener(ProgressListener listener){
        mProgressListener = listener;
    }
    public interface ProgressListener{
        void start();
        void end();
    }
}
