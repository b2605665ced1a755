/*
 * Static screen listing the score rules. onCreate wires the title bar and turns off
 * pull-to-refresh. It attaches an AccountRuleAdapter, then initData fills it from the account_rule
 * string array resource. The back button closes the screen.
 */
package com.obveza.driver.profile.ruleaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.driver.R;
import com.obveza.driver.mvp.BaseActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 积分规则activity
 */

public class RuleAccountActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private PullToRefreshListView pullToRefreshListView;
    private AccountRuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_rule);

        ivBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitleCenter);
        tvTitle.setText(R.string.score_rule);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ptlActivityAccountRule);
        // The rows come from a fixed resource, so the refresh gesture is turned off and the list
        // only scrolls.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new AccountRuleAdapter(this);
        pullToRefreshListView.setAdapter(adapter);

        // Has to run after the adapter is created, because initData pushes rows straight into it.
        initData();

    }

    private void initData() {
        // Arrays.asList gives a fixed-size view of the resource array, so the adapter receives one
        // row per array entry.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.account_rule));
        adapter.setList(list);
    }


    @Override
    public void onClick(View v) {
        // In this class only ivBack registers this listener, so any click here means back.
        finish();
    }

}
