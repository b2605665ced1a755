package com.obveza.driver;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.course.section.mustdetail.SectionDetailActivity;
import com.obveza.driver.course.sectiongroup.SectionGroupActivity;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.main.home.classfy.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends JobTest {

    static <T extends Fragment> List<T> fragments(FragmentManager fm, Class<T> type, List<T> out) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f)) out.add(type.cast(f));
            if (f.isAdded()) fragments(f.getChildFragmentManager(), type, out);
        }
        return out;
    }

    /** Opens the first course of the first label from the home tab. */
    static SectionGroupActivity openFirstCourse(MainTabActivity tabs) throws Exception {
        List<HomeFragment> homes = new ArrayList<>();
        waitFor(() -> !fragments(tabs.getSupportFragmentManager(), HomeFragment.class, homes).isEmpty());
        homes.get(0).onClick(0);
        return next(tabs, SectionGroupActivity.class);
    }

    /** Reads every required chapter of the course to its end; returns the expanded overview list. */
    static ExpandableListView readRequiredChapters(SectionGroupActivity group) throws Exception {
        ExpandableListView list = (ExpandableListView) group.findViewById(R.id.expandableListView);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        list.expandGroup(0);
        list.expandGroup(1);

        // The test stays locked until every required chapter is read.
        list.performItemClick(null, 4, 0);
        assertTrue(shown("还有小节未完成,完成后才可测试"));

        list.performItemClick(null, 1, 0);
        SectionDetailActivity detail = next(group, SectionDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.includeSectionDetail).findViewById(R.id.tvTitleCenter);
        waitFor(() -> "信号灯".equals(title.getText().toString()));
        detail.judgeToBottom();
        click(detail, R.id.nextChapter);
        waitFor(() -> "交通标志".equals(title.getText().toString()));
        detail.judgeToBottom();
        return list;
    }

    @Test
    public void readingEveryChapterUnlocksTheCourseTest() throws Exception {
        SectionGroupActivity group = openFirstCourse(LoginJobsTest.register(LoginJobsTest.newPhone()));
        ExpandableListView list = readRequiredChapters(group);
        list.performItemClick(null, 4, 0);
        assertEquals("本课测试", started(group, ExerciseActivity.class).getStringExtra("chapterName"));
    }
}
