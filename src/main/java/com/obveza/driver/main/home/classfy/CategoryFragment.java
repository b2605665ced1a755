/*
 * Shows one home page: a label's courses, sorted by order id, in a pull-to-refresh list with an
 * optional banner header. The label and page index arrive in the arguments under "lable" and
 * "position". On ListView a header must be added before the adapter is set, so initHeaderView runs
 * first. Tapping a course opens SectionListActivity for it, and the refresh callbacks pass the
 * page index to CategoryPresenter.
 */
package com.obveza.driver.main.home.classfy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.driver.R;
import com.obveza.driver.course.section.SectionListActivity;
import com.obveza.driver.main.banner.BannerFragment;
import com.obveza.driver.main.home.model.Label;
import com.obveza.driver.model.publicclass.Course;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.DeviceUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CategoryFragment extends BaseMVPFragment<CategoryPresenter> implements ICategoryUI,
        CategoryAdapter.ItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, null);
        // No EventBus registration: this fragment subscribes to no event, and EventBus refuses
        // such a subscriber.
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ptlHome);
        // The arguments must carry both keys; a missing label fails at the toString call below.
        category = getArguments().getInt("position");
        lable = (Label) getArguments().getSerializable("lable");
        Log.i("lxm", "lable = " + lable.toString());

        initHeaderView(inflater);

        initAdapter(lable.getCourseList());
        pullToRefreshListView.setAdapter(adapter);
        // Pull gestures are disabled, so the user does not trigger the two refresh callbacks
        // below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setOnRefreshListener(this);
        return view;
    }

    private void initHeaderView(LayoutInflater inflater) {
        // No banner images means no header row at all.
        if (lable.getImageList() == null || lable.getImageList().size() == 0) return;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        params.width = DeviceUtil.getDeviceWidth();
        // Banner height is 5/13 of the device width, e.g. 1080 * 5 / 13 = 415 px.
        params.height = DeviceUtil.getDeviceWidth() * 5 / 13;
        headerView = inflater.inflate(R.layout.header_home, null);
        headerView.setLayoutParams(params);
        pullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        headerView.findViewById(R.id.flContainer);
        fragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bannerList", lable.getImageList());
        fragment.setArguments(bundle);
        // The child manager makes this fragment own the banner. The commit is asynchronous, and
        // the banner lands in the header's container when the transaction runs.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.flContainer, fragment);
        fragmentTransaction.commit();
    }

    private PullToRefreshListView pullToRefreshListView;
    private CategoryAdapter adapter;
    private int category;
    private Label lable;
    private View headerView;

    private void initAdapter(ArrayList<Course> list) {
        adapter = new CategoryAdapter(getContext());
        adapter.setOnItemClickListener(this);
        // Sorts the label's own list in place before the adapter adopts it, so both see the same
        // order. Order ids 3, 1, 2 become 1, 2, 3, and ties keep their original order. The list
        // must be non-null.
        Collections.sort(list, new Order());
        adapter.setList(list);
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    private int clickPosition;

    /**
     * Called by CategoryAdapter with the adapter position of the tapped row.
     */
    @Override
    public void onClick(int position) {
        clickPosition = position;
        Course c = (Course) adapter.getItem(position);
        Intent intentSection = new Intent(getActivity(), SectionListActivity.class);
        intentSection.putExtra("courseId", c.getCourseId());
        intentSection.putExtra("courseName", c.getCourseName());
        startActivity(intentSection);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Action 0 for pull-down and 1 for pull-up, together with this page's index.
        getPresenter().requestDate(0, category);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getPresenter().requestDate(1, category);
    }

    @Override
    public CategoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void completeRefresh() {
        pullToRefreshListView.onRefreshComplete();
    }

    private BannerFragment fragment;

    public class Order implements Comparator<Course> {
        @Override
        public int compare(Course c1, Course c2) {
            return c1.getOrderId() - c2.getOrderId();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
