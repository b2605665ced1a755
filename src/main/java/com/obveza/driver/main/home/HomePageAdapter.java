/*
 * Supplies the home screen's pager, which starts with two HomeFragment pages, each built from one
 * label of the list passed in. The constructor packs a page index and a label into each fragment's
 * arguments under the keys "position" and "lable", then registers it with a tab title. getItem,
 * getCount and getPageTitle read the two parallel lists by the same index.
 */
package com.obveza.driver.main.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obveza.driver.R;
import com.obveza.driver.main.home.classfy.HomeFragment;
import com.obveza.driver.main.home.model.Label;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final List<String> mFragmentTitles = new ArrayList<>();
    HomeFragment oneHome;
    HomeFragment threeHome;

    /**
     * The list must hold at least two labels: entries 0 and 1 are read and any later ones are
     * ignored.
     */
    public HomePageAdapter(Context context, FragmentManager fm, ArrayList<Label> list) {
        super(fm);

        Bundle bundleOne = new Bundle();
        oneHome = new HomeFragment();
        bundleOne.putInt("position", 0);
        bundleOne.putSerializable("lable", list.get(0));
        oneHome.setArguments(bundleOne);

        Bundle bundleFour = new Bundle();
        threeHome = new HomeFragment();
        bundleFour.putInt("position", 1);
        bundleFour.putSerializable("lable", list.get(1));
        threeHome.setArguments(bundleFour);

        addFragment(oneHome, context.getString(R.string.course_1));
        addFragment(threeHome, context.getString(R.string.course_3));

    }

    /**
     * Fragments and titles are appended together, so index i of each list belongs to the same
     * page.
     */
    public void addFragment(Fragment fragment, String tabTitle) {
        mFragments.add(fragment);
        mFragmentTitles.add(tabTitle);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }

}
