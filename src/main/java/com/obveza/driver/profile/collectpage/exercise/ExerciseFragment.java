/*
 * Tab that shows the user's saved exercise questions. When its view is created, it puts an
 * ExerciseAdapter on a pull-to-refresh list with pulling turned off, sets an empty-state view and
 * asks ExercisePresenter to load the saved questions. When the presenter calls
 * setCollectExercises, the list is sorted newest first by creation time and shown in the adapter.
 * Its question ids are then used to load full Question objects through ExecuteExercise into the
 * questions field. Tapping a row opens ExerciseActivity with that loaded list, chapter type 2 and
 * an index derived from the tapped position.
 */
package com.obveza.driver.profile.collectpage.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.driver.R;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.daotest.ExecuteExercise;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.collectpage.exercise.model.BaseExercises;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.EmptyViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ExerciseFragment extends BaseMVPFragment<ExercisePresenter> implements IExerciseUI, AdapterView.OnItemClickListener {

    private ExerciseAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private ArrayList<Question> questions = new ArrayList<>();

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_exercise,null);
        pullToRefreshListView=(PullToRefreshListView)view.findViewById(R.id.ptlFragmentExercise);
        adapter = new ExerciseAdapter(getContext());
        pullToRefreshListView.setAdapter(adapter);
        // Pull gestures are disabled, so the list is filled only by the single load started below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.getRefreshableView().setEmptyView(EmptyViewManager.getEmptyView(getContext(),"你还没有加入收藏练习题!"));

        // The load starts before the view is returned. Results arrive later through
        // setCollectExercises.
        getPresenter().getCollectQuestion();
        return view;
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected ExercisePresenter createPresenter() {
        return new ExercisePresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Logger.i("lxm", "我的收藏练习题 position = " +position);
        Logger.i("lxm", "position = " + position);

        /**
         * getRealPosition
         */
        int p = position - 1;
        Intent intent = new Intent(getActivity(), ExerciseActivity.class);
        // This passes the objects loaded by id in setCollectExercises, not the adapter's list. It
        // stays the initial empty list until a load succeeds with data.
        intent.putExtra("myExercise", questions);
        intent.putExtra("chapterType", 2);
        intent.putExtra("chapterName", "我的收藏");
        intent.putExtra("position", p);
        startActivity(intent);
    }

    @Override
    public void setCollectExercises(BaseExercises body) {
        // Null or empty data leaves both the adapter and questions unchanged, so the empty view
        // stays visible.
        if (body != null && body.getQuestions() != null && body.getQuestions().size() > 0) {
            ArrayList<Question> list = body.getQuestions();
            // The sort runs before setList and before the ids are collected, so the rows and the
            // id list share the newest-first order.
            Collections.sort(list, new Order());
            adapter.setList(list);
            ArrayList<String> listQuestionIds = new ArrayList<>();
            ExecuteExercise executeExercise = new ExecuteExercise(getContext());
            for(int i = 0;i<list.size();i++){
                listQuestionIds.add(list.get(i).getQuestionId());
            }
            questions=executeExercise.getQuestionsByQuestionIds(listQuestionIds);
            Logger.i("lxm","questions = "+questions);
        }

    }

    /**
     * 自定义一个根据创建时间倒序排列的比较器
     */
    public class Order implements Comparator<Question> {
        //重写compare方法
        @Override
        public int compare(Question o1, Question o2) {
            // Long.decode parses the creation strings as numbers, and an unparseable one throws
            // NumberFormatException. Taking o2 minus o1 puts larger values first: o1 = 100 and o2
            // = 200 give 100, so compare returns 1 and o1 sorts after o2. Only the sign of the
            // difference is returned.
            long start = Long.decode(o2.getCreateDate());
            long end = Long.decode(o1.getCreateDate());
            long time = start-end;
            //如果开始时间大于结束时间
            if(time > 0)
                return 1;
            else if(time == 0)
                return 0;
            else
                return -1;
        }
    }
}
