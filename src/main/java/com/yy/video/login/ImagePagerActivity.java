/*
 * Shows a list of image addresses from the starting intent as full-screen zoomable pages in a
 * pager, with a "current/total" indicator above them. onCreate reads the list and the start page,
 * replaces a missing list or an out-of-range index, then sets up the adapter and a page listener
 * that keeps the indicator in step. The current page is saved when the activity may be recreated,
 * and the view binding is released on destroy. The inner adapter creates each page on demand,
 * loads its image with Glide, and closes the activity when the page is tapped.
 */
package com.yy.video.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.yy.video.R;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Shows the images given by EXTRA_IMAGE_URLS full screen in a pager of zoomable pages, starting
 * at EXTRA_IMAGE_INDEX, with "current/total" in the indicator.
 */
public class ImagePagerActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    @BindView(R.id.indicator)
    TextView indicator;
    @BindView(R.id.pager)
    HackyViewPager pager;

    private Unbinder unbinder;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        unbinder = ButterKnife.bind(this);

        // A missing extra becomes an empty list, so getCount and showIndicator need no null
        // checks; the pager then has no pages.
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // A restored page takes precedence over the intent's index, so rotating the screen keeps
        // the page the user was on; onSaveInstanceState writes it under the same key.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(EXTRA_IMAGE_INDEX, index);
        }
        // An index past the list falls back to the first page, e.g. 5 with three images. Any index
        // on an empty list also becomes 0.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        pager.setCurrentItem(index);
        // Also called directly because setCurrentItem reports no page selection for a page that is
        // already current, such as index 0.
        showIndicator(index);
    }

    private void showIndicator(int position) {
        if (urls.isEmpty()) {
            indicator.setText("");
            return;
        }
        // The position is shown one-based, e.g. position 2 of five images gives "3/5".
        indicator.setText((position + 1) + "/" + urls.size());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the intent's key, so onCreate reads it back as the start page.
        outState.putInt(EXTRA_IMAGE_INDEX, pager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page is its own key, because instantiateItem returns the PhotoView it added.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.enable();
            // A tap on an image closes the viewer.
            photoView.setOnClickListener(v -> finish());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is added to the container before loading starts. Glide.with(activity) ties
            // the request to the activity's lifecycle.
            Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the PhotoView that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
