/*
 * Serves fragments to a ViewPager from a caller-supplied list, one page per element.
 */
package com.yy.video.ui.fragment.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds Objects; each element must be a Fragment, since getItem casts it.
     */
    private ArrayList<Object> items;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Object> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Every case and the fallback return the same thing, the element at position cast to
        // Fragment; a non-Fragment element throws ClassCastException.
        switch (position) {
            case 0:
                return (Fragment) items.get(position);
            case 1:
                return (Fragment) items.get(position);
            case 2:
                return (Fragment) items.get(position);
            case 3:
                return (Fragment) items.get(position);
            case 4:
                return (Fragment) items.get(position);
        }
        return (Fragment) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
