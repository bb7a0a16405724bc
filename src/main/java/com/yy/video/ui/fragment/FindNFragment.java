/*
 * Hosts two tabs, news and film critiques, in a ViewPager under a pair of radio buttons, and keeps
 * the two in step. Choosing a button moves the pager and enlarges and bolds that button's label.
 * Swiping the pager checks the matching button, which runs the same styling. Views are bound with
 * ButterKnife in onCreateView and released in onDestroyView.
 */
package com.yy.video.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.library.utils.MyPagerAdapter;
import com.yy.video.R;
import com.yy.video.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页
 *
 */
public class FindNFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.rb_news)
    RadioButton rbNews;
    @BindView(R.id.rb_comment)
    RadioButton rbComment;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_find_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViewPager();
        initView();
        return view;
    }

    private void initViewPager() {
        // This order fixes the page indexes used below: 0 is NewsFragment and 1 is
        // FilmCriticsFragment.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new NewsFragment());
        fragmentList.add(new FilmCriticsFragment());
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    private void initView() {
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_news:
                    // setTextSize(float) uses sp units, so the selected label is 24sp and the
                    // other 16sp. Fake bold toggles a bold look on the text paint.
                    rbNews.setTextSize(24);
                    rbNews.getPaint().setFakeBoldText(true);
                    rbComment.setTextSize(16);
                    rbComment.getPaint().setFakeBoldText(false);
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.rb_comment:
                    rbComment.setTextSize(24);
                    rbComment.getPaint().setFakeBoldText(true);
                    rbNews.setTextSize(16);
                    rbNews.getPaint().setFakeBoldText(false);
                    viewPager.setCurrentItem(1);
                    break;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // check() fires the checked-change listener above, so a swipe also restyles the
                // labels. That listener's setCurrentItem then targets the page already shown.
                if (position == 0) {
                    mRadioGroup.check(R.id.rb_news);
                } else if (position == 1) {
                    mRadioGroup.check(R.id.rb_comment);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null once the view is destroyed.
        unbinder.unbind();
    }
}
