package com.obveza.driver;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obveza.driver.course.disscuss.DisscussActivity;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.course.exercise.ExerciseFragment;
import com.obveza.driver.course.sectiongroup.SectionGroupActivity;
import com.obveza.driver.course.sectiongroup.SectionGroupAdapter;
import com.obveza.driver.model.publicclass.Option;
import com.obveza.driver.model.publicclass.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest extends JobTest {

    /** Opens the exercise screen from the given overview row and waits for its questions. */
    static ExerciseActivity openRow(SectionGroupActivity group, ExpandableListView list, int row) throws Exception {
        ExerciseActivity.questions = null;
        list.performItemClick(null, row, 0);
        ExerciseActivity exercise = next(group, ExerciseActivity.class);
        waitFor(() -> ExerciseActivity.questions != null && !ExerciseActivity.questions.isEmpty());
        return exercise;
    }

    static List<String> questionIds() {
        List<String> ids = new ArrayList<>();
        for (Question q : ExerciseActivity.questions) ids.add(q.getQuestionId());
        return ids;
    }

    /** The option rows of a question's page, after its header; the footer comes after them. */
    static ListView page(ExerciseActivity exercise, int index) {
        List<ExerciseFragment> pages = CourseJobsTest.fragments(exercise.getSupportFragmentManager(), ExerciseFragment.class, new ArrayList<>());
        ExerciseFragment page = null;
        for (ExerciseFragment f : pages) if (f.getArguments().getInt("position") == index) page = f;
        return (ListView) page.getView().findViewById(R.id.listViewExercise);
    }

    static View footer(ExerciseActivity exercise, int index) {
        ListView list = page(exercise, index);
        int options = ExerciseActivity.questions.get(index).getOptions().size();
        return list.getAdapter().getView(list.getHeaderViewsCount() + options, null, list);
    }

    /** Answers the question on the current page by tapping its option rows, rightly or not. */
    static void answer(ExerciseActivity exercise, int index, boolean right) {
        Question question = ExerciseActivity.questions.get(index);
        ListView list = page(exercise, index);
        ListAdapter rows = list.getAdapter();
        int first = list.getHeaderViewsCount();
        List<Option> options = question.getOptions();
        for (int i = 0; i < options.size(); i++) {
            boolean correct = options.get(i).getAnswerFlag() == 1;
            if (question.getQuestionType() == 1 ? correct : correct == right) {
                rows.getView(first + i, null, list).findViewById(R.id.rlItemExercise).performClick();
                if (question.getQuestionType() != 1) return;
            }
        }
        footer(exercise, index).findViewById(R.id.tvshowAnswerExercise).performClick();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) layout.getChildAt(0);
        return ((TextView) content.getChildAt(0)).getText() + "/" + ((TextView) content.getChildAt(1)).getText();
    }

    @Test
    public void courseTestWithOneWrongAnswerFillsWrongAndCollectedLists() throws Exception {
        SectionGroupActivity group = CourseJobsTest.openFirstCourse(LoginJobsTest.register(LoginJobsTest.newPhone()));
        ExpandableListView list = CourseJobsTest.readRequiredChapters(group);
        ExerciseActivity test = openRow(group, list, 4);
        List<String> ids = questionIds();
        assertTrue(ids.size() > 2);

        TextView collect = (TextView) test.findViewById(R.id.tv_collection);
        assertEquals("加入收藏", collect.getText().toString());
        click(test, R.id.llCollection);
        waitFor(() -> "已收藏".equals(collect.getText().toString()));

        for (int i = 0; i < ids.size(); i++) {
            answer(test, i, i != 0);
            if (i + 1 < ids.size()) click(test, R.id.llNextQuestionExercise);
        }
        assertEquals("有1道错题需要重做/只有消灭全部错题才可以解锁下一课哦。", dialogText());
        // The server's reply to the pushed result: the test is not passed.
        waitFor(() -> ((SectionGroupAdapter) list.getExpandableListAdapter()).getTestStatus() == 1);

        // a comment written on the last question is there when its comments are opened again
        TextView comments = (TextView) footer(test, ids.size() - 1).findViewById(R.id.tvCommentExercise);
        assertEquals("评论(0)", comments.getText().toString());
        comments.performClick();
        DisscussActivity discuss = next(test, DisscussActivity.class);
        type(discuss, R.id.etDisscuss, "先看清再走");
        click(discuss, R.id.tvSendDisscuss);
        ListView list1 = (ListView) discuss.findViewById(R.id.lvDisscuss);
        waitFor(() -> list1.getAdapter().getCount() == 1);
        list1.performItemClick(null, 0, 0);
        waitFor(() -> list1.getAdapter().getItem(0).toString().endsWith("赞 1"));
        discuss.finish();
        comments.performClick();
        ListView list2 = (ListView) next(test, DisscussActivity.class).findViewById(R.id.lvDisscuss);
        waitFor(() -> list2.getAdapter().getCount() == 1);
        assertEquals("张三：先看清再走  赞 1", list2.getAdapter().getItem(0));
        test.finish();

        openRow(group, list, 5);
        assertEquals(ids.subList(0, 1), questionIds());
        openRow(group, list, 6);
        assertEquals(ids.subList(0, 1), questionIds());
    }
}
