/*
 * Hosts the search result screen: a ViewPager whose pages come from SearchResultPagerAdapter, with
 * a MagicIndicator tab strip of four titles above it. newInstance puts the query into the
 * arguments, and onCreateView binds the two view fields through ButterKnife. onViewCreated then
 * installs the pager adapter and builds the indicator, which is tied to the pager so swipes and
 * tab taps stay in step. The view fields exist only between onCreateView and onDestroyView, so
 * setCurrentPage and the title click handlers rely on that window.
 */
package com.yy.video.ui.fragment.find;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.library.utils.ScreenUtils;
import com.orhanobut.logger.Logger;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseFragment;
import com.yy.video.module.find.adapter.SearchResultPagerAdapter;
import com.yy.video.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SearchResultFragment extends BaseFragment {
    /**
     * Arguments key under which newInstance stores the search text.
     */
    private static final String QUERY_CONTENT = "query_content";

    @BindView(R.id.view_pager_search_result)
    ViewPager mViewPagerSearchResult;
    @BindView(R.id.magic_indicator_search_result)
    MagicIndicator mMagicIndicator;
    /**
     * Page positions for setCurrentPage; they line up with the title order in initIndicator, where
     * 0 is the combined tab, 1 users, 2 topics and 3 videos.
     */
    public static final int TAB_USER = 1;
    public static final int TAB_TOPIC = 2;
    public static final int TAB_VIDEO = 3;

    private Unbinder unbinder;

    /**
     * The query goes into the argument Bundle rather than a field, so it is kept when the system
     * recreates the fragment.
     */
    public static SearchResultFragment newInstance(String query) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(QUERY_CONTENT, query);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including re-creation, before any view exists.
        KeyBoardUtils.closeKeyboard(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_search_result, container, false);
        // ButterKnife.bind fills the @BindView fields from this layout and returns the Unbinder
        // that onDestroyView calls; both fields stay null until this line runs.
        unbinder = ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Using the child fragment manager makes the page fragments belong to this fragment, so
        // they are removed along with it.
        mViewPagerSearchResult.setAdapter(
                new SearchResultPagerAdapter(getChildFragmentManager()));
        // Indicator setup reads mViewPagerSearchResult, which is bound and has its adapter by this
        // point.
        initIndicator();
    }

    private void initIndicator() {
        // Tab titles: combined, users, topics, videos. The list size is what getCount reports, so
        // it sets how many titles the navigator draws.
        final List<String> list = new ArrayList<>();
        list.add("综合");
        list.add("用户");
        list.add("话题");
        list.add("视频");

        // requireNonNull throws a NullPointerException here if the fragment is no longer attached
        // to an activity.
        CommonNavigator commonNavigator = new CommonNavigator(Objects.requireNonNull(getActivity()));
        // Adjust mode spreads the titles evenly across the full strip width instead of laying them
        // out as a scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Unselected titles are white at alpha 0xB2 (about 70% opaque) and the selected
                // one is solid white; the title view blends between the two as the pager scrolls.
                simplePagerTitleView.setNormalColor(Color.parseColor("#B2FFFFFF"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setText(list.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                // Tapping a title moves the pager. Only the users tab (index 1) and the videos tab
                // (index 3) report a statistics event, each with its own code; tabs 0 and 2 report
                // nothing.
                simplePagerTitleView.setOnClickListener(v -> {
                    mViewPagerSearchResult.setCurrentItem(index);
                    if (index == 1) {
                        StatisticsDataUtil.operateUser(getContext(), 16, 52, null);
                    } else if (index == 3) {
                        StatisticsDataUtil.operateUser(getContext(), 16, 53, null);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 20dp width set below instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dp2px(Objects.requireNonNull(getActivity()), 20));
                indicator.setLineHeight(ScreenUtils.dp2px(getActivity(), 3));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.round_endpoint_line_indicator));
                indicator.setRoundRadius(ScreenUtils.dp2px(getActivity(), 3));
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // A limit of 4 keeps up to four pages alive on each side of the current one, so with four
        // tabs no page is torn down when switching.
        mViewPagerSearchResult.setOffscreenPageLimit(4);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colors follow swipes as well as taps.
        ViewPagerHelper.bind(mMagicIndicator, mViewPagerSearchResult);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("是否被隐藏： " + hidden);
        // Runs on both show and hide.
        KeyBoardUtils.closeKeyboard(getActivity());
    }

    /**
     * Smooth-scrolls to the given page, one of the TAB constants or 0. The pager field is null
     * before onCreateView and after onDestroyView, so a call outside that window throws.
     */
    public void setCurrentPage(int position) {
        mViewPagerSearchResult.setCurrentItem(position, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both bound view fields back to null; the Unbinder allows only one call, and a
        // second call throws.
        unbinder.unbind();
    }
}
