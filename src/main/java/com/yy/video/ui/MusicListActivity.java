/*
 * Shows music categories as swipeable pages, each a MusicSingleListFragment, under a scrollable
 * tab strip. onCreate looks up the header views, then asks RecordPresenter for the category list.
 * When onSuccess receives that list, it prepends a "收藏" entry and then builds the tab navigator
 * and the pages in that order, so tab and page indices match. The search icon opens
 * SearchMusicActivity and forwards the "fromInterface" extra this screen received. Failures are
 * ignored, which leaves the pager empty.
 */
package com.yy.video.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.utils.MyPagerAdapter;
import com.yy.video.AppManager;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.module.record.bean.MusicCategoryBean;
import com.yy.video.module.record.contract.RecordContract;
import com.yy.video.module.record.presenter.RecordPresenter;
import com.yy.video.ui.fragment.video.MusicSingleListFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MusicListActivity extends BaseActivity implements View.OnClickListener, RecordContract.View {
    /**
     * Bundle key that is always set to true when search is opened from this screen.
     */
    public static final String KEY_IS_FROM_VIDEO_EDIT = "key_is_from_video_edit";
    private ImageView imgBack;
    private ImageView imgRight;
    private TextView textTitle;
    private RecordPresenter presenter;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Created in initMagicIndicator, so it stays null until the category list arrives; the title
     * click handlers that use it exist only after that.
     */
    FragmentContainerHelper fragmentContainerHelper = null;
    /**
     * Holds the presenter's result with the collection entry prepended. It feeds both the tab
     * titles and the page arguments, which keeps their indices aligned.
     */
    private List<MusicCategoryBean> list;
    private List<Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_list);
        setStatusBarColor(R.color.bg_black);
        initView();
        // initView must run first because initData sets text and images on the views it looks up.
        initData();
    }

    private void initData() {
        textTitle.setText("音乐列表");
        imgRight.setImageResource(R.drawable.icon_search);
        imgRight.setVisibility(View.VISIBLE);
        fragments = new ArrayList<>();
        presenter = new RecordPresenter(this);
        // Tabs and pages are built only when onSuccess receives MUSIC_TYPE_LIST with a non-empty
        // list.
        presenter.getMusicTypeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // If the extra was not passed, getStringExtra returns null and null is forwarded.
                Intent intent = getIntent();
                String fromInterface = intent.getStringExtra("fromInterface");//接受上个界面传的参
                Bundle bundle=new Bundle();
                bundle.putBoolean(KEY_IS_FROM_VIDEO_EDIT,true);
                bundle.putString("fromInterface",fromInterface);
                AppManager.getInstance().jumpActivity(this, SearchMusicActivity.class,bundle);
                break;
        }
    }

    private void initView() {
        imgBack = findViewById(R.id.img_back);
        imgRight = findViewById(R.id.img_right);
        textTitle = findViewById(R.id.text_title);
        imgBack.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
    }

    private void initMagicIndicator(final List<MusicCategoryBean> list) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own width and the strip scrolls instead of
        // splitting the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setSelectedColor(Color.parseColor("#E9E9EB"));
                titleView.setNormalColor(Color.parseColor("#9F9FB5"));
                titleView.setTextSize(15);
                // Titles are requested only for indices below getCount, so this get stays in
                // range.
                titleView.setText(list.get(index).getName());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The helper moves the indicator, and setCurrentItem switches the page
                        // that the indicator is bound to.
                        fragmentContainerHelper.handlePageSelected(index);
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(dp2px(3));
                indicator.setLineWidth(dp2px(20));
                indicator.setColors(Color.parseColor("#FFBB17"));
                indicator.setRoundRadius(dp2px(2));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == RecordPresenter.MUSIC_TYPE_LIST) {
            // Unchecked cast: the presenter must deliver a List<MusicCategoryBean> for this
            // request code, or the cast fails.
            list = (List<MusicCategoryBean>) data;
            // A null or empty result returns before any tabs or pages are built.
            if (list==null||list.size()==0){
                return;
            }
            // The collection entry has a name but no id set. Its page is marked by is_collect_list
            // rather than by a category id.
            MusicCategoryBean temp=new MusicCategoryBean();
            temp.setName("收藏");
            // For example, categories [A, B] become [收藏, A, B], so A moves to tab 1.
            list.add(0,temp);
            initMagicIndicator(list);
            // The size includes the prepended entry: two server categories give three pages.
            initViewPager(list.size());
        }
    }

    private void initViewPager(int size) {
        for (int index = 0; index < size; index++) {
            MusicSingleListFragment f = new MusicSingleListFragment();
            Bundle bundle = new Bundle();
            // A null entry gets an empty bundle, with no typeId or type_music.
            if (list.get(index)!=null){
                if (index == 0) { // 第一个特殊处理，为收藏列表
                    bundle.putBoolean("is_collect_list", true);
                }
                bundle.putString("typeId", list.get(index).getId());
                // Every page receives the same type_music value, 21.
                bundle.putInt("type_music", 21);
            }
            f.setArguments(bundle);
            fragments.add(f);
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // A page stays alive while it is within ten positions of the current one, so with eleven
        // or fewer pages none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(10);
        // Bound after setAdapter, so the indicator follows swipes over the pages that now exist.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Opens on the first server category, not the collection page. Index 1 always exists
        // because the list holds at least one category plus the collection entry.
        viewPager.setCurrentItem(1);
    }

    /**
     * A failed category request leaves only the header on screen.
     */
    @Override
    public void onFailure(int requestCode) {

    }
}
