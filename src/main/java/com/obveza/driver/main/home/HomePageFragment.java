/*
 * Hosts the home screen: a collapsing app bar over tabs and a pager whose pages come from
 * HomePresenter. Building the view wires the views, the search button and the app-bar listener,
 * then asks the presenter for data. setLableList receives the labels and builds the pager and
 * tabs. An EventNewWork event repeats the request only while adapter is null, that is, before any
 * load has succeeded.
 */
package com.obveza.driver.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obveza.driver.R;
import com.obveza.driver.course.search.SearchActivity;
import com.obveza.driver.main.home.model.Label;
import com.obveza.driver.model.eventbus.EventNewWork;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.log.Logger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class HomePageFragment extends BaseMVPFragment<HomePresenter> implements IHomeUI {

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, null);
        // Registers once, though the pager rebuilds this view on every return to the tab; onDestroy
        // always unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        parallaxIV = (ImageView) view.findViewById(R.id.iv_homepager);
        tableLayout = (TabLayout) view.findViewById(R.id.tabLayout_homepager);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager_homepager);
        collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_home);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_homepager);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_home);
        // 搜索: the chapter search
        view.findViewById(R.id.tvSearchHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // Tracks expanded, collapsed and in-between states and changes visuals only on a
        // transition. Full collapse shows the icon and paints the toolbar blue, and moving from
        // collapsed to in-between hides the icon and clears the toolbar. Going from expanded to
        // in-between changes nothing. With a scroll range of 300 px, offset 0 is expanded, -300 is
        // collapsed and -150 is in-between.
        appBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        if (verticalOffset == 0) {
                            if (state != CollapsingToolbarLayoutState.EXPANDED) {
                                state = CollapsingToolbarLayoutState.EXPANDED;
                            }
                        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                            if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                                iv_icon.setVisibility(View.VISIBLE);
                                toolbar.setBackgroundColor(getResources().getColor(R.color.color_blue));
                                state = CollapsingToolbarLayoutState.COLLAPSED;
                            }
                        } else {
                            if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                                if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                                    iv_icon.setVisibility(View.GONE);
                                    toolbar.setBackgroundColor(getResources().getColor(R.color.color_transparent));
                                }
                                state = CollapsingToolbarLayoutState.INTERNEDIATE;
                            }
                        }
                    }
                });


        // Requested on every view build, so a rebuilt view fetches the labels again.
        getPresenter().getHome();

        return view;
    }

    /**
     * Null until setLableList first runs; onEvent uses this to tell whether a load has succeeded.
     */
    private HomePageAdapter adapter;

    private TabLayout tableLayout;

    private ViewPager viewPager;
    private ImageView parallaxIV;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void setLableList(ArrayList<Label> list) {
        // Uses the child fragment manager because the pages live inside this fragment; each call
        // replaces any earlier adapter with a new one.
        adapter = new HomePageAdapter(getActivity(), getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // Builds the tabs from the adapter's getPageTitle values.
        tableLayout.setupWithViewPager(viewPager);
    }

    /**
     * Delivered on the main thread, so the presenter call and its waiting dialog run there.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventNewWork newWork) {
        Logger.i("lxm", "有网络了");
        if (adapter == null) {
            Logger.i("lxm", "请求首页数据");
            getPresenter().getHome();
        }
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Starts null, so the first offset callback always takes one of the branches and records a
     * state.
     */
    private CollapsingToolbarLayoutState state;

    private ImageView iv_icon;

    private AppBarLayout appBarLayout;


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
