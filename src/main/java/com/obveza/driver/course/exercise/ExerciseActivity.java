/*
 * Runs a paged question screen for several modes, picked by chapterType from the launching Intent:
 * a course test, a chapter practice, a review of a passed-in wrong-question list, the collection
 * list, and the course's wrong questions. It asks the presenter for questions and builds one
 * ExerciseFragment per question inside a CustomViewPager. It then reacts to answers, submission,
 * collection taps and the back key. Replies come back through the ExerciseUI callbacks and are
 * told apart by request code and by chapterType. The static questions list is the shared state:
 * loaders replace it, updateResource writes answer statuses into it, and the counting, reporting
 * and collection code read it at currentIndex.
 */
package com.obveza.driver.course.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.course.model.CourseStatus;
import com.obveza.driver.course.model.ErrorExercise;
import com.obveza.driver.course.model.ExerciseListData;
import com.obveza.driver.course.model.ReportChapterRecord;
import com.obveza.driver.course.model.WrongQuestions;
import com.obveza.driver.daotest.ExecuteExercise;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.model.eventbus.EventCourse;
import com.obveza.driver.model.eventbus.EventError;
import com.obveza.driver.model.eventbus.EventTestStatus;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.DeviceUtil;
import com.obveza.driver.utils.TextUtil;
import com.obveza.driver.utils.widget.CustomToast;
import com.obveza.driver.utils.widget.CustomViewPager;
import com.obveza.driver.utils.widget.dialog.DoubleButtonDialog;
import com.obveza.driver.utils.widget.dialog.SingleButtonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试页面
 */

public class ExerciseActivity extends BaseMVPActivity<ExercisePresenter> implements ExerciseUI, View.OnClickListener {

    /**
     * One fragment per question, in the same order as questions. It is rebuilt on every load, and
     * its size drives the "n/total" counter and statusbar.
     */
    private List<Fragment> fragments;
    private ImageView ivKeyBack;//返回按钮
    private TextView tvTitleName, tvTypeExercise, tvNumberExercise;//标题，题型，答题进度
    private TextView tvTitleRight;//提交答卷
    private TextView tv_collection;
    private CustomViewPager viewPager;
    private LinearLayout llLastQuestionExercise, llNextQuestionExercise, llCollection, llEmpty;//上下题
    private ImageView iv_collection, ivEmpty;
    /**
     * Screen size in pixels from DeviceUtil, read in getActivityIntent and passed to every
     * fragment in its arguments.
     */
    private int windowWidth, windowHeight;//手机宽高
    /**
     * Index shared by questions and fragments. onPageSelected keeps it in step with the pager, and
     * the arrows, collection taps, answer updates and the continue dialog all act on it.
     */
    private int currentIndex = 0;//当前页面
    private IFPagerAdapter adapter;
    private boolean isFinishedExercise = false;//测试是否结束
    /**
     * When false, exitTip in mode 0 finishes without asking. It is cleared after a passed
     * submission and set back to true by resetAllCourseFragment.
     */
    private boolean isHint = true;//退出关闭弹窗提示
    /**
     * Set once a mode 0 run is fully answered or submitted, so the back key leaves without the
     * confirm dialog.
     */
    private boolean isFinishedAllCourse = false;//是否已完成全部答题
    private String courseId;
    private String chapterId;
    private String chapterName;
    /**
     * Chooses the loader, the visible controls and which callbacks act. It can change at runtime:
     * confirming the wrong-question dialog in mode 0 switches it to 4.
     */
    private int chapterType;//0：科目练习   1：本章练习    2：错题解析    3：我的收藏    4：本科错题
    /**
     * Replaced by the server's value when the submission reply (request code 6) arrives.
     * resetAllCourseFragment forces it to 2.
     */
    private int testStatus = 0;//考试状态0.没考试1.考试未通过2.通过考试
    private boolean isCourseLasted;//是否为科目的最后大章节
    private int courseType;//科目类型 0:科目一 1:科目三

    /**
     * Static, so it belongs to the class and not to one screen. In mode 2 it is the list taken
     * from the Intent; in the other modes each successful load replaces it.
     */
    public static List<Question> questions;

