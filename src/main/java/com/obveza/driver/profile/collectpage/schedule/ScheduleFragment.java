/*
 * Shows the user's collected chapters in a pull-to-refresh list with pulling disabled, asking the
 * presenter to load them as soon as the view is built. The presenter's result arrives in
 * setChapterList, which sorts a non-empty list newest first with Order and hands it to the
 * adapter. Tapping a row opens the section detail screen with that chapter's id under the
 * "chapterId" extra.
 */
package com.obveza.driver.profile.collectpage.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.driver.R;
import com.obveza.driver.course.section.basedetail.BaseSectionDetailActivity;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.collectpage.schedule.model.BaseChapters;
import com.obveza.driver.utils.widget.EmptyViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ScheduleFragment extends BaseMVPFragment<SchedulePresenter> implements IScheduleUI, AdapterView.OnItemClickListener {

    private PullToRefreshListView pullToRefreshListView;
    private ScheduleAdapter adapter;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, null);

        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.ptlFragmentSchedule);
        adapter = new ScheduleAdapter(getContext());
        pullToRefreshListView.setAdapter(adapter);
        // Pulling is switched off, so the list loads once per view creation and never refreshes by
        // gesture.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        pullToRefreshListView.setOnItemClickListener(this);
        // The empty view shows whenever the adapter has no rows, including while the request is
        // still in flight.
        pullToRefreshListView.getRefreshableView().setEmptyView(EmptyViewManager.getEmptyView(getContext(), "你还没有加入收藏课程!"));
        // Loading starts only after the adapter and empty view are in place, since the result goes
        // straight into the adapter.
        getPresenter().getCollectChapters();
        return view;
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected SchedulePresenter createPresenter() {
        return new SchedulePresenter();
    }

    public void setData(ArrayList<Chapter> list) {
        adapter.setList(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's position is shifted down by one before indexing the adapter, so a tap
        // reported at position 1 opens adapter item 0.
        int pos = position - 1;
        Intent intent = new Intent(getActivity(), BaseSectionDetailActivity.class);
        intent.putExtra("chapterId", ((Chapter) adapter.getItem(pos)).getChapterId());
        startActivity(intent);
    }

    @Override
    public void setChapterList(BaseChapters collect) {
        // A null response, a null chapter list or an empty list leaves the current rows untouched.
        if (collect != null &&collect.getChapters()!= null&& collect.getChapters().size() > 0) {
            ArrayList<Chapter> list = collect.getChapters();
            Collections.sort(list, new Order());
            adapter.setList(list);
        }
    }

    /**
     * Orders chapters by createDate descending, newest first: for item1 = 20200101000000 and item2
     * = 20200102000000 the difference is positive, compare returns 1 and item2 sorts ahead.
     */
    public class Order implements Comparator<Chapter> {
        @Override
        public int compare(Chapter item1, Chapter item2) {
            long diff = Long.decode(item2.getCreateDate()) - Long.decode(item1.getCreateDate());//创建时间用Long.decode()转为long后相减，新的排在前面
            if (diff > 0) {
                return 1;
            } else if (diff == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
