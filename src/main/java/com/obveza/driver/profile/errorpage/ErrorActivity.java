/*
 * Shows the wrong-answer questions loaded from local storage, newest error first, and opens the
 * exercise screen at the tapped question. onCreateExecute builds the title bar, a list with
 * pulling disabled and an empty-state view, then asks the presenter to load. The presenter calls
 * back setAdapter, which sorts the list and hands that same list to the adapter. A row tap sends
 * the adapter's list and a corrected index to ExerciseActivity.
 */
package com.obveza.driver.profile.errorpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.driver.R;
import com.obveza.driver.course.exercise.ExerciseActivity;
import com.obveza.driver.model.publicclass.Question;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.EmptyViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ErrorActivity extends BaseMVPActivity<ErrorPresenter> implements IErrorUI, View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private PullToRefreshListView ptlErrorPage;
    private ErrorAdapter adapter;

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_errorpage);

        View includeErrorPage = findViewById(R.id.includeErrorPage);
        ivBack = (ImageView) includeErrorPage.findViewById(R.id.ivTitleBack);
        ivBack.setOnClickListener(this);
        TextView tvTitleCenter = (TextView) includeErrorPage.findViewById(R.id.tvTitleCenter);
        tvTitleCenter.setText(R.string.my_error_exercise);

        ptlErrorPage = (PullToRefreshListView) findViewById(R.id.ptlErrorPage);
        // Pulling is turned off, so the list is filled once per screen creation and never
        // refreshed by a gesture.
        ptlErrorPage.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new ErrorAdapter(this);
        ptlErrorPage.setAdapter(adapter);
        ptlErrorPage.setOnItemClickListener(this);
        ListView lvErrorPage = ptlErrorPage.getRefreshableView();

        View emptyView = EmptyViewManager.getEmptyView(this, "你还没有错题哦!");
        // The empty view takes the list's place whenever the adapter reports zero rows.
        lvErrorPage.setEmptyView(emptyView);

        //获得数据库里的错题集,并且显示在listView上
        getPresenter().getErrorList();
    }

    @Override
    protected ErrorPresenter createPresenter() {
        return new ErrorPresenter();
    }


    /**
     * Sorts the list in place, and the adapter keeps that same list. A null list (no stored userId)
     * leaves the list as it is.
     */
    @Override
    public void setAdapter(ArrayList<Question> questions) {
        if (questions == null) {
            return;
        }
        // 首先要对数据进行排序
        Collections.sort(questions, new Order());//按时间顺序 降序排列
        // Sorting before setList means the first notifyDataSetChanged already draws rows in
        // descending time order.
        adapter.setList(questions);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.i("lxm", "position = " + position);
        position = position - 1;//因为ListView前多了一个headView

        Intent intentExercise = new Intent(this, ExerciseActivity.class);
        // The index below only makes sense against this exact sorted list, so both are sent
        // together.
        intentExercise.putExtra("myExercise", adapter.getList());
        intentExercise.putExtra("chapterType", 2);
        intentExercise.putExtra("chapterName", "我的错题");
        intentExercise.putExtra("position", position);
        startActivity(intentExercise);
    }

    /**
     * 自定义比较器，按错题时间的降序进行排列
     */
    public class Order implements Comparator<Question> {
        @Override
        public int compare(Question lhs, Question rhs) {
            // Long.decode parses each errorTime string, and a null or non-numeric value throws and
            // aborts the whole sort. For example, lhs "5" and rhs "9" give differ 4, so 1 is
            // returned and lhs sorts after rhs, which puts larger values first. Returning only the
            // sign, instead of casting the long difference to int, keeps large gaps from
            // truncating to a wrong sign.
            long differ = Long.decode(rhs.getErrorTime()) - Long.decode(lhs.getErrorTime());
            if (differ > 0) {
                return 1;
            } else if (differ == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
