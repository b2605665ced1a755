/*
 * Collections screen that shows two pages in a ViewPager fed by CollectAdapter and keeps them in
 * step with a RadioGroup. Checking a button moves the pager to that tab's index, and swiping to a
 * page checks the matching button. That check fires onCheckedChanged again, but it only selects
 * the page already shown, so the two listeners do not loop. The title bar comes from an included
 * layout, and its back arrow finishes the activity. createPresenter supplies a CollectPresenter,
 * and getUI passes the activity itself as the UI.
 */
package com.obveza.driver.profile.collectpage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;

/**
 * 我的收藏界面，里面有两个Fragment使用，通过RadioGroup进行切换
 */
public class CollectActivity extends BaseMVPActivity<CollectPresenter> implements ICollectUI,
        ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * 练习题收藏标签
     */
    private static final int TAB_EXERCISE = 0;
    /**
     * 驾校日程
     */
    private static final int TAB_SCHEDULE = 1;
    private ImageView ivBack;

    private CollectAdapter adapter;
    private ViewPager viewPager;
    private RadioGroup radioGroup;

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect);
        // The back arrow and the title are looked up inside the included title layout, not from
        // the activity root.
        View inClude = findViewById(R.id.includeCollection);

        ivBack = (ImageView)inClude.findViewById(R.id.ivTitleBack);
        ivBack.setOnClickListener(this);

        TextView tvTiStr = (TextView)inClude.findViewById(R.id.tvTitleCenter);
        tvTiStr.setText(R.string.my_collection);
        viewPager = (ViewPager) findViewById(R.id.vpActivityCollect);
        adapter = new CollectAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        radioGroup = (RadioGroup) findViewById(R.id.rgActivityCollect);
        radioGroup.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    protected CollectPresenter createPresenter() {
        return new CollectPresenter();
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0 and 1 map to the two radio buttons. Any other position leaves the group
        // unchanged.
        switch (position) {
            case TAB_EXERCISE:
                radioGroup.check(R.id.rbCollectExercise);
                break;
            case TAB_SCHEDULE:
                radioGroup.check(R.id.rbCollectSchedule);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id is ignored, so a cleared group (checkedId -1) leaves the current page as it
        // is.
        switch (checkedId) {
            case R.id.rbCollectExercise:
                viewPager.setCurrentItem(TAB_EXERCISE);
                break;
            case R.id.rbCollectSchedule:
                viewPager.setCurrentItem(TAB_SCHEDULE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so any click here closes the screen.
        finish();
    }
}
