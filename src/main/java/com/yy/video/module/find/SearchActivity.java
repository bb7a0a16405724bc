/*
 * Hosts the search screen, where a main fragment and a result fragment share one container and
 * only one is visible at a time. When the keyboard's send, done or Enter action fires with
 * non-blank text, the activity posts a sticky ContentSearchEvent and reports the query. The
 * activity is registered on EventBus itself, so onSearchEvent receives that event on the main
 * thread. It then shows the result fragment, echoes the text into the field, closes the keyboard
 * and saves the query to search history. Back from results returns to the main fragment, and
 * onResume/onPause report page exposure and leave for page 16.
 */
package com.yy.video.module.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.thirdlibrary.rxtool.tools.RxKeyboardTool;
import com.gyf.barlibrary.ImmersionBar;
import com.yy.video.AppDataCenter;
import com.yy.video.R;
import com.yy.video.StatisticsDataUtil;
import com.yy.video.base.BaseActivity;
import com.yy.video.event.ContentSearchEvent;
import com.yy.video.jsonUtil.NetStateUtils;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.fragment.find.SearchMainFragment;
import com.yy.video.ui.fragment.find.SearchResultFragment;
import com.yy.video.utils.KeyBoardUtils;
import com.yy.video.utils.StorageUtil;
import com.yy.video.view.ClearEditText;
import com.yy.video.view.CustomSearchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页面 Activity
 *
 */
public class SearchActivity extends BaseActivity {

    /**
     * Not bound by ButterKnife; taken from mCustomSearchView in onCreate after binding, so it is
     * null before that.
     */
    ClearEditText mClearEditText;
    /**
     * 过度使用搜索View
     */
    @BindView(R.id.custom_search_view)
    CustomSearchView mCustomSearchView;

    /**
     * 添加fragment
     */
    @BindView(R.id.fl_main)
    FrameLayout mFlMain;
    /**
     * 取消搜索
     */
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * 搜索开始
     */
    private SearchMainFragment mSearchMainFragment;

    /**
     * Created lazily on the first search event and reused for every later search, so it is null
     * until the first search.
     */
    private SearchResultFragment mSearchResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Registered before any search can be posted; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.bg_black).init();

        mClearEditText = mCustomSearchView.getClearEditText();
        initSearchListener();

        mSearchMainFragment = new SearchMainFragment();

        // commitNow adds the main fragment synchronously, so it is attached before onSearchEvent
        // ever hides it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, mSearchMainFragment).commitNowAllowingStateLoss();

    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The keyboard is hidden before finish so it does not linger over the previous
                // screen.
                down();
                finish();
                break;
            default:
                break;
        }
    }

    public void down() {
        RxKeyboardTool.hideSoftInput(this);
    }

    /**
     * 监听搜索键盘"搜索"按钮
     */
    private void initSearchListener() {
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                //只有点击键盘上的发送、完成或回车键而且搜索内容不为空才能进行搜索
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }

                    // Trimmed, so whitespace-only input counts as empty and nothing is posted or
                    // reported.
                    final String searchContent = mClearEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        //发送搜索结果事件
                        ContentSearchEvent searchEvent = new ContentSearchEvent();
                        searchEvent.searchContent = searchContent;
                        // postSticky delivers to onSearchEvent here and also keeps the event as
                        // the latest sticky ContentSearchEvent.
                        EventBus.getDefault().postSticky(searchEvent);

                        reportSearchActionData(searchContent);
                    }

                }
                // Returning false leaves the event unconsumed, so the editor's default action
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * 接收数据
     * @param contentSearchEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(ContentSearchEvent contentSearchEvent) {
        // The first search adds the result fragment with the query as its argument; later searches
        // only re-show the same instance, whose argument still holds the first query.
        if (mSearchResultFragment == null) {
            mSearchResultFragment = SearchResultFragment.newInstance(contentSearchEvent.searchContent);
            getSupportFragmentManager().beginTransaction().hide(mSearchMainFragment).add(R.id.fl_main, mSearchResultFragment, SearchResultFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(mSearchMainFragment).show(mSearchResultFragment).commitAllowingStateLoss();
        }
        mClearEditText.setText(contentSearchEvent.searchContent);
        // Moves the cursor to the end of the text just set.
        mClearEditText.setSelection(mClearEditText.length());
        // 收起键盘
        KeyBoardUtils.closeKeyboard(this);

        //存储搜索历史
        AppDataCenter appDataCenter = AppDataCenter.getInstance(this);
        // The adapters in this package read the first entry of this history list as the text to
        // highlight.
        appDataCenter.saveSearchHistory(contentSearchEvent.searchContent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // A hidden main fragment means results are showing, so back swaps back to the main
        // fragment instead of closing the activity.
        if (mSearchMainFragment != null && mSearchMainFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(mSearchResultFragment).show(mSearchMainFragment).commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 上报搜索输入数据
     *
     */
    public void reportSearchActionData(String text){
        // Sends the query with the user id, device IMEI and network name under the fixed codes
        // "16" and "45".
        RxHttpUtil.reportDataToServer("search",
                StorageUtil.getYipaiId(), RxDeviceTool.getDeviceIdIMEI(this),
                "16","45",text, NetStateUtils.getNetName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with operatePageLeave in onPause under the same page id 16.
        StatisticsDataUtil.operatePageExposure(this, 16,null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsDataUtil.operatePageLeave(this,16,null);
    }
}
