/*
 * Posts a fallback timer and asks the backend for a welcome picture. Whichever comes first, the
 * answer or the timer, decides what happens next. goNext is the single exit: it cancels pending
 * callbacks, clears the first-open flag, and starts the guide or the main tabs.
 */
package com.yy.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.bean.AdvertisementBean;
import com.yy.video.module.home.contract.HomeContract;
import com.yy.video.module.home.presenter.HomePresenter;
import com.yy.video.utils.StorageUtil;

/**
 * The launcher: shows the welcome picture when the backend has one, then opens the guide on the
 * first run and the main tabs afterwards.
 */
public class SplashActivity extends BaseActivity implements HomeContract.View {
    /**
     * How long the welcome picture stays, and the longest wait for the backend's answer.
     */
    private static final long PICTURE_TIME = 2000;
    /**
     * The fallback delay, used before any answer arrives.
     */
    private static final long WAIT_TIME = 3000;

    private ImageView mImageWelcome;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setTransparentStatusBar();
        mImageWelcome = findViewById(R.id.image_welcome);

        // Reported before the first-open flag is cleared: the report carries it.
        StatisticsDataUtil.launchApp(null, null, null);
        // The timer is posted before the request, so a slow or lost answer still leaves the splash
        // after 3 s.
        mHandler.postDelayed(this::goNext, WAIT_TIME);
        new HomePresenter(this).requestAdvertisementPicture();
    }

    @Override
    public void onSuccess(int requestType, Object data) {
        String url = data instanceof AdvertisementBean ? pictureUrl((AdvertisementBean) data) : null;
        // Another request type, or an answer with no usable picture, leaves at once instead of
        // waiting for the timer.
        if (requestType != HomePresenter.START_ADVERTISEMENT || TextUtils.isEmpty(url)) {
            goNext();
            return;
        }
        // The timer may already have run goNext, so nothing is loaded into a finishing activity.
        if (isFinishing()) {
            return;
        }
        // Cancelling the fallback gives the picture its full 2 s from this point.
        mHandler.removeCallbacksAndMessages(null);
        Glide.with(this).load(url).into(mImageWelcome);
        StatisticsDataUtil.operatePageOpenad(this, 17, ((AdvertisementBean) data).getId());
        mHandler.postDelayed(this::goNext, PICTURE_TIME);
    }

    @Override
    public void onFailure(int requestType) {
        goNext();
    }

    /**
     * The picture made for the screen's aspect ratio (16:9 to 20:9), else the plain one.
     */
    private String pictureUrl(AdvertisementBean bean) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The ratio is the long side over the short side, scaled to 9. For 1080×2340 it is 9 ×
        // 2340 / 1080 = 19.5, which picks getUrl1959. For 1080×1920 it is 16.0, which picks
        // getUrl169. Math.max(1, …) keeps a zero-sized display from dividing by zero.
        float ratio = 9f * Math.max(dm.widthPixels, dm.heightPixels)
                / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        String url = ratio < 16.5f ? bean.getUrl169() : ratio < 17.5f ? bean.getUrl179()
                : ratio < 18.75f ? bean.getUrl189() : ratio < 19.75f ? bean.getUrl1959() : bean.getUrl209();
        return TextUtils.isEmpty(url) ? bean.getUrl() : url;
    }

    private void goNext() {
        // The picture timer and a late answer can both call this. The finishing check lets only
        // the first one start an activity.
        if (isFinishing()) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        // The flag is read and cleared only here, after the launch report in onCreate.
        boolean firstOpen = StorageUtil.isFirstOpen();
        if (firstOpen) {
            StorageUtil.setFirstOpen(false);
        }
        startActivity(new Intent(this, firstOpen ? GuideActivity.class : MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops pending timers so goNext never fires after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
