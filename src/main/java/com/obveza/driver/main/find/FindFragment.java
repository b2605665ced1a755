/*
 * Screen with two tappable rows, each opening its own web activity: the car row starts
 * CarWebActivity and the score row starts ScoreWebActivity. It plugs into the MVP base by
 * returning itself as the view and a new FindPresenter as the presenter. The base class calls
 * onCreateViewExecute to build the layout and wire both click listeners.
 */
package com.obveza.driver.main.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obveza.driver.R;
import com.obveza.driver.main.find.webview.carweb.CarWebActivity;
import com.obveza.driver.main.find.webview.scoreweb.ScoreWebActivity;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;

public class FindFragment extends BaseMVPFragment<FindPresenter> implements IFindUI, View.OnClickListener {


    private LinearLayout llCarFindFragment;
    private LinearLayout llScoreFindFragment;

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, null);

        llCarFindFragment = (LinearLayout) view.findViewById(R.id.llCarFindFragment);
        llScoreFindFragment = (LinearLayout) view.findViewById(R.id.llScoreFindFragment);

        llCarFindFragment.setOnClickListener(this);
        llScoreFindFragment.setOnClickListener(this);
        return view;
    }

    @Override
    protected IUI getUI() {
        // The fragment itself is the view the presenter talks to, which is why it implements
        // IFindUI.
        return this;
    }

    @Override
    protected FindPresenter createPresenter() {
        return new FindPresenter();
    }


    @Override
    public void onClick(View v) {

        // Each row's view id picks the activity to start. Taps on other views do nothing.
        switch (v.getId()) {
            case R.id.llCarFindFragment:
                Intent intent = new Intent(getActivity(), CarWebActivity.class);
                startActivity(intent);
                break;

            case R.id.llScoreFindFragment:
                Intent intent1 = new Intent(getActivity(), ScoreWebActivity.class);
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

}
