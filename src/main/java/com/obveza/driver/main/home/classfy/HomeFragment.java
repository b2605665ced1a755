/*
 * Shows one label's courses as a two-column grid sorted by order id, with a CategoryFragment child
 * below it, and opens SectionGroupActivity for a tapped course. The label and a category index
 * arrive in the fragment arguments under "lable" and "position". While registered on the EventBus
 * it handles events on the main thread: chapter and course finish events redraw the grid, and an
 * EventCourse unlocks the course after the finished one. That event also posts an EventProgressBar
 * carrying the new index and this category, which PersonalFragment stores as progress.
 */
package com.obveza.driver.main.home.classfy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obveza.driver.R;
import com.obveza.driver.course.sectiongroup.SectionGroupActivity;
import com.obveza.driver.main.home.model.Label;
import com.obveza.driver.main.profile.EventProgressBar;
import com.obveza.driver.model.eventbus.EventChapterFinish;
import com.obveza.driver.model.eventbus.EventCourse;
import com.obveza.driver.model.eventbus.EventCourseFinish;
import com.obveza.driver.model.publicclass.Course;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.log.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeFragment extends BaseMVPFragment<HomeCoursePresenter> implements IHomeCourseUI, HomeAdapter.OnItemClickListener {
    private int category;
    private RecyclerView recyclerView;
    private Label lable;
    private HomeAdapter adapter;
    /**
     * Grid span count for the course list.
     */
    private static int COLUMN = 2;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_home_course, null);
        // Registers once, though the pager rebuilds this view on every return to the tab; onDestroy
        // always unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.i("lxm", "HomeFragment");
        // initView must run first, because initData hands the adapter to recyclerView.
        initView(mContentView);
        initData();
        // Below the grid, the same label's courses as a list with its banner; a row opens the
        // course's chapter list.
        CategoryFragment categoryFragment = new CategoryFragment();
        // The child gets the same arguments bundle, so it sees the same label and position.
        categoryFragment.setArguments(getArguments());
        getChildFragmentManager().beginTransaction().replace(R.id.flCategoryHome, categoryFragment).commit();
        return mContentView;
    }

    private void initView(View mContentView) {
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView_home);
    }

    private void initData() {
        // Precondition: the arguments carry an int "position" and a Serializable Label under
        // "lable"; without a label, getCourseList throws a NullPointerException. The position is
        // reused as the category sent in EventProgressBar.
        category = getArguments().getInt("position");
        lable = (Label) getArguments().getSerializable("lable");
        // Builds the adapter before it is attached below; the label's own course list is sorted in
        // place.
        updateData(lable.getCourseList());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMN));
        recyclerView.setAdapter(adapter);
    }

    private void updateData(ArrayList<Course> list) {
        // Each call makes a fresh adapter, which only shows once the caller sets it on the
        // RecyclerView.
        adapter = new HomeAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        // Ascending by order id, so ids 3,1,2 become 1,2,3; grid position then follows course
        // order, which onClick and onEvent(EventCourse) rely on.
        Collections.sort(list, new Order());
        adapter.setList(list);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventChapterFinish event) {
        // Compares the event object itself with the CHAPTER_FINISH and COURSE_FINISH constants;
        // the course-finish branch only logs.
        if (EventChapterFinish.CHAPTER_FINISH.equals(event)) {
            adapter.chapterChanged();

        } else if (EventChapterFinish.COURSE_FINISH.equals(event)) {
            Logger.i("lxm", "解鎖下一章");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventCourseFinish event) {
        // Marks the course with the event's id as finished through the adapter.
        adapter.setCourseFinish(event.getCourseId());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventCourse event) {
        ArrayList<Course> courses = adapter.getList();
        // Linear search by course id. Example: finishing the course at index 2 of 5 sets index 3
        // to lock status 1 and posts progress 3.
        for (int i = 0; i < courses.size(); i++) {
            Course c = courses.get(i);
            if (c.getCourseId().equals(event.getCourseId())) {
                // unlock the next course and report the new progress
                if (i < courses.size() - 1) {
                    courses.get(i + 1).setLockStatus(1);
                    EventBus.getDefault().post(new EventProgressBar(i + 1, category));
                }
                break;
            }

        }

        // Redraws in every case, even when no course matched.
        adapter.chapterChanged();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected HomeCoursePresenter createPresenter() {
        return new HomeCoursePresenter();
    }

    @Override
    public void onClick(int position) {
        // position indexes the sorted list, so it is the course's rank within this label.
        Course course = (Course) adapter.getItem(position);
        Intent intentSection = new Intent(getActivity(), SectionGroupActivity.class);
        intentSection.putExtra("courseId", course.getCourseId());
        intentSection.putExtra("courseName", course.getCourseName());
        // A label name equal to the fixed literal sends courseType 0; any other name sends 1.
        if ("科目一".equals(lable.getLabelName())) {
            intentSection.putExtra("courseType", 0);
        } else {
            intentSection.putExtra("courseType", 1);
        }
        // True only for the final grid item.
        if (position == adapter.getItemCount() - 1) {
            intentSection.putExtra("isCourseLasted", true);
        } else {
            intentSection.putExtra("isCourseLasted", false);
        }
        startActivity(intentSection);
    }

    @Override
    public void onDestroy() {
        // After this call no further events reach the fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public class Order implements Comparator<Course> {

        @Override
        public int compare(Course lhs, Course rhs) {
            // Negative when lhs has the smaller order id, which gives ascending order.
            return lhs.getOrderId() - rhs.getOrderId();
        }
    }
}
