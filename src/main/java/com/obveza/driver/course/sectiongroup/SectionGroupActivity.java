/*
 * Lists a course's sections in an ExpandableListView whose groups are drawn by
 * SectionGroupAdapter. Group 0 holds sections that open in SectionDetailActivity, group 1 holds
 * fixed entries for the course test, the wrong questions and the collected questions, and any
 * other group opens OptionSectionDetailActivity. On creation the activity reads the course from
 * the intent and asks the presenter for the chapter lists and the wrong-question count; the
 * results come back through the ISectionGroupUI callbacks. While the screen is open, EventBus
 * events keep the adapter's finished flags, test status and error count current. Registration in
 * onCreateExecute is paired with unregistration in onDestroy.
 */
package com.obveza.driver.course.sectiongroup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obveza.driver.R;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.course.section.mustdetail.SectionDetailActivity;
import com.obveza.driver.course.section.optionaldetail.OptionSectionDetailActivity;
import com.obveza.driver.daotest.ExecuteSection;
import com.obveza.driver.model.eventbus.EventChapterFinish;
import com.obveza.driver.model.eventbus.EventCourse;
import com.obveza.driver.model.eventbus.EventCourseFinish;
import com.obveza.driver.model.eventbus.EventError;
import com.obveza.driver.model.eventbus.EventTestStatus;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.log.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 小节列表，小节测试，错题收藏
 */
public class SectionGroupActivity extends BaseMVPActivity<SectionGroupPresenter> implements ISectionGroupUI, View.OnClickListener {

    /**
     * 课程类型
     */
    public static final String LABEL_TYPE = "courseType";

    /**
     * Intent key for a flag that is read here and passed straight on to ExerciseActivity.
     */
    public static final String IS_COURSE_LASTED = "isCourseLasted";

    private ExpandableListView expandableListView;
    private SectionGroupAdapter adapter;
    /**
     * Counts the course's finished sections, which decides whether the course test may start.
     */
    private ExecuteSection executeSection = new ExecuteSection(this);
    private List<Question> wrongQuestions = new ArrayList<>();

