/*
 * Checks that what a user does in a course shows up in the profile's screens, and that the
 * profile's forms check their fields before sending. fromProfile switches the tabs to the profile
 * page and follows one entry to its screen, and rows counts a pull-to-refresh list's data rows.
 * The course test uses the other job tests' helpers to register, read chapters, answer a test and
 * collect two questions, then reads the records, collections, scores and wrong answers that those
 * steps left on the server.
 */
package com.obveza.driver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.course.section.mustdetail.SectionDetailActivity;
import com.obveza.driver.course.sectiongroup.SectionGroupActivity;
import com.obveza.driver.course.sectiongroup.SectionGroupAdapter;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.main.profile.ProfileFragment;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.profile.collectpage.CollectActivity;
import com.obveza.driver.profile.editfeedback.EditFeedBackActivity;
import com.obveza.driver.profile.editperson.EditProfileActivity;
import com.obveza.driver.profile.errorpage.ErrorActivity;
import com.obveza.driver.profile.feedback.FeedBackActivity;
import com.obveza.driver.profile.ruleaccount.RuleAccountActivity;
import com.obveza.driver.profile.score.ScoreActivity;
import com.obveza.driver.profile.studyrecord.StudyRecordActivity;
import com.obveza.driver.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends JobTest {

    /** Switches the tabs to the profile page and opens the screen behind one of its entries. */
    static <T extends Activity> T fromProfile(MainTabActivity tabs, int entry, Class<T> type) throws Exception {
        click(tabs, R.id.rbProfile);
        List<ProfileFragment> profiles = new ArrayList<>();
        // The fragment may not exist right after the tab tap, so the check retries until the
        // helper has put one into the list, which is then read.
        waitFor(() -> !CourseJobsTest.fragments(tabs.getSupportFragmentManager(), ProfileFragment.class, profiles).isEmpty());
        click(profiles.get(0).getView(), entry);
        return next(tabs, type);
    }

    /** The number of rows that a pull-to-refresh list shows, once it shows some. */
    static int rows(Activity a, int id) throws Exception {
        ListView list = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
        // The adapter's count includes the list's header views, so the wait lasts until there is
        // more than those; with one header and a count of 3, rows returns 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void recordsCollectionsAndScoresOfEarlierJobsShowInTheProfile() throws Exception {
        MainTabActivity tabs = LoginJobsTest.register(LoginJobsTest.newPhone());
        SectionGroupActivity group = CourseJobsTest.openFirstCourse(tabs);
        ExpandableListView list = CourseJobsTest.readRequiredChapters(group);
        ExerciseActivity test = ExerciseJobsTest.openRow(group, list, 4);
        TextView collect = (TextView) test.findViewById(R.id.tv_collection);
        int count = ExerciseActivity.questions.size();
        for (int i = 0; i < count; i++) {
            // Only the first and the last question are collected; with five questions that is i =
            // 0 and i = 4, the two collections counted further down.
            if (i == 0 || i == count - 1) {
                click(test, R.id.llCollection);
                // Each collection is waited on through its label before the question is answered.
                waitFor(() -> "已收藏".equals(collect.getText().toString()));
            }
            ExerciseJobsTest.answer(test, i, true);
            if (i + 1 < count) click(test, R.id.llNextQuestionExercise);
        }
        // the server's reply to the pushed result: the test is passed
        waitFor(() -> ((SectionGroupAdapter) list.getExpandableListAdapter()).getTestStatus() == 2);

        StudyRecordActivity records = fromProfile(tabs, R.id.llProfileRecord, StudyRecordActivity.class);
        ListView recordList = (ListView) records.findViewById(R.id.listViewRecord);
        assertEquals(2, recordList.getAdapter().getCount());

        CollectActivity collections = fromProfile(tabs, R.id.llProfileCollect, CollectActivity.class);
        assertEquals(2, rows(collections, R.id.ptlFragmentExercise));
        assertEquals(2, rows(collections, R.id.ptlFragmentSchedule));
        ListView schedule = ((PullToRefreshListView) collections.findViewById(R.id.ptlFragmentSchedule)).getRefreshableView();
        // Position headers + 1 is the second data row, whose order label must read 2.
        View second = schedule.getAdapter().getView(schedule.getHeaderViewsCount() + 1, null, schedule);
        assertEquals("2.", ((TextView) second.findViewById(R.id.tvItemCollectOrder)).getText().toString());

        // the daily login and the passed test
        ScoreActivity score = fromProfile(tabs, R.id.llProfileAccumulation, ScoreActivity.class);
        // The list is looked up again on each pass and must show exactly two data rows.
        waitFor(() -> {
            ListView scores = ((PullToRefreshListView) score.findViewById(R.id.elvActivityAccount)).getRefreshableView();
            return scores.getAdapter() != null && scores.getAdapter().getCount() - scores.getHeaderViewsCount() == 2;
        });
        click(score, R.id.tvTitleRight);
        RuleAccountActivity rules = next(score, RuleAccountActivity.class);
        assertEquals(3, rows(rules, R.id.ptlActivityAccountRule));

        // a chapter opened from the study record, practised with wrong answers only
        int row = "信号灯".equals(((Chapter) recordList.getAdapter().getItem(0)).getChapterName()) ? 0 : 1;
        tap(row(recordList, row));
        SectionDetailActivity detail = next(records, SectionDetailActivity.class);
        // The title button is tapped only once the screen's chapter field has been set.
        waitFor(() -> detail.chapter != null);
        click(detail.findViewById(R.id.includeSectionDetail), R.id.tvTitleRight);
        ExerciseActivity practice = next(detail, ExerciseActivity.class);
        // questions is static, so the wait is for it to hold the practice's two questions.
        waitFor(() -> ExerciseActivity.questions != null && ExerciseActivity.questions.size() == 2);
        // the first question, collected in the course test: removed in the practice, and collected again
        TextView practiceCollect = (TextView) practice.findViewById(R.id.tv_collection);
        // The question arrives already collected: one tap removes it and the next collects it
        // again, each waited on through the label.
        click(practice, R.id.llCollection);
        waitFor(() -> "加入收藏".equals(practiceCollect.getText().toString()));
        click(practice, R.id.llCollection);
        waitFor(() -> "已收藏".equals(practiceCollect.getText().toString()));
        ExerciseJobsTest.answer(practice, 0, false);
        click(practice, R.id.llNextQuestionExercise);
        ExerciseJobsTest.answer(practice, 1, false);
        // the title's back button leaves the practice
        click(practice, R.id.ivTitleBack);
        assertTrue(practice.isFinishing());

        ErrorActivity errors = fromProfile(tabs, R.id.llProfileError, ErrorActivity.class);
        ListView errorList = ((PullToRefreshListView) errors.findViewById(R.id.ptlErrorPage)).getRefreshableView();
        assertEquals(2, rows(errors, R.id.ptlErrorPage));
        // Taps the second data row; the intent it starts carries position 1, the row's zero-based
        // index among the data rows, and chapterType 2.
        tap(row(errorList, errorList.getHeaderViewsCount() + 1));
        Intent redo = started(errors, ExerciseActivity.class);
        assertEquals(1, redo.getIntExtra("position", -1));
        assertEquals(2, redo.getIntExtra("chapterType", -1));
    }

    @Test
    public void feedbackAndProfileEditsCheckEmptyFieldsThenSend() throws Exception {
        MainTabActivity tabs = LoginJobsTest.register(LoginJobsTest.newPhone());
        FeedBackActivity feedback = fromProfile(tabs, R.id.llProfileResponse, FeedBackActivity.class);
        click(feedback, R.id.btActivityFeedBack);
        // Sending with no type chosen is refused at once with a toast, so no wait is needed.
        assertTrue(shown("请选择反馈类型"));
        click(feedback, R.id.etActivityFeedBack);
        Intent editing = started(feedback, EditFeedBackActivity.class);
        // The editor is opened by hand from the captured intent, and its result is handed back to
        // the feedback screen below.
        EditFeedBackActivity editor = open(EditFeedBackActivity.class, editing);
        type(editor, R.id.etActivityEditFeedBack, "题目太少");
        click(editor, R.id.tvTitleRight);
        // Passing the editor's result code and intent back to the feedback screen is what leads to
        // the other-type box checked next.
        shadowOf(feedback).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(((CheckBox) feedback.findViewById(R.id.cbOtherActivityFeedBack)).isChecked());
        click(feedback, R.id.btActivityFeedBack);
        waitFor(() -> shown("反馈成功") && feedback.isFinishing());

        EditProfileActivity edit = fromProfile(tabs, R.id.llProfileEdit, EditProfileActivity.class);
        // the avatar: the camera, which writes the photo through the app's file provider
        click(edit, R.id.rlCamera);
        // The camera itself is not opened; only the intent it would receive is read.
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // A single space counts as no nickname.
        type(edit, R.id.etEditActivity, " ");
        click(edit, R.id.tvTitleRight);
        assertTrue(shown("请输入昵称"));
        type(edit, R.id.etEditActivity, "王五");
        click(edit, R.id.cbWomanEditActivity);
        click(edit, R.id.tvTitleRight);
        waitFor(edit::isFinishing);
        User user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        // Nickname and gender are joined so that one assert checks both stored values.
        assertEquals("王五/女", user.getNickname() + "/" + user.getGender());
    }
}
