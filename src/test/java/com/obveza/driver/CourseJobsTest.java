/*
 * Robolectric end-to-end tests of the course screens, driven through helpers inherited from
 * JobTest. Each test registers a new account and starts from the home tab. From there the grid and
 * lists lead into course overviews, chapter readers and search. The static helpers here, from
 * fragments to pictureShown, are also used by ExerciseJobsTest to reach a course and its overview
 * list. Two tests end with taps made inside a synchronized block on server, followed by settle
 * once the block is left.
 */
package com.obveza.driver;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.course.model.SearchHistoryItem;
import com.obveza.driver.course.search.SearchActivity;
import com.obveza.driver.course.search.SearchAdapter;
import com.obveza.driver.course.section.SectionListActivity;
import com.obveza.driver.course.section.basedetail.BaseSectionDetailActivity;
import com.obveza.driver.course.section.mustdetail.SectionDetailActivity;
import com.obveza.driver.course.section.optionaldetail.OptionSectionDetailActivity;
import com.obveza.driver.course.sectiongroup.SectionGroupActivity;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.main.banner.BannerFragment;
import com.obveza.driver.main.banner.BannerWebActivity;
import com.obveza.driver.main.home.HomePageFragment;
import com.obveza.driver.main.home.classfy.CategoryFragment;
import com.obveza.driver.main.home.classfy.HomeFragment;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.server.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs activities, fragments and views on the JVM. Unqualified helpers such as tap,
 * waitFor, next and started come from JobTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends JobTest {

    /**
     * Appends every fragment of the given type to out and returns it. It searches the manager,
     * then the child managers of added fragments recursively, and skips null entries. Because it
     * only appends, a list reused across waitFor polls can hold repeats; callers check emptiness
     * or read index 0.
     */
    static <T extends Fragment> List<T> fragments(FragmentManager fm, Class<T> type, List<T> out) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (type.isInstance(f)) out.add(type.cast(f));
            // Recursion enters only added fragments, so nested fragments of fragments that are not
            // added are not collected.
            if (f.isAdded()) fragments(f.getChildFragmentManager(), type, out);
        }
        return out;
    }

    /** The course grid of the first label on the home tab, once it shows its courses. */
    static RecyclerView grid(MainTabActivity tabs) throws Exception {
        List<HomeFragment> homes = new ArrayList<>();
        // Waits for a HomeFragment whose grid has more than one child, since callers read cells 0
        // and 1.
        waitFor(() -> !fragments(tabs.getSupportFragmentManager(), HomeFragment.class, homes).isEmpty()
                && ((RecyclerView) homes.get(0).getView().findViewById(R.id.recyclerView_home)).getChildCount() > 1);
        return (RecyclerView) homes.get(0).getView().findViewById(R.id.recyclerView_home);
    }

    /** Opens the first course of the first label from the home tab. */
    static SectionGroupActivity openFirstCourse(MainTabActivity tabs) throws Exception {
        // Tapping cell 0 opens the first course; next must then yield a SectionGroupActivity.
        tap(grid(tabs).getChildAt(0));
        return next(tabs, SectionGroupActivity.class);
    }

    /** Reads every required chapter of the course to its end; returns the expanded overview list. */
    static ExpandableListView readRequiredChapters(SectionGroupActivity group) throws Exception {
        ExpandableListView list = (ExpandableListView) group.findViewById(R.id.expandableListView);
        // The overview is ready when its adapter has groups and group 0 holds exactly two
        // chapters, the two required ones read below.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0
                && list.getExpandableListAdapter().getChildrenCount(0) == 2);
        list.expandGroup(0);
        // With both groups expanded, group 0's header is row 0 and its chapters are rows 1 and 2.
        // Group 1's header is row 3, so row 4 is group 1's first child, the test entry.
        list.expandGroup(1);

        // The test stays locked until every required chapter is read.
        tap(row(list, 4));
        assertTrue(shown("还有小节未完成,完成后才可测试"));

        tap(row(list, 1));
        // Row 1 opens the reader on the first required chapter.
        SectionDetailActivity detail = next(group, SectionDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.includeSectionDetail).findViewById(R.id.tvTitleCenter);
        waitFor(() -> "信号灯".equals(title.getText().toString()));
        // judgeToBottom is called directly on each chapter. The calling test then checks that
        // chapter 0 is finished and that the test entry opens.
        detail.judgeToBottom();
        click(detail, R.id.nextChapter);
        // 下一节 reloads the same reader with the second chapter, so the title is polled instead of
        // waiting for a new screen.
        waitFor(() -> "交通标志".equals(title.getText().toString()));
        detail.judgeToBottom();
        return list;
    }

    @Test
    public void readingEveryChapterUnlocksTheCourseTest() throws Exception {
        MainTabActivity tabs = LoginJobsTest.register(LoginJobsTest.newPhone());
        SectionGroupActivity group = openFirstCourse(tabs);
        ExpandableListView list = readRequiredChapters(group);
        // Child 0 of group 0 is the first required chapter, now marked finished.
        assertTrue(((Chapter) list.getExpandableListAdapter().getChild(0, 0)).isFinished());
        tap(row(list, 4));
        // After reading, row 4 starts the exercise, and its chapterName extra is 本课测试.
        assertEquals("本课测试", started(group, ExerciseActivity.class).getStringExtra("chapterName"));

        list.expandGroup(2);
        tap(row(list, 8));
        // With group 2 expanded, row 8 must open an optional chapter in
        // OptionSectionDetailActivity.
        OptionSectionDetailActivity optional = next(group, OptionSectionDetailActivity.class);
        TextView optionalTitle = (TextView) optional.findViewById(R.id.includeSectionDetail).findViewById(R.id.tvTitleCenter);
        waitFor(() -> "标线".equals(optionalTitle.getText().toString()));

        // before the server answers (it answers nothing while held): 下一节 waits for the
        // chapter, and a course left before its chapters arrive closes quietly
        synchronized (server) {
            // Every tap in this block happens while the monitor is held, so the screens it opens
            // get no reply before closeScreens.
            tap(row(list, 1));
            click(next(group, SectionDetailActivity.class), R.id.nextChapter);
            openFirstCourse(tabs);
            closeScreens();
        }
        // settle runs after the monitor is released, so replies held until then reach screens
        // already closed; any exception there fails this test.
        settle();
    }

    /**
     * A view shows a picture when it is shown and, as an ImageView, has a drawable. The cast
     * throws for other view types.
     */
    static boolean pictureShown(View image) {
        return image.isShown() && ((ImageView) image).getDrawable() != null;
    }

    @Test
    public void chapterListOfACourseFromTheHomeList() throws Exception {
        MainTabActivity tabs = LoginJobsTest.register(LoginJobsTest.newPhone());
        TabLayout labels = (TabLayout) tabs.findViewById(R.id.tabLayout_homepager);
        // The first two home labels, joined by a slash, must read 科目一 and 科目三.
        waitFor(() -> "科目一/科目三".equals(labels.getTabAt(0).getText() + "/" + labels.getTabAt(1).getText()));
        // the course pictures come from the stand-in server; the second course is locked
        RecyclerView grid = grid(tabs);
        waitFor(() -> pictureShown(grid.getChildAt(0).findViewById(R.id.ivGridView)));
        // Cell 0 hides its lock icon. Cell 1 shows both its lock picture and a background picture.
        assertFalse(grid.getChildAt(0).findViewById(R.id.iv_lock).isShown());
        assertTrue(pictureShown(grid.getChildAt(1).findViewById(R.id.iv_lock)));
        assertTrue(pictureShown(grid.getChildAt(1).findViewById(R.id.ivGridView_bg)));

        List<CategoryFragment> lists = new ArrayList<>();
        // CategoryFragment is the course list under a label. Its banner is a nested fragment, so
        // banners are searched in its child manager.
        waitFor(() -> !fragments(tabs.getSupportFragmentManager(), CategoryFragment.class, lists).isEmpty());
        // the list's header shows the label's banner from the server, which opens its page there
        List<BannerFragment> banners = new ArrayList<>();
        // The view check also waits until the banner fragment has created its views, because they
        // are read next.
        waitFor(() -> !fragments(lists.get(0).getChildFragmentManager(), BannerFragment.class, banners).isEmpty()
                && banners.get(0).getView() != null);
        ViewGroup banner = (ViewGroup) banners.get(0).getView().findViewById(R.id.vpBannerFragment);
        waitFor(() -> pictureShown(banner.getChildAt(0)));
        tap(banner);
        // The WebView is the first child of the activity's content frame. Robolectric's shadow
        // reports the last URL it loaded.
        WebView page = (WebView) ((ViewGroup) next(tabs, BannerWebActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(RestClient.SERVER + "static/banner.html", shadowOf(page).getLastLoadedUrl());

        // The PullToRefreshListView wraps the real ListView. Rows count header views first, so the
        // first course is at getHeaderViewsCount(); with one header, that is row 1.
        ListView courses = ((PullToRefreshListView) lists.get(0).getView().findViewById(R.id.ptlHome)).getRefreshableView();
        tap(row(courses, courses.getHeaderViewsCount()));
        Intent course = started(tabs, SectionListActivity.class);
        assertEquals("c1", course.getStringExtra("courseId"));
        // The intent returned by started, carrying courseId c1, is passed to open to bring up the
        // chapter list.
        SectionListActivity chapters = open(SectionListActivity.class, course);
        ListView rows = (ListView) chapters.findViewById(R.id.listViewSection);
        // More than one row is required, since row 1 is tapped below.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        assertEquals("信号灯", ((Chapter) rows.getAdapter().getItem(0)).getChapterName());
        tap(row(rows, 1));
        assertEquals("c1s2", started(chapters, BaseSectionDetailActivity.class).getStringExtra("chapterId"));
        // The title bar's right text must open the exercises, with chapterName 测试题.
        click(chapters, R.id.tvTitleRight);
        assertEquals("测试题", started(chapters, ExerciseActivity.class).getStringExtra("chapterName"));
    }

    @Test
    public void searchChaptersAsYouTypeKeepsAHistory() throws Exception {
        MainTabActivity tabs = LoginJobsTest.register(LoginJobsTest.newPhone());
        List<HomePageFragment> homes = new ArrayList<>();
        waitFor(() -> !fragments(tabs.getSupportFragmentManager(), HomePageFragment.class, homes).isEmpty());
        // The search entry is in HomePageFragment's view, located through fragments above.
        click(homes.get(0).getView(), R.id.tvSearchHome);
        SearchActivity search = next(tabs, SearchActivity.class);
        ListView list = (ListView) search.findViewById(R.id.listViewSearch);
        type(search, R.id.edtSearch, "标");
        // The same ListView shows the history under another adapter, so the instanceof check tells
        // search results apart from history; 标 must match two chapters.
        waitFor(() -> list.getAdapter() instanceof SearchAdapter && list.getAdapter().getCount() == 2);
        View first = row(list, 0);
        CharSequence title = ((TextView) first.findViewById(R.id.tvTitleSection)).getText();
        // Exactly one ForegroundColorSpan in the first result's title marks the highlighted match.
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length);
        tap(first);
        assertEquals("c1s2", started(search, BaseSectionDetailActivity.class).getStringExtra("chapterId"));
        tap(row(list, 1));
        // Opening the second result too leaves two entries in the history.
        started(search, BaseSectionDetailActivity.class);

        // the history, newest first: one entry deleted, the other opened
        type(search, R.id.edtSearch, "");
        // Empty text shows the history again, holding both opened chapters.
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the newest entry, the second result. Deleting it leaves c1s2, which row 0 then
        // opens.
        tap(row(list, 0).findViewById(R.id.ivDeleteSearch));
        assertEquals(1, list.getAdapter().getCount());
        tap(row(list, 0));
        assertEquals("c1s2", started(search, BaseSectionDetailActivity.class).getStringExtra("chapterId"));
        click(search, R.id.tvClearHistorySearch);
        assertEquals(0, list.getAdapter().getCount());
        // Cancel must finish the search screen.
        click(search, R.id.tvCancelSearch);
        assertTrue(search.isFinishing());

        // a title with a comma, kept whole in the history that the next search shows
        click(homes.get(0).getView(), R.id.tvSearchHome);
        SearchActivity again = next(tabs, SearchActivity.class);
        ListView results = (ListView) again.findViewById(R.id.listViewSearch);
        type(again, R.id.edtSearch, "会车");
        // 会车 must match exactly one chapter, c2s1.
        waitFor(() -> results.getAdapter() instanceof SearchAdapter && results.getAdapter().getCount() == 1);
        tap(row(results, 0));
        assertEquals("c2s1", started(again, BaseSectionDetailActivity.class).getStringExtra("chapterId"));
        click(homes.get(0).getView(), R.id.tvSearchHome);
        ListView history = (ListView) next(tabs, SearchActivity.class).findViewById(R.id.listViewSearch);
        // The history was cleared earlier, so only this opening remains. The single row with id
        // c2s1 shows the comma did not split the entry.
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("c2s1", ((SearchHistoryItem) history.getAdapter().getItem(0)).getSectionId());
    }
}
