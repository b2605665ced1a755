package com.obveza.driver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obveza.driver.course.disscuss.DisscussActivity;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.course.exercise.ExerciseFragment;
import com.obveza.driver.course.sectiongroup.SectionGroupActivity;
import com.obveza.driver.course.sectiongroup.SectionGroupAdapter;
import com.obveza.driver.model.publicclass.Option;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.utils.widget.dialog.SingleButtonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest extends JobTest {

    /** Opens the exercise screen from the given overview row and waits for its questions. */
    static ExerciseActivity openRow(SectionGroupActivity group, ExpandableListView list, int row) throws Exception {
        ExerciseActivity.questions = null;
        tap(row(list, row));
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

    /** A row of a question's page, scrolled into view: its options from 0, then its footer. */
    static View row(ExerciseActivity exercise, int index, int row) {
        ListView list = page(exercise, index);
        return row(list, list.getHeaderViewsCount() + row);
    }

    static View footer(ExerciseActivity exercise, int index) {
        return row(exercise, index, ExerciseActivity.questions.get(index).getOptions().size());
    }

    /** Answers the question on the current page by tapping its option rows, rightly or not. */
    static void answer(ExerciseActivity exercise, int index, boolean right) {
        Question question = ExerciseActivity.questions.get(index);
        List<Option> options = question.getOptions();
        for (int i = 0; i < options.size(); i++) {
            boolean correct = options.get(i).getAnswerFlag() == 1;
            if (question.getQuestionType() == 1 ? correct : correct == right) {
                tap(row(exercise, index, i));
                if (question.getQuestionType() != 1) return;
            }
        }
        tap(footer(exercise, index).findViewById(R.id.tvshowAnswerExercise));
    }

    /** The picture that marks an option's letter. */
    static int mark(ExerciseActivity exercise, int index, int option) {
        return shadowOf(row(exercise, index, option).findViewById(R.id.ivLetterItemExercise).getBackground()).getCreatedFromResId();
    }

    /** The showing result dialog's content: its title, its message and its button. */
    static ViewGroup resultDialog() throws Exception {
        return (ViewGroup) ((ViewGroup) dialog(SingleButtonDialog.class).findViewById(android.R.id.content)).getChildAt(0);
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

        // a comment written on the first question is there when its comments are opened again
        TextView comments = (TextView) footer(test, 0).findViewById(R.id.tvCommentExercise);
        assertEquals("评论(0)", comments.getText().toString());
        tap(comments);
        DisscussActivity discuss = next(test, DisscussActivity.class);
        type(discuss, R.id.etDisscuss, "先看清再走");
        click(discuss, R.id.tvSendDisscuss);
        ListView list1 = (ListView) discuss.findViewById(R.id.lvDisscuss);
        waitFor(() -> list1.getAdapter().getCount() == 1);
        tap(row(list1, 0));
        waitFor(() -> list1.getAdapter().getItem(0).toString().endsWith("赞 1"));
        discuss.finish();
        tap(footer(test, 0).findViewById(R.id.tvCommentExercise));
        ListView list2 = (ListView) next(test, DisscussActivity.class).findViewById(R.id.lvDisscuss);
        waitFor(() -> list2.getAdapter().getCount() == 1);
        assertEquals("张三：先看清再走  赞 1", list2.getAdapter().getItem(0));

        // the third question's picture, sized to the page once loaded
        ImageView picture = (ImageView) page(test, 2).findViewById(R.id.ivUrlExercise);
        waitFor(() -> CourseJobsTest.pictureShown(picture) && picture.getLayoutParams().height > 0);
        for (int i = 0; i < ids.size(); i++) {
            // only a multiple-choice page offers 显示答案, disabled once used;
            // no page shows its answer line before it is answered
            boolean multiple = ExerciseActivity.questions.get(i).getQuestionType() == 1;
            View footer = footer(test, i), show = footer.findViewById(R.id.tvshowAnswerExercise);
            assertEquals(multiple, show.isShown());
            assertFalse(footer.findViewById(R.id.tvAnswerExercise).isShown());
            answer(test, i, i != 0);
            assertTrue(footer.findViewById(R.id.tvAnswerExercise).isShown());
            assertEquals(multiple, show.isShown());
            if (multiple) assertFalse(show.isEnabled());
            if (i + 1 < ids.size()) click(test, R.id.llNextQuestionExercise);
        }
        // q2's right answer is B: B alone is marked
        assertEquals(R.drawable.letter_a_default, mark(test, 1, 0));
        assertEquals(R.drawable.letter_select_correct, mark(test, 1, 1));
        assertEquals(R.drawable.letter_c_default, mark(test, 1, 2));
        ViewGroup result = resultDialog();
        assertEquals("有1道错题需要重做/只有消灭全部错题才可以解锁下一课哦。",
                ((TextView) result.getChildAt(0)).getText() + "/" + ((TextView) result.getChildAt(1)).getText());
        // The server's reply to the pushed result: the test is not passed.
        waitFor(() -> ((SectionGroupAdapter) list.getExpandableListAdapter()).getTestStatus() == 1);
        // the wrong question, to answer again
        tap(result.getChildAt(2));
        waitFor(() -> ids.subList(0, 1).equals(questionIds()));
        test.finish();

        openRow(group, list, 5);
        assertEquals(ids.subList(0, 1), questionIds());
        // the collected question, removed: the collection is empty
        ExerciseActivity collected = openRow(group, list, 6);
        assertEquals(ids.subList(0, 1), questionIds());
        click(collected, R.id.llCollection);
        waitFor(() -> ExerciseActivity.questions.isEmpty());
        assertTrue(CourseJobsTest.pictureShown(collected.findViewById(R.id.iv_empty)));
        // the emptied list's remove button has nothing to remove
        click(collected, R.id.llCollection);
        assertTrue(CourseJobsTest.pictureShown(collected.findViewById(R.id.iv_empty)));

        // comments left before they arrive (the server answers nothing while held)
        ExerciseActivity wrong = openRow(group, list, 5);
        synchronized (server) {
            tap(footer(wrong, 0).findViewById(R.id.tvCommentExercise));
            next(wrong, DisscussActivity.class);
            closeScreens();
        }
        settle();
    }
}
