// Stand-in for XBanner 1.x (com.stx.xhb.xbanner): a ViewPager of pages inflated from one layout, one
// per model, each loaded by the XBannerAdapter; page clicks, page changes and timed auto play.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike XBanner, the stub does not pause auto play while the banner is being touched.
 */
public class XBanner extends FrameLayout {

    private static final long AUTO_PLAY_INTERVAL = 5000;

    private final ViewPager mViewPager;
    private int mLayoutResId;
    private List<?> mModels = new ArrayList<>();
    private boolean mAutoPlayAble = true;
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mModels.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mModels.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
    }

    /** Shows one page per model, inflated from layoutResId; the tips are not shown. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        mLayoutResId = layoutResId;
        mModels = models == null ? new ArrayList<>() : models;
        mViewPager.setAdapter(new BannerPagerAdapter());
        startAutoPlay();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        mViewPager.addOnPageChangeListener(listener);
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (mAutoPlayAble) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Object model = mModels.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(mLayoutResId, container, false);
            page.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(XBanner.this, model, v, position);
                }
            });
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, model, page, position);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
