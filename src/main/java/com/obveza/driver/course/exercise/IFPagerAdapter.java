/*
 * Hands the pager fragments from the list passed in, indexed directly by page position. The
 * adapter keeps that list by reference, so a caller changes it in place and then calls
 * notifyDataSetChanged to rebuild every page.
 */
package com.obveza.driver.course.exercise;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of exercise fragments; a changed list rebuilds every page.
 */
public class IFPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public IFPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
