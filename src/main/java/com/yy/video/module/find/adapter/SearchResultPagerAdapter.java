package com.yy.video.module.find.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yy.video.module.find.fragment.CompositeSearchFragment;
import com.yy.video.module.find.fragment.TopicSearchFragment;
import com.yy.video.module.find.fragment.UserSearchFragment;
import com.yy.video.module.find.fragment.VideoSearchFragment;

/**
 * The pages of the search result, in the order of SearchResultFragment's tabs: all, users, topics,
 * videos. Each page takes the query from the sticky search event.
 */
public class SearchResultPagerAdapter extends FragmentPagerAdapter {

    public SearchResultPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new UserSearchFragment();
            case 2:
                return new TopicSearchFragment();
            case 3:
                return new VideoSearchFragment();
            default:
                return new CompositeSearchFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
