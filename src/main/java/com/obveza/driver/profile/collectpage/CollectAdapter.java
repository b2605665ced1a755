/*
 * Pager adapter with exactly two pages: position 0 holds the exercises fragment and every other
 * position the schedule fragment.
 */
package com.obveza.driver.profile.collectpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obveza.driver.profile.collectpage.exercise.ExerciseFragment;
import com.obveza.driver.profile.collectpage.schedule.ScheduleFragment;

/**
 * The two collection pages: collected exercises, then collected chapters.
 */
public class CollectAdapter extends FragmentPagerAdapter {

    public CollectAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a page it does not yet hold, so a new
        // fragment is made only then; any position other than 0 gives a ScheduleFragment.
        return position == 0 ? new ExerciseFragment() : new ScheduleFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
