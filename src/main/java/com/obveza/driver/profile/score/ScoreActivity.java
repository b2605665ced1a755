/*
 * Score screen: a header shows the total, gained and used score, and a list below shows the
 * history entries. onCreateExecute builds the title bar inside include, then the header, adapter
 * and empty view, and last asks ScorePresenter for data. The presenter answers through setData,
 * which fills the header texts and hands the history to ScoreAdapter. The title bar starts
 * transparent, and a scroll listener fades in a blue background as the header moves up. The rule
 * button opens RuleAccountActivity.
 */
package com.obveza.driver.profile.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obveza.driver.R;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.ruleaccount.RuleAccountActivity;
import com.obveza.driver.profile.score.model.BaseScore;
import com.obveza.driver.utils.DeviceUtil;
import com.obveza.driver.utils.PixelUtil;
import com.obveza.driver.utils.TextUtil;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.EmptyViewManager;

/**
 * 积分activity
 */

public class ScoreActivity extends BaseMVPActivity<ScorePresenter> implements IScoreUI, View.OnClickListener {
    /**
     * Header height in dp; converted to pixels both for the header's layout height and for the
     * distance over which the title bar fades in.
     */
    private static final int HEADER_HEIGHT = 200;
    /**
     * Title bar container drawn over the list; its background alpha follows the scroll position.
     */
    View include;
    private ImageView ivTitleBack;
    private TextView tvTitleRight;
    private PullToRefreshListView pullToRefreshListView;
    private ScoreAdapter adapter;
    private TextView tvAccountActivityAccount;
    private TextView tvScoreAddHeaderAccount;
    private TextView tvScoreSubHeaderAccount;
    /**
     * Pixel form of HEADER_HEIGHT, used as the divisor of the fade percent; it is assigned before
     * initHeaderView registers the listener that reads it.
     */
    private int headerHeight;

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account);

        include = findViewById(R.id.includeScore);
        include.setBackgroundResource(R.color.transparent);

        ivTitleBack = (ImageView) include.findViewById(R.id.ivTitleBack);
        ivTitleBack.setOnClickListener(this);
        TextView tvTitleCenter = (TextView) include.findViewById(R.id.tvTitleCenter);
        tvTitleCenter.setText(R.string.my_score);

        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        tvTitleRight.setText(R.string.score_rule);
        tvTitleRight.setOnClickListener(this);

        headerHeight = PixelUtil.dip2px(HEADER_HEIGHT, this);

        // initHeaderView is what assigns pullToRefreshListView, so it must run before setAdapter
        // and setMode below use that field.
        initHeaderView();

        adapter = new ScoreAdapter(this);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        //设置无数据空页面
        pullToRefreshListView.getRefreshableView().setEmptyView(EmptyViewManager.getEmptyView(this, "你还没有积分!"));
        // Called last so that the header views and adapter already exist when setData is called
        // back.
        getPresenter().getScore();
    }

    private void initHeaderView() {
        // MATCH_PARENT is only a starting value; width and height are overwritten just below with
        // the device width and the header height in pixels.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        params.width = DeviceUtil.getDeviceWidth();
        params.height = PixelUtil.dip2px(HEADER_HEIGHT, this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.elvActivityAccount);
        // Inflated without a parent, so the layout params are set by hand before the view is added
        // as a list header.
        final View headerView = getLayoutInflater().inflate(R.layout.header_account, null);
        headerView.setLayoutParams(params);
        pullToRefreshListView.getRefreshableView().addHeaderView(headerView);

        tvAccountActivityAccount = (TextView) headerView.findViewById(R.id.tvAccountActivityAccount);

        tvScoreAddHeaderAccount = (TextView) headerView.findViewById(R.id.tvScoreAddHeaderAccount);

        tvScoreSubHeaderAccount = (TextView) headerView.findViewById(R.id.tvScoreSubHeaderAccount);

        ViewTreeObserver vto = headerView.getViewTreeObserver();
        vto.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                //percent = 拉出高度 / headerHeight
                float percent = Math.min(1, (0 - headerView.getY()) / headerHeight);
                Logger.i("lxm", "percent = " + percent);
                // Swaps the transparent background set in onCreateExecute for blue before the
                // alpha is applied, so the colour only appears once scrolling starts.
                include.setBackgroundResource(R.color.color_text_blue);
                // Example: header moved up 300px with headerHeight 600px gives percent 0.5 and
                // alpha 127; past the header's height it stays 1, alpha 255.
                include.getBackground().setAlpha((int) (255 * percent));
            }
        });

    }

    @Override
    protected ScorePresenter createPresenter() {
        return new ScorePresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the rule text are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.ivTitleBack:
                this.finish();
                break;
            case R.id.tvTitleRight:
                Intent intent = new Intent(this, RuleAccountActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setData(BaseScore baseScore) {
        // A null result leaves the header and list as they were.
        if (baseScore != null) {
            tvAccountActivityAccount.setText(baseScore.getScoreTotal());
            // The label string and scoreAdd are joined before colouring; a null scoreAdd would
            // show as the text "null" after the label.
            tvScoreAddHeaderAccount.setText(TextUtil.getDiffColorString(getString(R.string.get_score) + baseScore.getScoreAdd(), 4, getResources().getColor(R.color.color_text_green)));
            tvScoreSubHeaderAccount.setText(TextUtil.getDiffColorString(getString(R.string.use_score) + baseScore.getScoreSub(), 4, getResources().getColor(R.color.color_text_orange)));

            // ScoreAdapter.setList ignores null, so a null history keeps the rows already shown.
            adapter.setList(baseScore.getHistory());
        }

    }
}
