/*
 * Feeds a ViewPager with three fragments, built once when the adapter is created and kept in a
 * list in a fixed order: home, mock exam, then personal. getItem and getCount both read that list,
 * so the pager always has exactly three pages.
 */
package com.obveza.driver.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obveza.driver.main.home.HomePageFragment;
import com.obveza.driver.main.pagetest.MockExamFragment;
import com.obveza.driver.main.profile.PersonalFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter{

    private ArrayList<Fragment> arrayList = new ArrayList<>();

    HomePageFragment homePageFragment = new HomePageFragment();
    MockExamFragment mockExamFragment = new MockExamFragment();
    PersonalFragment personalFragment = new PersonalFragment();
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        arrayList.add(homePageFragment);
        arrayList.add(mockExamFragment);
        arrayList.add(personalFragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the list directly, so 0 to 2 are valid and any other value throws. The
        // order must match TAB_HOME, TAB_MESSAGE and TAB_PROFILE in MainTabActivity.
        return arrayList.get(position);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }
}
