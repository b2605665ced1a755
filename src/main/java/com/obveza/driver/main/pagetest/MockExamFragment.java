/*
 * Mock-exam tab: it inflates its layout, hides the title bar's back arrow, sets the centre title
 * and wires two frame tiles to one click handler. Each tile opens ExercisesWebActivity with a
 * "subject" extra holding a URL to a page bundled in the app's assets. The two URLs differ only in
 * the route fragment.
 */
package com.obveza.driver.main.pagetest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.main.pagetest.exercises.ExercisesWebActivity;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;

public class MockExamFragment extends BaseMVPFragment<PageTestPresenter> implements IPageUI, View.OnClickListener {

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_mock_exam, null);
        View includeMockExam = mContentView.findViewById(R.id.includeMockExam);
        includeMockExam.findViewById(R.id.ivTitleBack).setVisibility(View.GONE);
        TextView tvTitleCenter = (TextView) includeMockExam.findViewById(R.id.tvTitleCenter);
        tvTitleCenter.setText(R.string.mock_exam);
        fl_mock_exam_1 = (FrameLayout) mContentView.findViewById(R.id.fl_mock_exam_1);
        fl_mock_exam_3 = (FrameLayout) mContentView.findViewById(R.id.fl_mock_exam_3);
        fl_mock_exam_1.setOnClickListener(this);
        fl_mock_exam_3.setOnClickListener(this);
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
    /**
     * Bound in onCreateViewExecute; onClick matches on view id rather than on these references.
     */
    private FrameLayout fl_mock_exam_1, fl_mock_exam_3;

    @Override
    public void onClick(View v) {
        // Clicks from any other id fall through with no action.
        switch (v.getId()) {
            case R.id.fl_mock_exam_1:
                Intent intent = new Intent(getActivity(), ExercisesWebActivity.class);
                // The page is loaded from the app's bundled assets; only the part after # differs
                // between the two tiles.
                intent.putExtra("subject", "file:///android_asset/Treasury/Treasury/index.html#/treasury/submenu/1");
                startActivity(intent);
                break;
            case R.id.fl_mock_exam_3:
                Intent intent1 = new Intent(getActivity(), ExercisesWebActivity.class);
                intent1.putExtra("subject", "file:///android_asset/Treasury/Treasury/index.html#/treasury/submenu/4");
                startActivity(intent1);
                break;
        }
    }
}