    /**
     * Created only when a chapter practice list (request code 1) arrives; the request code 5
     * branch writes collection flags through it.
     */
    private ExecuteExercise executeExercise;
    private int collectionStatus;//收藏状态
    private List<Boolean> collectsList;


    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // Order matters: the Intent must be read first because initView uses chapterName and
        // chapterType, and views must exist before loadData, whose replies write into them.
        setContentView(R.layout.activity_exercise);
        getActivityIntent();
        initView();
        setOnClickListener();
        loadData();
    }

    @Override
    protected ExercisePresenter createPresenter() {
        return new ExercisePresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Each mode uses its own loader. When the id it needs is empty or missing, no request is
        // sent and the pager stays without an adapter.
        switch (chapterType) {
            case 0://科目一
                loadCourseExerciseData(courseId);
                break;

            case 1://本章练习
                loadChapterExerciseData(chapterId);
                break;

            case 2://错题解析
                // Mode 2 needs no request: the list read from the Intent is shown directly,
                // starting at the position passed in.
                if (questions != null) {
                    onRequestErrorExerciseSuccess(questions);
                }

            case 3://我的收藏
                loadCollectionData(courseId);
                break;

            case 4://本科错题
                loadErrorCourseExerciseData(courseId);
                break;
        }
    }

    /**
     * 加载科目数据
     *
     * @param id
     */
    private void loadCourseExerciseData(String id) {
        // Guarding here means a missing courseId extra leaves the screen blank instead of sending
        // a request with no id.
        if (!TextUtil.isEmpty(id)) {
            getPresenter().requestCourseExercise(id);
        }
    }

    /**
     * 加载收藏列表
     *
     * @param id
     */
    private void loadCollectionData(String id) {
        if (!TextUtil.isEmpty(id)) {
            getPresenter().requestCollectionList(id);
        }
    }

    /**
     * 加载科目错题列表
     *
     * @param id
     */
    private void loadErrorCourseExerciseData(String id) {
        if (!TextUtil.isEmpty(id)) {
            getPresenter().requestErrorExerciseList(id);
        }
    }

    /**
     * 加载章节数据
     **/
    private void loadChapterExerciseData(String id) {
        if (!TextUtil.isEmpty(id)) {
            getPresenter().requestChapterExercise(id);
        }
    }

    /**
     * 上报章节状态
     */
    private void reportChapterRecord(ReportChapterRecord record) {
        getPresenter().pushReportRecord(record);
    }

    /**
     * 获取intent
     */
    public void getActivityIntent() {
        // Missing extras fall back to mode 0, testStatus 0 (not yet tested) and courseType 0.
        courseType = getIntent().getIntExtra("courseType", 0);
        isCourseLasted = getIntent().getBooleanExtra("isCourseLasted", false);
        testStatus = getIntent().getIntExtra("testStatus", 0);
        chapterName = getIntent().getStringExtra("chapterName");
        chapterType = getIntent().getIntExtra("chapterType", 0);
        DisplayMetrics metrics = DeviceUtil.getDisplayMetrics();
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;
        // Only the ids the mode needs are read. In mode 2 courseId and chapterId stay null;
        // chapterId is set only in mode 1.
        switch (chapterType) {
            case 0://科目一

                courseId = getIntent().getStringExtra("courseId");
                break;

            case 1://本章练习
                chapterId = getIntent().getStringExtra("chapterId");
                courseId = getIntent().getStringExtra("courseId");
                break;

            case 2://错题解析
                // The extra must hold a List of Question. It becomes the shared static list as it
                // is, and the matching start index is stored in errorExercisePosition.
                questions = (List<Question>) getIntent().getSerializableExtra("myExercise");
                errorExercisePosition = getIntent().getIntExtra("position", 0);
                break;

            case 3://我的收藏
                courseId = getIntent().getStringExtra("courseId");
                break;

            case 4://本科错题

                courseId = getIntent().getStringExtra("courseId");
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The back arrow, title and submit text sit in the included title bar, so they are looked
        // up through that view.
        View view = findViewById(R.id.includeExercise);
        ivKeyBack = (ImageView) view.findViewById(R.id.ivTitleBack);
        tvTitleName = (TextView) view.findViewById(R.id.tvTitleCenter);
        tvTitleRight = (TextView) view.findViewById(R.id.tvTitleRight);
        tvTitleName.setText(chapterName);
        tvTitleRight.setText(R.string.commit);
        tvTitleRight.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        tvTypeExercise = (TextView) findViewById(R.id.tvTypeExercise);
        tvNumberExercise = (TextView) findViewById(R.id.tvNumberExercise);
        llLastQuestionExercise = (LinearLayout) findViewById(R.id.llLastQuestionExercise);
        llNextQuestionExercise = (LinearLayout) findViewById(R.id.llNextQuestionExercise);
        llCollection = (LinearLayout) findViewById(R.id.llCollection);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);

        // Mode 3 turns the collect button into a remove button. Mode 4 hides both collecting and
        // submitting. The other modes keep the layout defaults.
        switch (chapterType) {
            case 3://我的收藏
                iv_collection.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.delete_40));
                tv_collection.setText("移除收藏");
                tvTitleRight.setVisibility(View.GONE);
                break;

            case 4://本科错题
                llCollection.setVisibility(View.GONE);
                tvTitleRight.setVisibility(View.GONE);
                break;
        }

        viewPager = (CustomViewPager) findViewById(R.id.viewPagerExercise);
        // Keeps the counter, the question-type label, currentIndex and the arrows in step with
        // whichever page the user reaches, by swipe or by arrow.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based position. For example, page index 2 of 10 reads "3/10".
                tvNumberExercise.setText(position + 1 + "/" + fragments.size());
                // Only mode 0 refreshes the collect button for each page. In the other modes the
                // button keeps what initView or the last collection reply set.
                switch (chapterType) {
                    case 0://科目一练习

                        updateCollectionStatus(position);
                        break;
                }
                // Reads questions at the same index as the page, so questions and fragments must
                // have the same size and order. A type other than 0, 1 or 2 leaves the previous
                // label.
                switch (questions.get(position).getQuestionType()) {
                    case 0:
                        tvTypeExercise.setText("单选题");
                        break;

                    case 1:
                        tvTypeExercise.setText("多选题");
                        break;

                    case 2:
                        tvTypeExercise.setText("判断题");
                        break;
                }
                // currentIndex must be updated before statusbar and before any later tap that
                // reads it.
                currentIndex = position;
                statusbar(position);
            }
        });
    }

    /**
     * 更新收藏
     *
     * @param position
     */
    private void updateCollectionStatus(int position) {
        // A collection id of "0" means not collected. Any other value is the id that a later tap
        // sends to delete the collection.
        String collectionId = questions.get(position).getCollectionId();
        if ("0".equals(collectionId)) {
            iv_collection.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.collect_40));
            tv_collection.setText("加入收藏");
        } else {
            tv_collection.setText("已收藏");
            iv_collection.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.collected_40));
        }
    }

    /**
     * 判断状态
     */
    public void statusbar(int position) {
        // Hides "previous" on the first page and "next" on the last one. For example, with one
        // question both are hidden; with 5 questions, at index 4 only "previous" shows.
        if (position == 0) {  //第一题
            if (fragments.size() == 1) {
                llNextQuestionExercise.setVisibility(View.INVISIBLE);
            } else {
                llNextQuestionExercise.setVisibility(View.VISIBLE);
            }
            llLastQuestionExercise.setVisibility(View.INVISIBLE);
        } else if (position == fragments.size() - 1) {
            llLastQuestionExercise.setVisibility(View.VISIBLE);
            llNextQuestionExercise.setVisibility(View.INVISIBLE);
        } else {
            // Middle pages show both arrows, whatever the previous page left hidden.
            if (llLastQuestionExercise.getVisibility() == View.INVISIBLE)
                llLastQuestionExercise.setVisibility(View.VISIBLE);
            if (llNextQuestionExercise.getVisibility() == View.INVISIBLE)
                llNextQuestionExercise.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击事件
     */
    private void setOnClickListener() {
        ivKeyBack.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        llLastQuestionExercise.setOnClickListener(this);
        llNextQuestionExercise.setOnClickListener(this);
        llCollection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLastQuestionExercise:
                // ViewPager clamps the index to the adapter range, so a step below 0 or past the
                // end stays on the edge page.
                viewPager.setCurrentItem(currentIndex - 1, true);
                break;

            case R.id.llCollection:
                // An emptied or empty list has no question to collect or remove.
                if (questions == null || questions.isEmpty()) {
                    break;
                }
                String collectionId = questions.get(currentIndex).getCollectionId();
                if ("0".equals(collectionId)) {
                    getPresenter().requestCourseCollection(courseId, questions.get(currentIndex).getQuestionId());
                } else {
                    getPresenter().requestDeleteCoureseCollection(collectionId);
                }
                break;

            case R.id.llNextQuestionExercise:
                viewPager.setCurrentItem(currentIndex + 1, true);
                break;

            case R.id.ivTitleBack:
                exitTip();
                break;

            case R.id.tvTitleRight:
                // Submitting with nothing loaded does nothing.
                if (questions == null || questions.size() == 0) {
                    return;
                }
                // Counting first sets error, firstNoDoExercise and the page flags that the
                // resulting dialog and its buttons read.
                int answerStatus = statisticsExerciseStatus();
                commitCourseExercise(answerStatus);
                break;
        }
    }

    /**
     * 0:有待答题 1：有错题 2:全部回答正确 5:全部正确且无需提交
     */
    int correct = 0;//正确项
    /**
     * Number of wrong answers from the last complete scan. It fills the wrong-question dialog and
     * EventError on submit.
     */
    int error = 0;//错误项
    /**
     * Index of the first unanswered question. The continue dialog jumps there when the user is on
     * the last page.
     */
    int firstNoDoExercise = 0;//第一个未做的题
    /**
     * True when currentIndex is the last question at the time of the last scan.
     */
    private boolean isLastPage = false;//是否数组最后一个item
    /**
     * Whether the question on screen was answered at scan time. If not, the continue dialog keeps
     * the user on it.
     */
    private boolean isFinishedCurrentExercise = false;

    /**
     * Answer status -1 means unanswered, 0 wrong, anything else right. The scan stops at the first
     * unanswered question and returns 0. Otherwise it returns 1 if any answer is wrong, 2 when
     * testStatus is 0 or 2, and 5 when testStatus is 1. Example: statuses [1,0,1] return 1; [1,1]
     * with testStatus 1 return 5; [1,-1,0] return 0 with firstNoDoExercise 1.
     */
    public int statisticsExerciseStatus() {
        correct = 0;
        error = 0;
        for (int i = 0; i < questions.size(); i++) {
            int status = questions.get(i).getAnswerStatus();
            if (status == -1) {
                firstNoDoExercise = i;
                // Recorded only on the unanswered path, because only dialog type 2 reads these
                // flags.
                isFinishedCurrentExercise = (!(questions.get(currentIndex).getAnswerStatus() == -1));
                isLastPage = ((currentIndex + 1) == (questions.size())) ? true : false;
                return 0;//有未答题
            }
            if (status == 0) {
                error++;
            } else {
                correct++;
            }
        }
        // When every answer is right, statuses 0 and 2 lead to a submission (2). Status 1 (not
        // passed) needs none (5).
        return (error > 0) ? 1 : (((testStatus == 0) || ((testStatus == 2))) ? 2 : 5);
    }

    /**
     * 提交答题
     *
     * @param type
     */
    private void commitCourseExercise(int type) {
        // Turns a status from statisticsExerciseStatus into an action. 0 warns with dialog type 2,
        // 1 shows the wrong-question dialog type 1, 2 submits, and 5 only marks the run finished
        // so the back key leaves quietly.
        switch (type) {
            case 0://有未答题
            case 3:
                showSingleDialog("您有未做的题目", "完成所有题目才可以提交成功哦", "继续答题", 2);
                break;

            case 1://有错题
            case 4:
                // Broadcasts the wrong count before the dialog. Confirming the dialog switches to
                // the wrong-question list.
                EventBus.getDefault().post(new EventError(error));
                isFinishedAllCourse = true;
                switch (testStatus) {
                    case 0:
                    case 2:
                        // The error count is wrapped in a font tag, so SingleButtonDialog is
                        // expected to render the title as HTML. The not-passed variant drops the
                        // unlock hint.
                        showSingleDialog("有<font color='red'>" + error + "</font>道错题需要重做", "只有消灭全部错题才可以解锁下一课哦", "好的，查看\"本课错题\"", 1);
                        break;
                    case 1:
                        //考试未通过
                        showSingleDialog("有<font color='red'>" + error + "</font>道错题需要重做", "", "好的，查看\"本课错题\"", 1);
                }
                break;

            case 2://测试完成
                isFinishedAllCourse = true;
                // Sends the wrong question ids, here an empty list, together with the course id.
                reportErrorExerciseAndLockedStatus();
                break;

            case 5://不用提交，直接退出界面
                isFinishedAllCourse = true;
                break;
        }
    }

    /**
     * 设置返回键弹窗提示
     */
    private void exitTip() {
        // Mode 0 asks before leaving, unless the test was failed before, the run is finished, or a
        // pass turned off the prompt. Modes 1 to 3 leave at once. Mode 4 first sends the correctly
        // answered questions for removal.
        switch (chapterType) {
            case 0://科目一全部练习
                if ((testStatus == 1) || isFinishedAllCourse) {
                    //考试未通过或者不需要弹窗
                    finish();
                } else {
                    if (isHint) {
                        // Type 0: the confirm button only closes the dialog; the exit button
                        // finishes the screen in doExit.
                        showDoubleDialog("确定离开吗？", "离开将不保存答题进度哦。", "离开", "继续测试", false, 0);
                    } else {
                        finish();
                    }
                }

                break;

            case 1:
            case 2:
            case 3://我的收藏
                finish();
                break;

            case 4://本科错题
                if (questions == null || questions.size() == 0) {
                    finish();
                } else {
                    reportDeleteErrorExercise();
                    finish();
                }
                break;
        }
    }

    /**
     * 上报删除错题
     */
    int updateErrorNum = 0;

    /**
     * Collects the ids of questions with status 1 and asks for them to be removed from the
     * course's wrong list. updateErrorNum keeps the count still wrong and is posted when request
     * code 11 arrives. Example: 5 questions with 3 right gives updateErrorNum 2. With none right,
     * nothing is sent and updateErrorNum keeps its old value.
     */
    public void reportDeleteErrorExercise() {
        List<String> deleteErrorQuestionId = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getAnswerStatus() == 1) {
                deleteErrorQuestionId.add(questions.get(i).getQuestionId());
            }
        }
        if (deleteErrorQuestionId.size() > 0) {
            updateErrorNum = questions.size() - deleteErrorQuestionId.size();
            ErrorExercise addErrorExercise = new ErrorExercise();
            addErrorExercise.setCourseId(courseId);
            addErrorExercise.setQuestionIds(deleteErrorQuestionId);
            getPresenter().requestDeleteErrorExercise(addErrorExercise);
        }
    }


    /**
     * 练习题数据返回
     */
    public void onRequestExerciseSuccess(BaseResponse<ExerciseListData> baseResponse) {
        // Replaces the shared list with the server's list. The response data is expected to be
        // non-null here.
        questions = baseResponse.getData().getQuestions();
        // A null or empty list, or a null first question, builds no pages. Only mode 3 then shows
        // the empty view.
        if (questions != null && questions.size() != 0 && questions.get(0) != null) {
            switch (chapterType) {
                case 0://科目一练习
                    updateCollectionStatus(0);
                    break;
            }
            int type = questions.get(0).getQuestionType();
            switch (type) {
                case 0:
                    tvTypeExercise.setText("单选题");
                    break;
                case 1:
                    tvTypeExercise.setText("多选题");
                    break;
                case 2:
                    tvTypeExercise.setText("判断题");
                    break;
            }
            // Each fragment gets its question under "list", plus the screen size, its index and
            // the course id.
            fragments = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                ExerciseFragment fragment = new ExerciseFragment();
                Bundle args = new Bundle();
                args.putSerializable("list", questions.get(i));
                args.putInt("windowWidth", windowWidth);
                args.putInt("windowHeight", windowHeight);
                args.putInt("position", i);
                args.putString("courseId", courseId);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
            adapter = new IFPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // Keeps three pages on each side of the current one alive, so nearby fragments are not
            // rebuilt while swiping.
            viewPager.setOffscreenPageLimit(3);
            // The counter, type label and arrows for the starting page are set here by hand
            // instead of being left to onPageSelected.
            viewPager.setCurrentItem(currentIndex);
            tvNumberExercise.setText(currentIndex + 1 + "/" + fragments.size());
            llLastQuestionExercise.setVisibility(View.INVISIBLE);
            // A single question gets neither arrow.
            if (questions.size() == 1) {
                llNextQuestionExercise.setVisibility(View.INVISIBLE);
            }
        } else {
            switch (chapterType) {
                case 3://我的收藏
                    llEmpty.setVisibility(View.VISIBLE);
                    ivEmpty.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tishi_a));
                    break;
            }
        }
    }

    /**
     * 更新收藏页面
     */
    public void updateCollectionPage(int position) {
        // Rebuilds the pager after a collection was removed and lands on the given index. The type
        // label is taken from the first question. An empty list shows the empty view instead.
        if (questions != null && questions.size() != 0 && questions.get(0) != null) {
            int type = questions.get(0).getQuestionType();
            switch (type) {
                case 0:
                    tvTypeExercise.setText("单选题");
                    break;
                case 1:
                    tvTypeExercise.setText("多选题");
                    break;
                case 2:
                    tvTypeExercise.setText("判断题");
                    break;
            }
            fragments = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                ExerciseFragment fragment = new ExerciseFragment();
                Bundle args = new Bundle();
                args.putSerializable("list", questions.get(i));
                args.putInt("windowWidth", windowWidth);
                args.putInt("windowHeight", windowHeight);
                args.putInt("position", i);
                args.putString("courseId", courseId);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
            adapter = new IFPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // The index comes from updateCollection and is already stepped back when the last item
            // was removed, so it stays in range.
            viewPager.setCurrentItem(position);
            tvNumberExercise.setText(position + 1 + "/" + fragments.size());
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tishi_a));
        }
    }

    /**
     * 错题数据返回
     */
    private int errorExercisePosition;

    /**
     * Used for mode 2 with the list from the Intent. It starts at errorExercisePosition, and no
     * course id goes into the fragment arguments.
     */
    public void onRequestErrorExerciseSuccess(List<Question> errorQuestions) {
        if (errorQuestions != null && errorQuestions.size() != 0 && errorQuestions.get(0) != null) {
            int type = errorQuestions.get(0).getQuestionType();
            switch (type) {
                case 0:
                    tvTypeExercise.setText("单选题");
                    break;
                case 1:
                    tvTypeExercise.setText("多选题");
                    break;
                case 2:
                    tvTypeExercise.setText("判断题");
                    break;
            }
            fragments = new ArrayList<>();
            for (int i = 0; i < errorQuestions.size(); i++) {
                ExerciseFragment fragment = new ExerciseFragment();
                Bundle args = new Bundle();
                args.putSerializable("list", errorQuestions.get(i));
                args.putInt("windowWidth", windowWidth);
                args.putInt("windowHeight", windowHeight);
                args.putInt("position", i);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
            adapter = new IFPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(3);
            // Example: a start position of 4 with 10 questions shows "5/10".
            viewPager.setCurrentItem(errorExercisePosition);
            tvNumberExercise.setText(errorExercisePosition + 1 + "/" + fragments.size());
            llLastQuestionExercise.setVisibility(View.INVISIBLE);
            // statusbar then corrects the arrows for a start position that is not the first page.
            statusbar(errorExercisePosition);
        }
    }

    @Override
    public void onRequestSuccess(BaseResponse<ExerciseListData> baseResponse, int requestCode) {
        // Request codes 0, 1 and 3 all build pages the same way. Code 1 also stores the questions
        // and reports the chapter.
        switch (requestCode) {
            case 0://科目练习
                onRequestExerciseSuccess(baseResponse);
                break;

            case 1://章节练习
                onRequestExerciseSuccess(baseResponse);
                // Saves the questions locally with the chapter and course ids. It then reports the
                // chapter with status 0; a later code 4 success in mode 1 sends status 1.
                executeExercise = new ExecuteExercise(this);
                questions = (ArrayList<Question>) baseResponse.getData().getQuestions();
                executeExercise.insertQuestions(questions, chapterId, courseId);
                reportChapterRecord(new ReportChapterRecord(chapterId, courseId, 0));
                break;

            case 3://我的收藏
                onRequestExerciseSuccess(baseResponse);
                break;
        }
    }

    @Override
    public void onRequestSuccess(BaseResponse<WrongQuestions> baseResponse) {
        // Wrong-question replies are used only in mode 4. This is why the mode 0 redo path sets
        // chapterType to 4 before it loads.
        switch (chapterType) {
            case 4://本科错题
                onRequestErrorListSuccess(baseResponse);
                break;
        }
    }

    /**
     * 请求错题列表成功方法回调
     *
     * @param baseResponse
     */
    public void onRequestErrorListSuccess(BaseResponse<WrongQuestions> baseResponse) {
        // No data, or an empty list below, shows the empty view with a different picture than the
        // collection list uses.
        if (baseResponse.getData() == null) {
            llEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tishi_b));
        } else {
            questions = baseResponse.getData().getQuestions();
            if (questions != null && questions.size() != 0 && questions.get(0) != null) {
                // Broadcasts the question count the server reports and hides any empty view left
                // from before.
                EventBus.getDefault().post(new EventError(baseResponse.getData().getQuestionsCount()));
                llEmpty.setVisibility(View.GONE);
                int type = questions.get(0).getQuestionType();
                switch (type) {
                    case 0:
                        tvTypeExercise.setText("单选题");
                        break;
                    case 1:
                        tvTypeExercise.setText("多选题");
                        break;
                    case 2:
                        tvTypeExercise.setText("判断题");
                        break;
                }
                fragments = new ArrayList<>();
                for (int i = 0; i < questions.size(); i++) {
                    ExerciseFragment fragment = new ExerciseFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("list", questions.get(i));
                    args.putInt("windowWidth", windowWidth);
                    args.putInt("windowHeight", windowHeight);
                    args.putInt("position", i);
                    args.putString("courseId", courseId);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                }
                adapter = new IFPagerAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(3);
                // currentIndex is 0 after resetAllCourseFragment, so a reloaded list starts on its
                // first question.
                viewPager.setCurrentItem(currentIndex);
                tvNumberExercise.setText(currentIndex + 1 + "/" + fragments.size());
                llLastQuestionExercise.setVisibility(View.INVISIBLE);
                if (questions.size() == 1) {
                    llNextQuestionExercise.setVisibility(View.INVISIBLE);
                }
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                ivEmpty.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tishi_b));
            }
        }
    }

    @Override
    public void onRequestFailure(int errCode, int requestCode) {
        // Load failures are ignored, so the screen stays as it was.
        switch (requestCode) {
            default:
                break;
        }
    }

    /**
     * 更新试题答案状态
     *
     * @param currentState
     */
    public void updateResource(int currentState) {
        // Stores the new status for the question on screen. Nothing more happens while any
        // question is still -1. Once all are answered, modes 0 and 4 finish with relatedType 1 and
        // mode 1 with 0; modes 2 and 3 do nothing more. Mode 0 also marks the run finished.
        questions.get(currentIndex).setAnswerStatus(currentState);//更新答题状态
        /** 是否完成答题*/
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getAnswerStatus() == -1) {
                return;
            }
        }
        switch (chapterType) {
            case 0://科目一测试
                isFinishedAllCourse = true;
                onExerciseFinishedFeedback(courseId, chapterId, 1);
                break;

            case 1://本章练习
                onExerciseFinishedFeedback(courseId, chapterId, 0);
                break;

            case 4://本科错题，
                onExerciseFinishedFeedback(courseId, chapterId, 1);
                break;
        }
    }


    /**
     * 练习完成反馈
     *
     * @param courseId
     * @param relatedId
     * @param relatedType
     */
    public void onExerciseFinishedFeedback(String courseId, String relatedId, int relatedType) {
        // Status 0 counts as wrong and every other status as right. Unanswered is not possible
        // here because updateResource only calls this after every question is answered.
        int correctNum = 0;
        int errorNum = 0;
        for (int i = 0; i < questions.size(); i++) {
            int status = questions.get(i).getAnswerStatus();
            if (status == 0) {
                errorNum++;
            } else {
                correctNum++;
            }
        }
        // All right: a failed test (1) broadcasts zero errors and shows a dialog of type 3, which
        // closes the screen. Statuses 0 and 2 submit instead.
        if (errorNum == 0) { // 答题全部正确 测试状态 0未测试  1未通过 2通过
            if (testStatus == 1) {
                EventBus.getDefault().post(new EventError(0));
                switch (chapterType) {
                    case 0://科目测试
                        showSingleDialog("太棒了，全部做对！", "", "好的", 3);
                        break;
                    case 4://本科错题
                        showSingleDialog("太棒了，没有错题了！", "", "好的", 3);
                        break;
                }
            } else {
                reportErrorExerciseAndLockedStatus();
            }
        } else {

            // With wrong answers, mode 0 broadcasts the count. When the test was failed it submits
            // now and shows the redo dialog. Otherwise it shows the dialog with the unlock hint
            // and submits below. Mode 4 removes the now-correct questions, broadcasts the count,
            // and shows a dialog only for status 1 or 2.
            switch (chapterType) {
                case 0://科目测试
                    EventBus.getDefault().post(new EventError(errorNum));
                    if (testStatus == 1) {
                        reportErrorExerciseAndLockedStatus();
                        showSingleDialog("有<font color='red'>" + errorNum + "</font>道错题需要重做", "", "好的，查看\"本课错题\"", 1);
                    } else {
                        showSingleDialog("有<font color='red'>" + errorNum + "</font>道错题需要重做", "只有消灭全部错题才可以解锁下一课哦。", "好的，查看\"本课错题\"", 1);
                    }
                    break;

                case 4://本科错题
                    reportDeleteErrorExercise();
                    EventBus.getDefault().post(new EventError(errorNum));
                    if (testStatus == 1) {
                        showSingleDialog("有<font color='red'>" + errorNum + "</font>道错题需要重做", "", "好的，再答一遍", 1);
                    } else if (testStatus == 2) {//考试通关
                        showSingleDialog("有<font color='red'>" + errorNum + "</font>道错题需要重做", "只有错题全部答对才可以解锁下一课哦。", "好的，再答一遍", 1);
                    }
                    break;
            }
            switch (chapterType) {
                case 0://科目测试
                    /**
                     * 科目测试
                     0未测试 1未通过 2通过
                     */
                    switch (testStatus) {
                        // Statuses 0 and 2 submit after the dialog is shown. Status 1 already
                        // submitted above.
                        case 0:
                            reportErrorExerciseAndLockedStatus();
                            break;
                        case 2:
                            reportErrorExerciseAndLockedStatus();
                            break;
                    }
                    break;

                case 4://本科错题
                    switch (testStatus) {
                        default:
                            break;
                    }
                    break;

            }
        }
    }

    @Override
    public void onBaseRequestSuccess(BaseResponse<BaseData> baseResponse, int requestCode) {
        // Replies for base requests are told apart by request code, and some of them also by mode.
        switch (requestCode) {
            case 4://上传练习记录成功
                switch (chapterType) {
                    case 0://科目一
                        // The score toast appears only for a nonzero score in mode 0.
                        if (baseResponse.getData().getScore() != 0) {
                            CustomToast.ToastShow(getApplicationContext(), R.drawable.ok_icon, baseResponse.getData().getScore() + "分");
                        }
                        break;

                    case 1:
                        // Mode 1 follows a successful upload with a second chapter record, status
                        // 1.
                        reportChapterRecord(new ReportChapterRecord(chapterId, courseId, 1));
                        break;
                }
                break;

            case 5://更新收藏状态
                // collectionStatus picks whether the current question is marked uncollected or
                // collected in collectsList and in local storage. Both are skipped while
                // collectsList is null.
                switch (collectionStatus) {
                    case 0:
                        if (collectsList != null) {
                            collectsList.set(currentIndex, false);
                            executeExercise.updateCollectByQuestionId(questions.get(currentIndex).getQuestionId(), false);
                        }
                        break;

                    case 1:
                        if (collectsList != null) {
                            collectsList.set(currentIndex, true);
                            executeExercise.updateCollectByQuestionId(questions.get(currentIndex).getQuestionId(), true);
                        }
                        break;
                }
                break;

            case 6://提交科目测试结果
                // Branches on the status held before the reply and then adopts the server's value.
                // 0 broadcasts the new status, 1 adopts it silently, and 2 broadcasts course, zero
                // errors and status and shows a congratulations dialog. Example: after a mode 0
                // redo, resetAllCourseFragment sets status 2, so an all-correct redo submits and
                // lands in case 2.
                switch (testStatus) {
                    case 0://首次通关
                        testStatus = baseResponse.getData().getTestStatus();
                        EventBus.getDefault().post(new EventTestStatus(testStatus));
                        break;
                        case 1://考试未通过
                            testStatus = baseResponse.getData().getTestStatus();
                            break;

                    case 2:
                        testStatus = baseResponse.getData().getTestStatus();
                        EventBus.getDefault().post(new EventCourse(courseId));
                        EventBus.getDefault().post(new EventError(0));
                        EventBus.getDefault().post(new EventTestStatus(testStatus));
                        // The last chapter of a course gets a course-specific message, chosen by
                        // courseType 0 or 1. Every pass dialog uses type 0, which opens
                        // MainTabActivity and finishes.
                        if (isCourseLasted) {
                            switch (courseType) {
                                case 0:
                                    showSingleDialog("恭喜你!", "通过了科目一的所有测试,快去预约考试吧!", "好的,回到首页", 0);
                                    break;
                                case 1:
                                    showSingleDialog("恭喜你!", "通过了科目三的所有测试,快去预约考试吧!", "好的,回到首页", 0);
                                    break;
                            }
                        } else {
                            showSingleDialog("恭喜你，成功解锁下一课!", "快去学习下一课的内容吧！", "返回\"首页\"", 0);
                        }
                        // After a pass the back key leaves without asking.
                        isHint = false;
                        break;
                }
                break;

            case 7://本科测试后删除错误答案
                // errorNum is the field set by the last reportErrorExerciseAndLockedStatus, not
                // the local count in onExerciseFinishedFeedback.
                EventBus.getDefault().post(new EventError(errorNum));
                break;

            case 8://添加收藏
                // Storing the new id flips the button to "collected", and the next tap on it sends
                // a delete.
                String coureseCollectionId = baseResponse.getData().getCollectionId();
                questions.get(currentIndex).setCollectionId(coureseCollectionId);
                updateCollectionStatus(currentIndex);
                break;

            case 9://删除收藏
                // In modes 0, 1, 2 and 4 the question goes back to "not collected". Mode 3 removes
                // it from the list instead.
                switch (chapterType) {
                    case 0://科目一练习
                    case 1:
                    case 2:
                    case 4:
                        // In the test and the practices the question stays and goes back to "not
                        // collected". In the collection list it is removed instead.
                        questions.get(currentIndex).setCollectionId("0");
                        updateCollectionStatus(currentIndex);
                        break;

                    case 3:
                        updateCollection();
                        break;
                }
                break;

            case 11://删除本科错题更新错题个数
                // Broadcasts the remaining wrong count computed in reportDeleteErrorExercise.
                EventBus.getDefault().post(new EventError(updateErrorNum));
                break;
        }
    }

    /**
     * Empties the pager before shrinking questions, then removes the current question. It steps
     * back one page unless it is already at the first, and rebuilds. Example: with 3 items,
     * removing index 2 leaves index 1 and shows "2/2". Removing index 0 stays at 0 and shows the
     * item that was second.
     */
    private void updateCollection() {
        fragments.clear();
        adapter.notifyDataSetChanged();
        questions.remove(currentIndex);
        if (currentIndex == 0) {
            currentIndex = 0;
        } else {
            currentIndex--;
        }
        updateCollectionPage(currentIndex);
        statusbar(currentIndex);
    }


    @Override
    public void onBaseRequestFailure(int errCode, int requestCode) {
        // Only a failed submission (code 6) tells the user. Other failures are silent.
        switch (requestCode) {
            case 6:
                CustomToast.ToastShow(getApplicationContext(), R.drawable.net_icon, "网络异常,请稍后重试");
                break;
        }
    }

    /**
     * Wrong count from the last reportErrorExerciseAndLockedStatus, posted when request code 7
     * arrives. onExerciseFinishedFeedback uses a local variable of the same name.
     */
    int errorNum = 0;

    /**
     * 反馈错误答案并且反馈考试状态
     */
    private void reportErrorExerciseAndLockedStatus() {
        // Rebuilds the count and the id list from scratch on each call, so repeated submissions
        // don't add up. The list holds only status 0 questions and is empty when all are right.
        errorNum = 0;
        CourseStatus courseStatus = new CourseStatus();
        courseStatus.setCourseId(courseId);
        List<String> errorQuestionId = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            int status = questions.get(i).getAnswerStatus();
            if (status == 0) {
                errorQuestionId.add(questions.get(i).getQuestionId());
                errorNum++;
            }
        }
        courseStatus.setQuestionIds(errorQuestionId);
        getPresenter().pushCourseTestComplete(courseStatus);
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through exitTip, so each mode keeps its own exit
        // rule. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            exitTip();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 单按钮，type判断执行按钮动作类型
     */
    public void showSingleDialog(String title, String message, String button, final int type) {
        // type picks the confirm action: 0 opens MainTabActivity and finishes, 1 opens or reloads
        // the wrong-question list, 2 moves on after the unanswered warning, and 3 closes the
        // screen. Cancel only dismisses.
        final SingleButtonDialog dialog = new SingleButtonDialog(this, title, message, button);
        dialog.setClicklistener(new SingleButtonDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                switch (type) {
                    case 0:
                        startActivity(new Intent(ExerciseActivity.this, MainTabActivity.class));
                        dialog.dismiss();
                        finish();
                        break;

                    case 1:
                        dialog.dismiss();
                        switch (chapterType) {
                            case 0://科目一练习
                                // Turns the test in place into the course's wrong-question review.
                                // It clears the pages, retitles, hides collecting and submitting,
                                // and sets mode 4 before loading, because only mode 4 accepts the
                                // WrongQuestions reply.
                                resetAllCourseFragment();
                                viewPager.removeAllViews();
                                viewPager.removeAllViewsInLayout();
                                adapter.notifyDataSetChanged();
                                tvTitleName.setText("本课错题");
                                llCollection.setVisibility(View.GONE);
                                tvTitleRight.setVisibility(View.GONE);
                                chapterType = 4;
                                loadErrorCourseExerciseData(courseId);
                                break;

                            case 4://本科错题
                                // Already in mode 4, a redo clears the list and fetches the
                                // current wrong questions again.
                                resetAllCourseFragment();
                                loadErrorCourseExerciseData(courseId);
                                break;
                        }

                        break;

                    case 2:
                        dialog.dismiss();
                        // If the question on screen is still unanswered, stay on it. Otherwise go
                        // from the last page to the first unanswered question, and from any other
                        // page to the next one. Example: 10 questions, on index 9 answered, first
                        // unanswered at 3: jump to 3.
                        if (!isFinishedCurrentExercise) {//当前题未做，停留在当前题
                            viewPager.setCurrentItem(currentIndex, false);
                            return;
                        }
                        if (isLastPage) {
                            viewPager.setCurrentItem(firstNoDoExercise, false);
                        } else {
                            viewPager.setCurrentItem(currentIndex + 1, false);
                        }
                        break;

                    case 3:
                        dialog.dismiss();
                        finish();
                        break;
                }
            }

            @Override
            public void doCancel() {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * The intoDemo flag is passed through to DoubleButtonDialog. Type 0 makes the confirm button
     * only dismiss, and the exit button always finishes the screen.
     */
    public void showDoubleDialog(String title, String message, String exit, String confirm, boolean intoDemo, final int type) {
        final DoubleButtonDialog doubleButtonDialog = new DoubleButtonDialog(this, title, message, exit, confirm, intoDemo);
        doubleButtonDialog.setClicklistener(new DoubleButtonDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                switch (type) {
                    case 0:
                        doubleButtonDialog.dismiss();
                        break;
                }
            }

            @Override
            public void doCancel() {
            }

            @Override
            public void doExit() {
                doubleButtonDialog.dismiss();
                finish();
            }
        });
        doubleButtonDialog.show();
    }

    /**
     * 重置整个试题
     */
    public void resetAllCourseFragment() {
        // Fragments are cleared and the adapter notified before the questions are cleared. Setting
        // testStatus to 2 sends a later all-correct finish through the submission path, and isHint
        // brings back the exit prompt.
        fragments.clear();
        adapter.notifyDataSetChanged();
        questions.clear();
        currentIndex = 0;
        // With no fragments, position 0 hides "previous" and shows "next" until the reload
        // rebuilds the pages.
        statusbar(currentIndex);
        isHint = true;
        testStatus = 2;
    }
}
