/*
 * Shows a swipeable banner strip built from the list passed in the "bannerList" argument. A click
 * on a banner opens BannerWebActivity with that banner. A Timer started on attach sends a message
 * every three seconds to a main-thread Handler, which moves the pager forward one page. Touching
 * the pager pauses that timer and lifting the finger restarts it. Each selected page is mapped by
 * modulo onto one of three dot buttons in the RadioGroup.
 */
package com.obveza.driver.main.banner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obveza.driver.R;
import com.obveza.driver.main.banner.model.Banner;
import com.obveza.driver.mvp.BaseFragment;
import com.obveza.driver.utils.log.Logger;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BannerFragment extends BaseFragment implements View.OnTouchListener, ViewPager.OnPageChangeListener {

  private RadioGroup radioGroup;
  private ViewPager viewPager;
  private ViewPagerHeaderAdapter adapter;


  private Timer timer;
  private TimerTask task;
  private static final int DELAY_TIME = 3000;
  ArrayList<Banner> banners = new ArrayList<>();
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_banner, null);

    viewPager = (ViewPager) view.findViewById(R.id.vpBannerFragment);
    radioGroup = (RadioGroup) view.findViewById(R.id.rgBannerFragment);
    adapter = new ViewPagerHeaderAdapter(getContext());
    // The caller must supply this argument. The same list backs both the adapter and the click
    // handler.
    banners = (ArrayList<Banner>) getArguments().getSerializable("bannerList");
    for (int i = 0; i < banners.size(); i++) {
      RadioButton rb = new RadioButton(getContext());
      rb.setButtonDrawable(R.drawable.selector_icon_dot);
      rb.setEnabled(false);
      rb.setTag(i);

    }

    adapter.setList(banners);
    adapter.setOnItemPageClickListener(new ViewPagerHeaderAdapter.OnItemPageClickListener() {
      @Override
      public void onClick(int position) {
        Logger.i("lxm","banner position = " + position);
        Intent intent = new Intent(getActivity(), BannerWebActivity.class);
        // The clicked position indexes banners directly, so it must lie between 0 and
        // banners.size() - 1.
        intent.putExtra("banner",banners.get(position));
        startActivity(intent);
      }
    });

    viewPager.setAdapter(adapter);

    // Starts on a multiple of the banner count, so the first page taken modulo the count is index
    // 0. With 3 banners that is page 30000.
    viewPager.setCurrentItem(banners.size() * 10000);

    viewPager.setOnTouchListener(this);
    viewPager.setOnPageChangeListener(this);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    Logger.i("lxm","onDetach");
    stopTimer();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Logger.i("lxm","onAttach");
    startTimer();
  }


  @Override
  public boolean onTouch(View v, MotionEvent event) {

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        stopTimer();
        break;

      case MotionEvent.ACTION_UP:
        startTimer();
        break;

      default:
        break;
    }
    // Returning false leaves the touch to the ViewPager, so swiping still works while the timer is
    // paused.
    return false;
  }

  /**
   * First tick after DELAY_TIME, then one every DELAY_TIME. The TimerTask runs off the main
   * thread, so it only posts to handler and never touches the view itself.
   */
  private void startTimer() {
    timer = new Timer();
    task = new TimerTask() {
      @Override
      public void run() {
        handler.sendEmptyMessage(0);
      }
    };

    timer.schedule(task, DELAY_TIME, DELAY_TIME);
  }


  /**
   * Nulling both fields lets startTimer build fresh instances, since a cancelled Timer cannot be
   * scheduled again.
   */
  private void stopTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }

    if (task != null) {
      task.cancel();
      task = null;
    }
  }

  /**
   * Built without a Looper argument, so it handles messages on the thread that creates the
   * fragment, where changing the view is allowed.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (viewPager != null) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
      }
    }
  };

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // For example, position 30004 with 3 dots gives 1, which checks rbBannerTwo. Remainders of 3
    // or more leave the dots unchanged.
    int realPosition = position % radioGroup.getChildCount();
    radioGroup.check(realPosition + 1);

    switch (realPosition) {
      case 0:
        radioGroup.check(R.id.rbBannerOne);
        break;

      case 1:
        radioGroup.check(R.id.rbBannerTwo);
        break;

      case 2:
        radioGroup.check(R.id.rbBannerThree);
        break;

      default:
        break;

    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
