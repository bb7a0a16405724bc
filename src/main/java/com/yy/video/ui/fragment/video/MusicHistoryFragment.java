/*
 * Shows the saved music search history as tappable tags and lets the user clear it.
 * updateMusicSearchHistory reloads the list from AppDataCenter, hides the container when the list
 * is empty and rebuilds the TagFlowLayout adapter. It runs when the view is created, each time the
 * fragment is shown again, and after the clear dialog is confirmed. Tapping a tag may report the
 * search to the server, with a type chosen from the host activity's fromInterface extra, and then
 * posts the keyword as a sticky MusicSearchEvent on the default EventBus. Views are bound in
 * onCreateView and released in onDestroyView through the stored Unbinder.
 */
package com.yy.video.ui.fragment.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.library.thirdlibrary.rxtool.tools.RxDeviceTool;
import com.app.library.thirdlibrary.sweetalert.SweetAlertDialog;
import com.yy.video.AppDataCenter;
import com.yy.video.R;
import com.yy.video.event.MusicSearchEvent;
import com.yy.video.network.utils.RxHttpUtil;
import com.yy.video.utils.StorageUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicHistoryFragment extends Fragment {

    @BindView(R.id.tag_flow_layout_music_search_history)
    TagFlowLayout mTagFlowLayoutMusic;
    /**
     * Replaced on every refresh; the tag click listener reads it by position, so it has to stay
     * the same list the current adapter was built from.
     */
    private List<String> mMusicList = new ArrayList<>();
    @BindView(R.id.tv_clear)
    TextView mTvClear;
    @BindView(R.id.ll_music_history_container)
    View mLlMusicHistoryContainer;
    /**
     * Set in onCreateView and used by onDestroyView to null the bound views, so onDestroyView
     * relies on onCreateView having run.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView so the bound views exist before the history fills
        // them.
        updateMusicSearchHistory();
    }

    public void updateMusicSearchHistory() {
        mMusicList = AppDataCenter.getInstance(getActivity()).getMusicSearchHistory();
        // INVISIBLE rather than GONE keeps the container's space in the layout while the history
        // is null or empty.
        mLlMusicHistoryContainer.setVisibility(mMusicList == null || mMusicList.isEmpty() ? View.INVISIBLE : View.VISIBLE);


        // A fresh adapter wraps the newly loaded list on each refresh; each tag inflates
        // item_hot_search and shows its keyword.
        final TagAdapter<String> mMusicTagAdapter = new TagAdapter<String>(mMusicList) {
            @Override
            public View getView(FlowLayout parent, int position, String str) {
                View view = getLayoutInflater().inflate(R.layout.item_hot_search, parent, false);
                TextView textView = view.findViewById(R.id.tv_hot_search);
                textView.setText(str);
                return view;
            }

        };
        mTagFlowLayoutMusic.setAdapter(mMusicTagAdapter);
        mMusicTagAdapter.notifyDataChanged();
        mTagFlowLayoutMusic.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Type "13" is reported when the host was opened from videoShotPage and "14" from
                // videoEditPage; any other or missing extra skips the report, but the event is
                // still posted.
                String fromInterface = getActivity().getIntent().getStringExtra("fromInterface");
                if (TextUtils.equals(fromInterface, "videoShotPage")) {
                    reportSearchActionData(mMusicList.get(position), "13");
                } else if (TextUtils.equals(fromInterface, "videoEditPage")) {
                    reportSearchActionData(mMusicList.get(position), "14");
                }
                MusicSearchEvent musicSearchEvent = new MusicSearchEvent();
                musicSearchEvent.music = mMusicList.get(position);
                // Sticky posting keeps the last event on the bus, so a subscriber that registers
                // later still receives the chosen keyword.
                EventBus.getDefault().postSticky(musicSearchEvent);
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onViewCreated again, so the history is reloaded
        // here each time the fragment becomes visible.
        if (!hidden) {
            updateMusicSearchHistory();
        }
    }

    @OnClick(R.id.tv_clear)
    public void onViewClicked() {
        showClearDialog();
    }

    private void showClearDialog() {
        // The dialog needs the activity as its context; with no activity attached it returns
        // without showing anything.
        if (getActivity() == null) {
            return;
        }
        new SweetAlertDialog(getActivity())
                .setTitleText(getString(R.string.ensure_to_clear_search_history))
                .setCancelText(getActivity().getResources().getString(R.string.dialog_cancel))
                .setConfirmText(getActivity().getResources().getString(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        AppDataCenter mAppDataCenter = AppDataCenter.getInstance(getActivity());
                        // Storage is cleared before the refresh, so the refresh reads an empty
                        // history and hides the container.
                        mAppDataCenter.clearMusicSearchHistory();
                        updateMusicSearchHistory();
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Sends a search event with the stored user id, the device IMEI, the given type, a fixed fid
     * and the tapped keyword.
     */
    public void reportSearchActionData(String keyword, String type) {
        String yipaiId = StorageUtil.getYipaiId();
        String deviceNumber = RxDeviceTool.getDeviceIdIMEI(getContext());
        String fid = "45";
        RxHttpUtil.reportDataToServer("search", yipaiId, deviceNumber, type, fid, keyword);
    }
}
