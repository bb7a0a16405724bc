package com.yy.video.ui.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.base.BaseFragment;
import com.yy.video.module.ListResponseBean;
import com.yy.video.mvp.message.MessageContract;
import com.yy.video.mvp.message.MessagePresenter;
import com.yy.video.utils.StorageUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页: the system and official entries, then the fans, praise and comment pages, each with an
 * unread dot. Unread indexes follow NumEvent.num: 0 fans, 1 praise, 2 comment, 3 system,
 * 4 official; the pages sit at 0 to 2 in the same order.
 */
public class MsgFragment extends BaseFragment implements MessageContract.View, View.OnClickListener {

    private final boolean[] mUnread = new boolean[5];
    private final View[] mDots = new View[5];
    private final TextView[] mTabLabels = new TextView[3];
    private ViewPager mViewPager;
    private ArrayList<Object> mPages;
    /**
     * The pages read the user id once when they are created, so they are built for one user and
     * built again after a login as someone else.
     */
    private String mPagesUserId;
    private int mPendingPage = -1;
    private MessagePresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        mViewPager = view.findViewById(R.id.view_pager_msg);
        mViewPager.setOffscreenPageLimit(2);
        ViewGroup tabs = view.findViewById(R.id.layout_msg_tabs);
        ViewGroup entries = view.findViewById(R.id.layout_msg_entries);
        for (int i = 0; i < mDots.length; i++) {
            ViewGroup item = (ViewGroup) (i < 3 ? tabs.getChildAt(i) : entries.getChildAt(i - 3));
            if (i < 3) {
                mTabLabels[i] = (TextView) item.getChildAt(0);
            }
            mDots[i] = item.getChildAt(1);
            item.setTag(i);
            item.setOnClickListener(this);
            setUnread(i, mUnread[i]);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
        mPresenter = new MessagePresenter(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity adds this tab hidden at start and resumes it after a sign-in, so this fills
        // the tab badge before it is opened. The pages come when the tab is first shown
        // (onHiddenChanged).
        requestUnread();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // New pages load their lists, which resets their dots; otherwise the counts are asked again.
        if (!hidden && !showPages()) {
            requestUnread();
        }
    }

    /**
     * Builds the pages for the logged-in user if they are not built for them yet, then selects
     * the page a push asked for. Returns true when it built them.
     */
    private boolean showPages() {
        boolean built = false;
        String yipaiId = StorageUtil.getYipaiId();
        if (mViewPager != null && StorageUtil.isLogin() && !TextUtils.equals(yipaiId, mPagesUserId)) {
            if (mPages != null) {
                mViewPager.setAdapter(null);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (Object page : mPages) {
                    transaction.remove((Fragment) page);
                }
                transaction.commitNowAllowingStateLoss();
            }
            mPagesUserId = yipaiId;
            mPages = new ArrayList<>();
            mPages.add(new FansFragment());
            mPages.add(new PraiseFragment());
            mPages.add(new CommentFragment());
            mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mPages));
            built = true;
        }
        if (mPages != null && mPendingPage >= 0 && mPendingPage < mPages.size()) {
            mViewPager.setCurrentItem(mPendingPage);
        }
        mPendingPage = -1;
        return built;
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabLabels.length; i++) {
            mTabLabels[i].setTextColor(i == position ? 0xFFFFFFFF : 0x99FFFFFF);
            mTabLabels[i].getPaint().setFakeBoldText(i == position);
            mTabLabels[i].invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        if (index < 3) {
            mViewPager.setCurrentItem(index);
            return;
        }
        setUnread(index, false);
        startActivity(new Intent(getActivity(), index == 3 ? SystemMessageActivity.class : OfficialAssistantActivity.class));
    }

    private void requestUnread() {
        if (!StorageUtil.isLogin() || mPresenter == null) return;
        mPresenter.findZanNewAndCount(StorageUtil.getYipaiId());
        mPresenter.findCommentNewAndCount(StorageUtil.getYipaiId());
    }

    /**
     * Shows or hides one dot, then the tab badge of MainActivity while any dot is on.
     */
    private void setUnread(int index, boolean unread) {
        mUnread[index] = unread;
        if (mDots[index] != null) {
            mDots[index].setVisibility(unread ? View.VISIBLE : View.GONE);
        }
        if (getActivity() instanceof MainActivity) {
            boolean any = false;
            for (boolean u : mUnread) {
                any |= u;
            }
            if (any) {
                ((MainActivity) getActivity()).showMsg();
            } else {
                ((MainActivity) getActivity()).dismissMsg();
            }
        }
    }

    public void resetFansRemind() {
        setUnread(0, false);
    }

    public void resetPraiseRemind() {
        setUnread(1, false);
    }

    public void resetCommentRemind() {
        setUnread(2, false);
    }

    @Override
    public void doSuccess(int requestCode, Object data) {
        // Only the new rows count, as PraiseFragment reads the same reply.
        boolean hasNew = data instanceof ListResponseBean && ((ListResponseBean) data).getRows() != null
                && !((ListResponseBean) data).getRows().isEmpty();
        if (requestCode == MessagePresenter.FIND_ZAN__NEW_ANDCOUNT) {
            setUnread(1, hasNew);
        } else if (requestCode == MessagePresenter.FIND_COMMENT_NEW_ANDCOUNT) {
            setUnread(2, hasNew);
        }
    }

    @Override
    public void doFailure() {
    }

    /**
     * A push of a new message (MyReceiver) turns its dot on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(NumEvent event) {
        if (event.num >= 0 && event.num < mUnread.length) {
            setUnread(event.num, true);
        }
    }

    /**
     * A tapped push (MainActivity.onNewIntent) selects its page: index 1 fans, 2 praise,
     * 3 comment. MainActivity shows this tab first, so while the show is still pending the page
     * is selected when it comes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgPushEvent(ClickPushEvent event) {
        mPendingPage = event.index - 1;
        if (!isHidden()) {
            showPages();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static class NumEvent {

        public int num;
    }

    public static class ClickPushEvent {

        public int index;
    }
}
