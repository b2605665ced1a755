/*
 * Shows the chapters of one course as a list and reacts to changes made on the chapter detail
 * screen. The course id and name come from the launching Intent, the presenter fetches the
 * chapters, and onRequestSuccess sorts them by orderId and binds them to a SectionListAdapter.
 * Clicking a row remembers its position and opens BaseSectionDetailActivity with that chapter's
 * id. EventRefresh events posted on the EventBus then change the study or like count of the
 * remembered row. The screen registers with the bus in onCreateExecute and unregisters in
 * onDestroy.
 */
package com.obveza.driver.course.section;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.course.model.SectionListData;
import com.obveza.driver.course.section.basedetail.BaseSectionDetailActivity;
import com.obveza.driver.model.eventbus.EventRefresh;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.INetUI;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.TextUtil;
import com.obveza.driver.utils.log.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 小节list
 */
public class SectionListActivity extends BaseMVPActivity<SectionListPresenter> implements INetUI<BaseResponse<SectionListData>>, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Row index of the chapter last opened from the list, set just before the detail screen
     * starts; onEvent applies counter changes to this row, and it is 0 until a row is clicked.
     */
    private int clickPosition;
    private TextView tvTitleName;//标题
    private ImageView ivKeyBack, ivTittleButton;
    private ImageView ivTitleRight;
    TextView tvTitleRight;
    private ListView listViewSection;
    /**
     * Both are replaced in initView by the Intent extras, which are null if an extra is missing.
     */
    private String courseName = "";
    private String courseId = "";
    private SectionListAdapter adapter;
    /**
     * Chapters from the last response, sorted in place by Order; the same list is passed to the
     * adapter.
     */
    private List<Chapter> dataList;

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_section_list);
        // initView must run first: it reads courseId from the Intent and finds the views that the
        // listeners and loadResource rely on.
        initView();
        setOnClickListenner();
        loadResource();
        // Registered after the views exist, and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    private void loadResource() {
        // No request is sent without a course id, so the list stays empty.
        if (TextUtil.isEmpty(courseId)) {
            return;
        }
        getPresenter().request(courseId);

    }

    /**
     * 给控件添加监听事件
     */
    private void setOnClickListenner() {
        ivKeyBack.setOnClickListener(this);
        ivTittleButton.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
    }

    private void initView() {
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");

        View include = findViewById(R.id.includeSection);
        ivKeyBack = (ImageView) include.findViewById(R.id.ivTitleBack);
        tvTitleName = (TextView) include.findViewById(R.id.tvTitleCenter);
        ivTittleButton = (ImageView) include.findViewById(R.id.ivTitleRight);
        ivTitleRight = (ImageView) include.findViewById(R.id.ivTitleRight);
        tvTitleRight = (TextView) include.findViewById(R.id.tvTitleRight);
        // The right title text is the entry point to the course test, handled in onClick.
        tvTitleRight.setText(getResources().getString(R.string.test));
        listViewSection = (ListView) findViewById(R.id.listViewSection);
        listViewSection.setDividerHeight(0);
        listViewSection.setOnItemClickListener(this);

        tvTitleName.setText(courseName);
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected SectionListPresenter createPresenter() {
        return new SectionListPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBack:
                finish();
                break;
            case R.id.tvTitleRight:
                // Opens the exercise screen for the whole course, passing the fixed name "测试题",
                // chapterType 0 and the course id.
                Intent exerciseIntent = new Intent(this, ExerciseActivity.class);
                exerciseIntent.putExtra("chapterName", "测试题");
                exerciseIntent.putExtra("chapterType", 0);
                exerciseIntent.putExtra("courseId", courseId);
                startActivity(exerciseIntent);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventRefresh event) {
        // Events that arrive before the first successful response are dropped, because there is no
        // row to update yet.
        if (adapter == null) {
            return;
        }
        Chapter chapter = (Chapter) adapter.getItem(clickPosition);
        Logger.i("lxm", "刷新小节列表 type");
        if (event == EventRefresh.ADD_STUDY_COUNT) {
            // Counts are held as strings, so each one is parsed, changed by one and written back;
            // for example, a studyCount of "12" becomes "13".
            chapter.setStudyCount((Integer.valueOf(chapter.getStudyCount()) + 1) + "");
            Logger.i("lxm", "小节学习数加一");
        } else if (event == EventRefresh.ADD_PRAISE) {
            Logger.i("lxm", "小节点赞数加一");
            chapter.setPraiseCount((Integer.valueOf(chapter.getPraiseCount()) + 1) + "");
        } else if (event == EventRefresh.SUBTRACT_PRAISE) {
            chapter.setPraiseCount((Integer.valueOf(chapter.getPraiseCount()) - 1) + "");
            Logger.i("lxm", "小节取消点赞数");
        }
        // Redraws the rows so the changed counter shows at once.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSuccess(BaseResponse<SectionListData> response) {
        dataList = response.getData().getChapterList();
        // Sorted before the adapter is built so rows appear in ascending orderId.
        Collections.sort(dataList, new Order());
        // A new adapter is made for every successful response and replaces the old one.
        adapter = new SectionListAdapter(dataList, SectionListActivity.this);
        listViewSection.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembered so that later EventRefresh events update this row.
        clickPosition = position;
        Chapter chapter = (Chapter) adapter.getItem(position);
        Intent intent = new Intent(this, BaseSectionDetailActivity.class);
        intent.putExtra("chapterId", chapter.getChapterId());

        startActivity(intent);
    }

    public class Order implements Comparator<Chapter> {

        @Override
        public int compare(Chapter o1, Chapter o2) {
            // Ascending by orderId: for orderIds 3 and 1 the result is 2, so the chapter with 1
            // sorts first.
            return o1.getOrderId() - o2.getOrderId();
        }


    }


    @Override
    public void onRequestFailure(int errCode) {

    }

    @Override
    public void showLoadingAnim() {

    }

    @Override
    public void dismissLoadingAnim() {

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreateExecute, so the bus stops delivering events to a
        // finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
