/*
 * Loads a course's section groups from the user API and hands them to the attached view. The view
 * receives a list of three chapter groups: the ordered chapter list, a middle group of blank
 * placeholder chapters, and the optional list. A second request fetches the course's wrong
 * questions and their count for the same view. Every network callback checks that a view is still
 * attached before touching it, because the reply can arrive after the view has gone. Two private
 * builders make the same three-group shape from fixed names or from a bundled JSON resource.
 */
package com.obveza.driver.course.sectiongroup;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.driver.R;
import com.obveza.driver.course.model.SectionGroupData;
import com.obveza.driver.course.model.WrongQuestions;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.utils.RawUtil;
import com.obveza.driver.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SectionGroupPresenter extends BasePresenter<ISectionGroupUI> implements IPresenter {

    /**
     * Shows a waiting dialog, then calls the section group endpoint with the inherited token. The
     * dialog is dismissed on both success and failure, so it does not stay open after any reply.
     */
    public void request(String courseId) {
        getUI().showWaitingDialog();
        RestClient.getUserApiService().loadSectionGroup(token, courseId)
                .enqueue(new CallBackAdapter<BaseResponse<SectionGroupData>>(getContext()) {
                    @Override
                    public void onSuccess(BaseResponse<SectionGroupData> response) {
                        if (null != getUI())
                            getUI().dismissWaitingDialogIfShowing();
                        // A response code of 0 counts as success. Any other code only dismisses
                        // the dialog and leaves the adapter and course status unchanged.
                        if (response.getCode() == 0 && null != getUI()) {

                            ArrayList<ArrayList<Chapter>> items = new ArrayList<>();
                            ArrayList<Chapter> chapters = response.getData().getChapterList();
                            // Sorts the response's own chapter list in place, ascending by
                            // orderId; the loop below only logs the resulting order.
                            Collections.sort(chapters, new Order());
                            for (int i = 0; i < chapters.size(); i++) {
                                Logger.i("lxm", "order = "+chapters.get(i).getOrderId());
                            }
                            items.add(chapters);

                            // The adapter always gets exactly three groups in this order, and the
                            // middle one holds three blank Chapter objects rather than server
                            // data.
                            ArrayList<Chapter> middleGroup = new ArrayList<>();
                            middleGroup.add(new Chapter());
                            middleGroup.add(new Chapter());
                            middleGroup.add(new Chapter());
                            items.add(middleGroup);

                            items.add(response.getData().getOptionalList());
                            getUI().setAdapter(items);
                            // The test status is applied after the adapter, from the same response
                            // data.
                            getUI().setCourseStatus(response.getData().getTestStatus());
                        }
                    }

                    @Override
                    public void onFailure(int errCode) {
                        if (null != getUI())
                            getUI().dismissWaitingDialogIfShowing();
                    }
                });
    }

    /**
     * Runs without a waiting dialog; on success the view gets the question count first and then
     * the question list.
     */
    public void requestWrongQuestion(String courseId) {
        RestClient.getUserApiService().getWrongQuestions(token, courseId)
                .enqueue(new CallBackAdapter<BaseResponse<WrongQuestions>>(getContext()) {
                    @Override
                    public void onSuccess(BaseResponse<WrongQuestions> response) {
                        // All three checks are needed: an attached view, code 0, and non-null
                        // data, since the getters below are called on the data object.
                        if (null != getUI() && response.getCode() == 0 && null != response.getData()) {
                            getUI().setQuestionCount(response.getData().getQuestionsCount());
                            getUI().setWrongQuestions(response.getData().getQuestions());
                        }
                    }

                    @Override
                    public void onFailure(int errCode) {
                        // On failure the view gets no count or list; only the waiting dialog is
                        // dismissed.
                        if (null != getUI())
                            getUI().dismissWaitingDialogIfShowing();
                    }
                });
    }

    /**
     * Builds the three-group shape from fixed chapter names, with four chapters in each outer
     * group and a single blank chapter in the middle group.
     */
    private void init() {
        ArrayList<ArrayList<Chapter>> items = new ArrayList<>();
        ArrayList<Chapter> chapters = new ArrayList<>();
        Chapter chapter = new Chapter();
        chapter.setChapterName("chapter....11111");
        chapters.add(chapter);
        chapter = new Chapter();
        chapter.setChapterName("chapter....22222");
        chapters.add(chapter);
        chapter = new Chapter();
        chapter.setChapterName("chapter....33333");
        chapters.add(chapter);
        chapter = new Chapter();
        chapter.setChapterName("chapter....44444");
        chapters.add(chapter);
        items.add(chapters);

        ArrayList<Chapter> middleGroup = new ArrayList<>();
        middleGroup.add(new Chapter());
        items.add(middleGroup);

        chapters = new ArrayList<>();
        chapter = new Chapter();
        chapter.setChapterName("chapter....2222211111");
        chapters.add(chapter);
        chapter = new Chapter();
        chapter.setChapterName("chapter....2222222222");

        chapters.add(chapter);
        chapter = new Chapter();
        chapter.setChapterName("chapter....222222233333");

        chapters.add(chapter);
        chapter = new Chapter();
        chapter.setChapterName("chapter....222222244444");
        chapters.add(chapter);
        items.add(chapters);

        getUI().setAdapter(items);
    }

    private void showChaptersFromRaw() {

        // Reads the whole bundled chapterlist raw resource as one JSON string.
        String json = RawUtil.getFromRaw(getContext(), R.raw.chapterlist);

        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
        // SectionGroupData inside the response instead of a plain map.
        BaseResponse<SectionGroupData> response = gson.fromJson(json, new TypeToken<BaseResponse<SectionGroupData>>() {
        }.getType());
        Log.i("lxm", "gson = " + response.getData().toString());

        ArrayList<ArrayList<Chapter>> items = new ArrayList<>();
        items.add(response.getData().getChapterList());
        ArrayList<Chapter> middleGroup = new ArrayList<>();
        middleGroup.add(new Chapter());
        items.add(middleGroup);
        // Unlike request, this path does not sort the chapter list and puts only one placeholder
        // in the middle group.
        items.add(response.getData().getOptionalList());
        getUI().setAdapter(items);
    }

    /**
     * Orders chapters by ascending orderId and is used by request before the list reaches the
     * adapter.
     */
    public class Order implements Comparator<Chapter> {

        @Override
        public int compare(Chapter lhs, Chapter rhs) {
            int k = rhs.getOrderId()-lhs.getOrderId();
            // The difference is reduced to its sign. For example, lhs 2 and rhs 5 give k = 3, so
            // the method returns -1 and 2 sorts before 5; equal ids return 0.
            return (k > 0 ? -1 : (k == 0 ? 0 : 1));
        }
    }
}
