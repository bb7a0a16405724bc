/*
 * Tests the discovery screens against the local backend: search, with its composite result and its
 * users, topics and videos tabs, plus hot words and search history; the topic page; the ranking
 * list with follow and unfollow; and the single-video player. Each test seeds or reads the
 * backend's store, starts a screen, waits for its lists to fill, then checks the ids and texts
 * shown and the intents that taps start. The helpers read adapters directly: rows and tapFirst for
 * BaseQuickAdapter pages, rankingRow for the ranking's swipe list, and ids to turn result rows
 * into their ids.
 */
package com.yy.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yy.video.AppDataCenter;
import com.yy.video.AppTest;
import com.yy.video.R;
import com.yy.video.jsonUtil.UserMsgActivity;
import com.yy.video.login.LoginActivity;
import com.yy.video.module.find.SearchActivity;
import com.yy.video.module.find.bean.CompositeSearchResultBean;
import com.yy.video.module.home.bean.RecommendUserBean;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.fragment.find.SearchResultFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Views;

/** Search, the topic page, the ranking and the single video player. */
public class DiscoverTest extends AppTest {

    @Test
    public void aSearchFindsTheStoredUserVideoAndTopicWithTheWordAndOpensThem() {
        JsonObject topic = new JsonObject();
        topic.addProperty("title", "猫咪大赏");
        topic.addProperty("content", "晒出你的主子");
        // The store's add returns the stored object with its new id, which the results below must
        // show.
        String topicId = backend.store.add("topics", topic).get("id").getAsString();
        SearchActivity activity = start(SearchActivity.class, new Intent());
        EditText field = activity.findViewById(R.id.et_search);
        field.setText("猫");
        // The done action on the keyboard submits the search, which adds a fragment tagged
        // SearchResultFragment.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor("the result page", () -> activity.getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null);

        SearchResultFragment result = (SearchResultFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchResultFragment");
        List<Fragment> pages = result.getChildFragmentManager().getFragments();
        // The result's first child page is the composite "all" page; pages 1 to 3 are the users,
        // topics and videos tabs.
        Fragment all = pages.get(0);
        waitFor("the composite result", () -> rows(all, R.id.recycle_view_video).size() > 0);
        // The word matches one seeded user, 10004, and one seeded video, 3, in addition to the new
        // topic.
        assertEquals("[10004]", ids(rows(all, R.id.recycler_view_user)));
        assertEquals("[" + topicId + "]", ids(rows(all, R.id.recycler_view_topic)));
        assertEquals("[3]", ids(rows(all, R.id.recycle_view_video)));
        List<String> shown = texts(all.getView());
        assertTrue(shown.toString(), shown.contains("大山") && shown.contains("猫咪大赏") && !shown.contains("阿木"));
        // The query just submitted is first in the saved search history.
        assertEquals("猫", AppDataCenter.getInstance(activity).getSearchHistory().get(0));

        // the users, topics and videos tabs ask their own endpoints
        ViewPager pager = result.getView().findViewById(R.id.view_pager_search_result);
        // Index 0 is a placeholder that keeps tab numbers aligned with the arrays; the loop starts
        // at tab 1.
        int[] lists = {0, R.id.recycler_view_user, R.id.recycler_view_topic, R.id.recycle_view_video};
        String[] expected = {null, "[10004]", "[" + topicId + "]", "[3]"};
        for (int tab = 1; tab < 4; tab++) {
            pager.setCurrentItem(tab);
            Fragment page = pages.get(tab);
            int list = lists[tab];
            // Each tab loads on its own after it is selected, so its list is waited for
            // separately.
            waitFor("tab " + tab, () -> rows(page, list).size() > 0);
            assertEquals(expected[tab], ids(rows(page, list)));
        }

        // results open the user, the topic and the player
        tapFirst(all, R.id.recycler_view_user);
        Intent user = nextStarted();
        assertEquals(UserMsgActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("10004", user.getStringExtra("yipaiId"));
        tapFirst(all, R.id.recycler_view_topic);
        assertEquals(topicId, nextStarted().getStringExtra(TopicActivity.KEY_TOPIC_ID));
        tapFirst(all, R.id.recycle_view_video);
        Intent player = nextStarted();
        assertEquals(VodPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives its list as a serialized extra; its first video must be the one
        // tapped, id 3.
        assertEquals("3", ((List<VideoBean>) player.getSerializableExtra("items")).get(0).getId());
    }

    @Test
    public void hotWordsComeFromTheServerAndAnEmptyQueryIsRefused() {
        JsonObject word = new JsonObject();
        word.addProperty("content", "日落");
        backend.store.add("hotWords", word);
        SearchActivity activity = start(SearchActivity.class, new Intent());
        View hot = activity.findViewById(R.id.flow_layout_hot_search);
        waitFor("the hot words", () -> texts(hot).contains("日落"));
        // Three words already present, then the one added above, in this order; so "日落" is child 3
        // of the flow layout.
        assertEquals("[旅行, 美食, 萌宠, 日落]", texts(hot).toString());

        EditText field = activity.findViewById(R.id.et_search);
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A condition true from the start gives the waiting helper one pass before the check
        // below.
        waitFor("the main looper", () -> true);
        // A query of only spaces is refused, so no result fragment is added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SearchResultFragment"));

        // a hot word searches for itself
        ((ViewGroup) hot).getChildAt(3).performClick();
        waitFor("the result", () -> activity.getSupportFragmentManager().findFragmentByTag("SearchResultFragment") != null);
        assertEquals("日落", field.getText().toString());
    }

    @Test
    public void aTopicPageListsItsVideosAndOpensThePlayerOnThem() {
        signIn("10001");
        TopicActivity activity = start(TopicActivity.class, new Intent().putExtra(TopicActivity.KEY_TOPIC_ID, "1"));
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Five items in the grid but four video ids below, so one item is not a video; the title
        // text shows that the topic itself has loaded.
        waitFor("the topic and its videos", () -> grid.getAdapter().getItemCount() == 5
                && texts(activity.getWindow().getDecorView()).contains("旅行日记"));
        List<String> shown = texts(activity.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("旅行日记", "阿木", "-4次挑战-", "分享你旅途中的风景", "NO.1")));

        // Child 2 is adapter position 2, which is video index 1 once the single non-video item is
        // skipped; hence position 1 below.
        grid.getChildAt(2).performClick();
        Intent player = nextStarted();
        assertEquals(666, player.getIntExtra("param_sub_list_type", 0));
        assertEquals("1", player.getStringExtra("param_other_id"));
        assertEquals(1, player.getIntExtra("position", -1));
        List<String> ids = new ArrayList<>();
        for (VideoBean video : (List<VideoBean>) player.getSerializableExtra("items")) {
            ids.add(video.getId());
        }
        // The topic's videos in the order the player receives them.
        assertEquals("[8, 6, 4, 1]", ids.toString());

        activity.findViewById(R.id.img_right).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享到"));
    }

    @Test
    public void theRankingListFollowsAndUnfollowsAUser() {
        signIn("10001");
        RankingListActivity activity = start(RankingListActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Signed in, the ranking shows four items; signed out, the test below waits for five.
        waitFor("the ranking", () -> list.getAdapter().getItemCount() == 4);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("阿木", "晴天", "大山")) && !shown.contains("小萤"));

        // the follow goes to homepage/homePageNewAPI/attention/, the endpoint of the player's area (Videos.java)
        list.getChildAt(1).findViewById(R.id.image_attention).performClick();
        // Adapter position 1 maps to data index 0, as rankingRow subtracts one.
        RecommendUserBean first = rankingRow(list, 1);
        // After the follow the row's flag reads 0, and after the unfollow it reads 1; the store's
        // follow link is checked against each state.
        waitFor("the follow", () -> first.getIsAttentioned() == 0);
        assertTrue(backend.store.linked("follow", "10001", first.getYipaiId()));

        list.getChildAt(1).findViewById(R.id.image_attention).performClick();
        waitFor("the unfollow", () -> first.getIsAttentioned() == 1);
        assertFalse(backend.store.linked("follow", "10001", first.getYipaiId()));
    }

    @Test
    public void signedOutTheRankingSendsAFollowToSignIn() {
        RankingListActivity activity = start(RankingListActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor("the ranking", () -> list.getAdapter().getItemCount() == 5);
        list.getChildAt(1).findViewById(R.id.image_attention).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Signed out, the tap only opens sign-in and leaves the store's follow records at 3.
        assertTrue(backend.store.to("follow", null).size() == 3);
    }

    @Test
    public void theSingleVideoPlayerShowsTheVideoAsTheViewerSeesItAndShares() {
        signIn("10003");
        // The video is built from the store as user 10003 sees it, so viewer-specific fields such
        // as the praise state are filled.
        VideoBean video = new Gson().fromJson(Views.video(backend.store, backend.store.need("videos", "1"), "10003"), VideoBean.class);
        SingleVideoPlayActivity activity = start(SingleVideoPlayActivity.class, new Intent().putExtra(SingleVideoPlayActivity.VIDEO_BEAN, video));
        TextView praise = activity.findViewById(R.id.text_praise);
        assertEquals("2", praise.getText().toString());
        // The viewer has praised this video, so the praise count is shown selected.
        assertTrue(praise.isSelected());

        activity.findViewById(R.id.text_share).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor("the share sheet", () -> texts(sheet).containsAll(Arrays.asList("举报", "复制链接", "下载视频")));
    }

    private static RecommendUserBean rankingRow(RecyclerView list, int position) {
        // Reads the data behind the wrapped adapter of the swipe list; position − 1 is its data
        // index.
        return ((com.zhy.adapter.recyclerview.MultiItemTypeAdapter<RecommendUserBean>)
                ((com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) list).getOriginAdapter()).getDatas().get(position - 1);
    }

    private static List<?> rows(Fragment page, int list) {
        RecyclerView view = page.getView().findViewById(list);
        // The full data of a page's list, read from its BaseQuickAdapter and not from the views on
        // screen.
        return ((BaseQuickAdapter<?, ?>) view.getAdapter()).getData();
    }

    private static void tapFirst(Fragment page, int list) {
        RecyclerView view = page.getView().findViewById(list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) view.getAdapter();
        // The header count is the adapter position of the first data row, so the tap lands on the
        // first result and not on a header.
        view.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
    }

    private static String ids(List<?> rows) {
        List<String> ids = new ArrayList<>();
        for (Object row : rows) {
            // Users give their yipaiId, topics their id, and any other row is treated as a video.
            ids.add(row instanceof CompositeSearchResultBean.UserBean ? ((CompositeSearchResultBean.UserBean) row).getYipaiId()
                    : row instanceof CompositeSearchResultBean.TopicBean ? ((CompositeSearchResultBean.TopicBean) row).getId()
                    : ((VideoBean) row).getId());
        }
        return ids.toString();
    }
}