    private String courseId;
    private int courseType;
    private boolean isCourseLasted;
    private ImageView ivTitleBack;
    private TextView tvTitleCenter;
    /**
     * Latest test status, set by the presenter or by an EventTestStatus, and sent to
     * ExerciseActivity with every fixed entry.
     */
    private int testStatus;

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {

        setContentView(R.layout.activity_section_group);

        // Needed by the @Subscribe methods below; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        courseType = getIntent().getIntExtra(LABEL_TYPE, 0);

        isCourseLasted = getIntent().getBooleanExtra(IS_COURSE_LASTED, false);

        courseId = getIntent().getStringExtra("courseId");

        String courseName = getIntent().getStringExtra("courseName");

        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setOnClickListener(this);

        tvTitleCenter = (TextView) findViewById(R.id.tvTitleCenter);
        tvTitleCenter.setText(courseName);

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        //去掉控件自带的箭头显示
        expandableListView.setGroupIndicator(null);
        //不能点击header
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so a group can never be collapsed or expanded
                // by tapping; setAdapter expands every group instead.
                return true;
            }
        });
        //设置适配器
        adapter = new SectionGroupAdapter(this);
        expandableListView.setAdapter(adapter);
        //拉取章节列表数据
        getPresenter().request(courseId);
        //获取错题数
        getPresenter().requestWrongQuestion(courseId);
        //设置章节点击事件监听
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group 1 holds the three fixed entries, and the extras set here are shared by all
                // three.
                if (groupPosition == 1) {
                    Intent intent = new Intent(SectionGroupActivity.this, ExerciseActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("testStatus", testStatus);
                    intent.putExtra("courseType", courseType);
                    intent.putExtra("isCourseLasted", isCourseLasted);
                    //考试
                    switch (childPosition) {
                        //本课测试
                        case 0:
                            // Example: 5 sections in group 0 with 4 recorded as finished, and
                            // status STATUS_NO_PASS, shows the toast. Once the status is pass or
                            // done, the test opens whatever the count.
                            int count = executeSection.finishCountByCourseId(courseId);
                            //未完成
                            if (adapter.getTestStatus() == 0 && adapter.getChildrenCount(0) != count) {
                                Toast.makeText(SectionGroupActivity.this, "还有小节未完成,完成后才可测试", Toast.LENGTH_LONG).show();
                            } else {
                                intent.putExtra("chapterType", 0);
                                intent.putExtra("chapterName", "本课测试");
                                startActivity(intent);
                            }
                            break;
                        //错题
                        case 1:
                            intent.putExtra("chapterName", "本课错题");
                            intent.putExtra("chapterType", 4);
                            startActivity(intent);
                            break;
                        //收藏
                        case 2:
                            intent.putExtra("chapterName", "题目收藏");
                            intent.putExtra("chapterType", 3);
                            startActivity(intent);
                            break;
                    }
                } else if (groupPosition == 0) {
                    // Only the chapter ID is passed; the detail screen works out everything else
                    // from it.
                    Chapter chapter = (Chapter) adapter.getChild(groupPosition, childPosition);
                    Intent intent = new Intent(SectionGroupActivity.this, SectionDetailActivity.class);
                    intent.putExtra("chapterId", chapter.getChapterId());
                    startActivity(intent);
                } else {
                    Chapter chapter = (Chapter) adapter.getChild(groupPosition, childPosition);
                    Intent intent = new Intent(SectionGroupActivity.this, OptionSectionDetailActivity.class);
                    intent.putExtra("chapterId", chapter.getChapterId());
                    startActivity(intent);
                }


                // Returning false leaves any further handling of the click to the list.
                return false;
            }
        });
    }

    @Override
    protected SectionGroupPresenter createPresenter() {
        return new SectionGroupPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    /**
     * 设置列表适配器
     *
     * @param childArray
     */
    @Override
    public void setAdapter(ArrayList<ArrayList<Chapter>> childArray) {
        // An empty list leaves the adapter unchanged, and the loop below then expands nothing.
        adapter.setChildArray(childArray);
        //适配器刷新完成后记得把所有小节列表显示
        for (int i = 0; i < childArray.size(); i++) {
            // Every group must be expanded here, because group clicks are consumed and the user
            // cannot open them.
            expandableListView.expandGroup(i);
        }
    }

    /**
     * 设置课程测试状态
     *
     * @param courseStatus
     */
    @Override
    public void setCourseStatus(int courseStatus) {
        testStatus = courseStatus;
        // Either non-failing status, pass or done, announces to other screens that this course is
        // finished.
        if (testStatus != SectionGroupAdapter.STATUS_NO_PASS) {
            //发事件通知课程已学
            EventBus.getDefault().post(new EventCourseFinish(courseId));
        }
        // For those statuses the adapter also marks every section finished and redraws the test
        // icon.
        adapter.courseStatusChanged(courseStatus);
    }

    /**
     * 错题收藏的时候，数量同步
     */
    @Override
    public void setQuestionCount(int errorCount) {
        adapter.setQuestionWrongCount(errorCount);
    }

    /**
     * 本课所有错题
     *
     * @param list
     */
    @Override
    public void setWrongQuestions(ArrayList<Question> list) {
        wrongQuestions = list;
    }

    /**
     * 刷新小节完成状态
     *
     * @param chapterFinish
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventChapterFinish chapterFinish) {
        Log.i("lxm", "chapter finish = " + chapterFinish);

        // Only the CHAPTER_FINISH value makes the adapter re-read the finished flags;
        // SectionDetailActivity posts it.
        if (EventChapterFinish.CHAPTER_FINISH.equals(chapterFinish)) {
            adapter.chapterStatusChanged();
        }
    }

    /**
     * 课程学完 发送事件
     *
     * @param eventCourse
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventCourse eventCourse) {
        Logger.i("lxm", "onEvent courseId = " + eventCourse.getCourseId());

        // Events for other courses are ignored; a matching event shows the test as passed.
        if (courseId.equals(eventCourse.getCourseId())) {
            adapter.courseStatusChanged(SectionGroupAdapter.STATUS_PASS);
        }
    }

    /**
     * 本课错题数变化
     *
     * @param eventError
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventError eventError) {
        Logger.i("lxm", "onEvent errorCount = " + eventError.getErrorCount());

        // Updates the count shown on the wrong-question row.
        adapter.setQuestionWrongCount(eventError.getErrorCount());
    }

    /**
     * 本课测试状态变化
     *
     * @param eventTestStatus
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventTestStatus eventTestStatus) {
        Logger.i("lxm", "onEvent testStatusCount = " + eventTestStatus.getTestStatus());
        // The value is stored as well as passed on. The next test intent reads the stored value,
        // and the click-listener gate reads the adapter's copy.
        testStatus = eventTestStatus.getTestStatus();
        adapter.courseStatusChanged(eventTestStatus.getTestStatus());
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is given this listener, so any click here closes the screen.
        finish();
    }

}
