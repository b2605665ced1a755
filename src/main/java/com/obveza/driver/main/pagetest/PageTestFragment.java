/*
 * Page-test tab that wires two linear-layout rows to one click handler. Each row opens
 * ExercisesWebActivity with a "subject" extra pointing at a bundled asset page, using the same two
 * routes as MockExamFragment. Unlike that tab, it leaves the title bar as the layout defines it.
 */
package com.obveza.driver.main.pagetest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obveza.driver.R;
import com.obveza.driver.main.pagetest.exercises.ExercisesWebActivity;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;

public class PageTestFragment extends BaseMVPFragment<PageTestPresenter> implements IPageUI, View.OnClickListener {


    /**
     * Bound in onCreateViewExecute; onClick matches on view id.
     */
    private LinearLayout llPageOneTestFragment;
    private LinearLayout llPageThreeTestFragment;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_page_test, null);
        llPageOneTestFragment = (LinearLayout) mContentView.findViewById(R.id.llPageOneTestFragment);
        llPageThreeTestFragment = (LinearLayout) mContentView.findViewById(R.id.llPageThreeTestFragment);
        llPageOneTestFragment.setOnClickListener(this);
        llPageThreeTestFragment.setOnClickListener(this);
        return mContentView;
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected PageTestPresenter createPresenter() {
        return new PageTestPresenter();
    }

    @Override
    public void onClick(View v) {
        // Other ids do nothing.
        switch (v.getId()) {
            case R.id.llPageOneTestFragment:
                Intent intent = new Intent(getActivity(), ExercisesWebActivity.class);
                // Only the route fragment after # differs between the two rows.
                intent.putExtra("subject", "file:///android_asset/Treasury/Treasury/index.html#/treasury/submenu/1");
                startActivity(intent);
                break;
            case R.id.llPageThreeTestFragment:
                Intent intent1 = new Intent(getActivity(), ExercisesWebActivity.class);
                intent1.putExtra("subject", "file:///android_asset/Treasury/Treasury/index.html#/treasury/submenu/4");
                startActivity(intent1);
                break;
        }
    }
}
