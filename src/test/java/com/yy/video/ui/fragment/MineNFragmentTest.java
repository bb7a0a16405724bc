/*
 * Tests for the mine tab of MainActivity. openMine signs a user in, taps the mine icon and waits
 * until the liked-videos child page exists and its grid has items. It leaves mine and grid set for
 * each test. page finds a child fragment of MineNFragment by type, skipping any whose view is not
 * created yet. The tests check the profile texts, the order of the liked videos, the news tab, a
 * like made on the home tab showing in the grid, and the Intent and swipes of VodPlayerActivity
 * opened from the grid.
 */
package com.yy.video.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.video.AppTest;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.adapter.VideoCollectionAdapter;
import com.yy.video.module.home.bean.VideoBean;
import com.yy.video.ui.VodPlayerActivity;
import com.yy.video.ui.fragment.mine.NewsCollectionFragment;
import com.yy.video.ui.fragment.mine.VideoCollectionFragment;
import com.yy.video.utils.StorageUtil;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mine tab: the signed-in user's profile, the videos they like and the player opened on one. */
public class MineNFragmentTest extends AppTest {

    /**
     * Both set by openMine; grid is assigned inside its wait condition.
     */
    private View mine;
    private RecyclerView grid;

    private void openMine(String me) {
        signIn(me);
        allowPermissions();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.img_mine).performClick();
        // The mine fragment is taken by position (index 3) in the activity's fragment list, so
        // this depends on the order MainActivity adds its tabs.
        MineNFragment fragment = (MineNFragment) main.getSupportFragmentManager().getFragments().get(3);
        mine = fragment.getView();
        // The condition fails until the page exists with a view. It then stores the page's
        // RecyclerView in grid as a side effect and waits for the adapter to have at least one
        // item.
        waitFor("the liked videos", () -> page(fragment, VideoCollectionFragment.class) != null
                && (grid = page(fragment, VideoCollectionFragment.class).getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        // Runs main-thread tasks due within the next 100 ms, so delayed work after the data
        // arrives has happened before the views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns null when no matching page has a view, which the wait in openMine treats as not
     * ready yet.
     */
    private static Fragment page(MineNFragment mine, Class<? extends Fragment> type) {
        for (Fragment page : mine.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getView() != null) return page;
        }
        return null;
    }

    @Test
    public void showsTheUserFromTheServerAndTheVideosTheyLikeLatestFirst() {
        // The signature is written to the store before sign-in, so it can only reach the screen
        // through the server's profile.
        backend.store.need("users", "10001").addProperty("sign", "今天也要开心");
        openMine("10001");
        List<String> texts = texts(mine);
        assertTrue(texts.contains("小萤") && texts.contains("今天也要开心"));
        // The fetched profile is also kept locally, and StorageUtil returns the same signature.
        assertEquals("今天也要开心", StorageUtil.getUserInfo().getSign());
        assertEquals(3, grid.getAdapter().getItemCount());
        List<String> rows = new ArrayList<>();
        for (VideoBean video : ((VideoCollectionAdapter) grid.getAdapter()).getDatas()) {
            rows.add(video.getDescription());
        }
        // The three liked videos come latest like first, in exactly this order.
        assertEquals(Arrays.asList("松饼配咖啡", "晒太阳的橘猫", "这家牛肉面太香了"), rows);
        assertTrue(texts(grid).contains("松饼配咖啡"));
        // the second tab shows the collected news
        mine.findViewById(R.id.rb_like).performClick();
        ViewPager pager = mine.findViewById(R.id.mine_viewpager);
        // Tapping the second radio button moves the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        MineNFragment fragment = (MineNFragment) ((MainActivity) mine.getContext()).getSupportFragmentManager().getFragments().get(3);
        RecyclerView news = page(fragment, NewsCollectionFragment.class).getView().findViewById(R.id.recycler_view);
        // The news page lists 15 collected items.
        assertEquals(15, news.getAdapter().getItemCount());
    }

    @Test
    public void aLikeOnHomeShowsInTheLikedListAtOnce() {
        openMine("10001");
        // The home icon is found through the root view, since mine only holds the fragment's own
        // views.
        mine.getRootView().findViewById(R.id.img_home).performClick();
        RecyclerView home = HomeNFragment.homeNFragment.getView().findViewById(R.id.recycler_view);
        waitFor("the videos", () -> home.getAdapter().getItemCount() > 0);
        home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collection).performClick();
        // The grid grows from 3 to 4 without the mine tab being reopened, and the new like sits
        // first.
        waitFor("the liked video", () -> grid.getAdapter().getItemCount() == 4);
        assertEquals("第一次看到日照金山", ((VideoCollectionAdapter) grid.getAdapter()).getDatas().get(0).getDescription());
    }

    @Test
    public void aTapOnTheGridOpensThePlayerOnThatVideoAndASwipeGoesToTheNext() {
        openMine("10001");
        // Scrolls and then idles so that position 1 has a laid-out view holder to click.
        grid.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(VodPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets the whole liked list as "items" and the tapped index as "position", here
        // 1, which is the video with id 3.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("3", ((List<VideoBean>) intent.getSerializableExtra("items")).get(1).getId());

        VodPlayerActivity player = start(VodPlayerActivity.class, intent);
        View screen = player.getWindow().getDecorView();
        // The player shows the tapped video first, not the one at position 0, with its
        // description, topic and author name.
        waitFor("the video", () -> texts(screen).contains("晒太阳的橘猫 #萌宠日常"));
        assertTrue(texts(screen).contains("大山"));
        assertFalse(texts(screen).contains("松饼配咖啡 #美食探店"));
        assertFalse(player.findViewById(R.id.text_delete).isShown());
        // Swiping up 400 px moves to the next video in the list, position 2, with its own text and
        // author.
        swipe(player.findViewById(R.id.recycler_view), 0, -400);
        assertTrue(texts(screen).contains("这家牛肉面太香了 #美食探店"));
        assertTrue(texts(screen).contains("晴天"));
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
