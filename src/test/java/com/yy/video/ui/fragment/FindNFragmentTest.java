/*
 * Opens MainActivity before each test, clicks the find icon, and takes the support manager's
 * second fragment as the FindNFragment under test. The pages come from the pager's
 * FragmentPagerAdapter, and each list is checked row by row against a JSON array read from the
 * app's assets. The last row is then followed into VideoH5Activity and its WebView. Page checks
 * cover the pager index, which radio button is checked and both buttons' text sizes in sp.
 */
package com.yy.video.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.yy.video.AppTest;
import com.yy.video.MainActivity;
import com.yy.video.R;
import com.yy.video.ui.VideoH5Activity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

/** The find tab: news and film reviews from the assets, two pages switched by the radio group or by swiping. */
public class FindNFragmentTest extends AppTest {

    private FindNFragment find;

    @Before
    public void openFindTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.img_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast and the visibility check fail at once if the manager's second fragment is not
        // the shown find fragment.
        find = (FindNFragment) main.getSupportFragmentManager().getFragments().get(1);
        assertTrue(find.isVisible());
    }

    @Test
    public void bothPagesListTheAssetsItemsAndAnItemOpensItsPage() throws Exception {
        assertListsAndOpens(((NewsFragment) page(0)).mRecyclerView, asset("news.json"));
        assertListsAndOpens(((FilmCriticsFragment) page(1)).mRecyclerView, asset("comment.json"));
    }

    @Test
    public void radioButtonsAndSwipingSwitchThePages() {
        RadioButton rbNews = find.rbNews;
        RadioButton rbComment = find.rbComment;
        rbComment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(1, rbComment, rbNews);
        rbNews.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(0, rbNews, rbComment);

        ViewPager pager = find.viewPager;
        // A drag of two thirds of the width moves the pager one page; the radio buttons must
        // follow the swipe as they followed the clicks.
        swipe(pager, -pager.getWidth() * 2 / 3, 0);
        assertPage(1, rbComment, rbNews);
        swipe(pager, pager.getWidth() * 2 / 3, 0);
        assertPage(0, rbNews, rbComment);
    }

    private void assertPage(int page, RadioButton on, RadioButton off) {
        assertEquals(page, find.viewPager.getCurrentItem());
        assertTrue(on.isChecked());
        // getTextSize is in pixels, so dividing by scaledDensity gives sp: at a scaledDensity of
        // 1.5, 36 px reads as 24.
        assertEquals(24f, on.getTextSize() / on.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(16f, off.getTextSize() / off.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    private Fragment page(int position) {
        return ((FragmentPagerAdapter) find.viewPager.getAdapter()).getItem(position);
    }

    /** Scrolls the list through, each item's title shown in its row; a tapped row opens its url. */
    private static void assertListsAndOpens(RecyclerView list, JSONArray items) throws Exception {
        assertEquals(items.length(), list.getAdapter().getItemCount());
        for (int i = 0; i < items.length(); i++) {
            // Each row is scrolled into view and laid out before it is read, because
            // findViewHolderForAdapterPosition returns null for a row that is not on screen.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(texts(list.findViewHolderForAdapterPosition(i).itemView).contains(items.getJSONObject(i).getString("title")));
        }
        // Only the last item is opened, since the loop has just scrolled it into view.
        list.findViewHolderForAdapterPosition(items.length() - 1).itemView.performClick();
        Intent opened = nextStarted();
        String url = items.getJSONObject(items.length() - 1).getString("url");
        assertEquals(VideoH5Activity.class.getName(), opened.getComponent().getClassName());
        // The url travels in the data extra and ends up as the WebView's last loaded url.
        assertEquals(url, opened.getStringExtra("data"));
        VideoH5Activity page = start(VideoH5Activity.class, opened);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static JSONArray asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The \A delimiter makes the whole stream one token, so next() returns the entire
            // file.
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
