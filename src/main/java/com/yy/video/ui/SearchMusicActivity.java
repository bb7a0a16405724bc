/*
 * Hosts a music search screen: a history fragment fills the container first, and submitting a
 * non-empty query from the keyboard posts a sticky MusicSearchEvent on the default EventBus. The
 * activity receives that event itself on the main thread, swaps the history fragment for a results
 * fragment, writes the query back into the field and saves it to search history. Back returns to
 * the history view before it closes the screen. A search report is sent only when the launching
 * intent names one of two known pages.
 */
package com.yy.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.yy.video.AppDataCenter;
import com.yy.video.R;
import com.yy.video.base.BaseActivity;
import com.yy.video.event.MusicSearchEvent;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.ui.fragment.find.SearchResultFragment;
import com.yy.video.ui.fragment.video.MusicHistoryFragment;
import com.yy.video.ui.fragment.video.MusicSingleListFragment;
import com.yy.video.utils.KeyBoardUtils;
import com.yy.video.utils.StorageUtil;
import com.yy.video.view.ClearEditText;
import com.yy.video.view.CustomSearchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMusicActivity extends BaseActivity {

    @BindView(R.id.custom_search_view)
    CustomSearchView mCustomSearchView;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.fl_search_music)
    FrameLayout mFlSearchMusic;

    /**
     * Set once in onCreate from the custom search view; the query is read from it on submit and
     * written back to it when a search event arrives.
     */
    private ClearEditText mClearEditText;
    private MusicHistoryFragment mMusicHistoryFragment;//历史，热门音乐
    /**
     * Created on the first search event and then reused, shown or hidden in turn with the history
     * fragment.
     */
    private MusicSingleListFragment mMusicSingleListFragment;//搜索结果

    /**
     * Read from the launching intent; only these two values trigger a search report, and any other
     * or missing value sends none.
     */
    private String fromInterface;//"videoShotPage"：拍摄；"videoEditPage"：编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onSearchEvent receives the queries
        // posted from the keyboard listener.
        EventBus.getDefault().register(this);
        setStatusBarColor(R.color.bg_black);

        mClearEditText = mCustomSearchView.getClearEditText();
        if (null != mClearEditText) {
            mClearEditText.setHint("搜索音乐");
        }
        initSearchListener();
        //显示历史音乐
        mMusicHistoryFragment = new MusicHistoryFragment();
        // commitNow attaches the history fragment synchronously, so it is already added before any
        // search event can hide it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_search_music, mMusicHistoryFragment).commitNowAllowingStateLoss();

        initView();
    }

    private void initView() {
        mCustomSearchView.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_music_search));

        Intent intent = getIntent();
        // Set after initSearchListener runs, but the listener reads it only when the user submits,
        // by which time it is set.
        fromInterface = intent.getStringExtra("fromInterface");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The keyboard is also closed on destroy, which covers exits other than the cancel button.
        KeyBoardUtils.closeKeyboard(this);
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                KeyBoardUtils.closeKeyboard(this);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 搜索框事件监听
     */
    private void initSearchListener() {
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the send or done actions, or a hardware Enter key-down; event can be
                // null for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // Trimmed, so a query of only spaces counts as empty, and nothing is posted or
                    // reported.
                    String musicName = mClearEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(musicName)) {
                        MusicSearchEvent event1 = new MusicSearchEvent();
                        event1.music = musicName;
                        // The query goes through the bus rather than a direct call; this
                        // activity's onSearchEvent receives it, and being sticky, the latest query
                        // is kept on the bus.
                        EventBus.getDefault().postSticky(event1);

                        if (TextUtils.equals(fromInterface, "videoShotPage")) {
                            reportSearchActionData(musicName, "13");
                        } else if (TextUtils.equals(fromInterface, "videoEditPage")) {
                            reportSearchActionData(musicName, "14");
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the search is dispatched.
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(MusicSearchEvent event) {
        Bundle data = new Bundle();
        data.putInt("type_music", 20);//搜索结果
        // On the first search, history is hidden and the results fragment is added with a tag.
        // Later searches only toggle visibility, so two searches in a row create the fragment
        // once.
        if (null == mMusicSingleListFragment) {//显示搜索结果
            mMusicSingleListFragment = new MusicSingleListFragment();
            mMusicSingleListFragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().hide(mMusicHistoryFragment).add(R.id.fl_search_music, mMusicSingleListFragment, SearchResultFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else {
            mMusicSingleListFragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().hide(mMusicHistoryFragment).show(mMusicSingleListFragment).commitAllowingStateLoss();
        }
        // Writes the event's query into the field, whatever posted it, and moves the cursor to its
        // end.
        mClearEditText.setText(event.music);
        mClearEditText.setSelection(mClearEditText.length());
        KeyBoardUtils.closeKeyboard(this);
        //保存到搜索历史
        AppDataCenter.getInstance(this).saveMusicSearchHistory(event.music);
    }


    @Override
    public void onBackPressed() {
        // History can only be hidden by onSearchEvent, which also creates
        // mMusicSingleListFragment. So back switches from results to history instead of closing,
        // and a second back leaves.
        if (null != mMusicHistoryFragment && mMusicHistoryFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(mMusicSingleListFragment).show(mMusicHistoryFragment).commitAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Sends a "search" report with the stored user id, the device IMEI, the page code from the
     * caller, a fixed "45" and the keyword.
     */
    public void reportSearchActionData(String keyword, String pageKind) {
        RxHttpUtil.reportDataToServer("search", StorageUtil.getYipaiId(), RxDeviceTool.getDeviceIdIMEI(this),
                pageKind, "45", keyword);
    }
}
