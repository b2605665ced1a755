/*
 * Profile tab: shows the user's name, phone and masked ID number with two ring progress bars, and
 * links to study records, feedback and logout. On view creation it reads the stored token and asks
 * the presenter for the user's info; onRequestSuccess fills the texts and the four progress
 * counters. EventProgressBar events overwrite the progress counters by type but do not redraw. The
 * rings are redrawn after a successful request, when the tab becomes visible, and on a resume that
 * follows a pause while visible, with isLoadedOnPaused recording that a redraw is owed.
 */
package com.obveza.driver.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.login.LoginActivity;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.feedback.FeedBackActivity;
import com.obveza.driver.profile.studyrecord.StudyRecordActivity;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.TextUtil;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.progressbar.RingGradientProgressBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class PersonalFragment extends BaseMVPFragment<ProfilePresenter> implements IProfileUI, View.OnClickListener {
    private TextView tv_name_profile;
    private TextView tv_phone_profile;
    private TextView tv_card_profile;
    private RingGradientProgressBar oneProgressBar;
    private RingGradientProgressBar threeProgressBar;
    /**
     * Progress and total for each ring, passed as a pair to setPercent; they stay zero until the
     * request or an event sets them.
     */
    private int courseOneProgress = 0;
    private int courseOneTotal = 0;
    private int courseThreeProgress = 0;
    private int courseThreeTotal = 0;

    /**
     * Set by onPause or by a redraw attempted before the views exist; cleared when onResume
     * redraws or the tab is hidden.
     */
    private boolean isLoadedOnPaused=false;
    /**
     * Last value passed to setUserVisibleHint.
     */
    private boolean fragmentIsVisible=false;
    /**
     * Stored user read from SPUtil; onRequestSuccess works with its own local user instead.
     */
    private User user;
    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_personal, null);
        View includePersonInfo = mContentView.findViewById(R.id.includePersonInfo);
        includePersonInfo.findViewById(R.id.ivTitleBack).setVisibility(View.GONE);
        TextView tvTitleCenter = (TextView) includePersonInfo.findViewById(R.id.tvTitleCenter);
        tvTitleCenter.setText(R.string.person_center);
        user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        String token = SPUtil.getInstance().getStringForKey("token");
        initView(mContentView);
        Logger.i("status", "---注册-");
        // Registers once, though the pager rebuilds this view on every return to the tab; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setOnClickListener(mContentView);
        // Issued after initView, so the text views are already bound when the success callback
        // writes to them.
        getPresenter().requestPersonInfo(token);
        return mContentView;
    }

    private void initView(View mContentView) {
        tv_name_profile = (TextView) mContentView.findViewById(R.id.tv_name_profile);
        tv_phone_profile = (TextView) mContentView.findViewById(R.id.tv_phone_profile);
        tv_card_profile = (TextView) mContentView.findViewById(R.id.tv_card_profile);
        oneProgressBar = (RingGradientProgressBar) mContentView.findViewById(R.id.oneProgressBar);
        threeProgressBar = (RingGradientProgressBar) mContentView.findViewById(R.id.threeProgressBar);
    }

    private void setOnClickListener(View mContentView) {
        mContentView.findViewById(R.id.tv_studyRecord).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_feedback).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_exit_login).setOnClickListener(this);
    }

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_studyRecord:
                Intent intentSearch = new Intent(getActivity(), StudyRecordActivity.class);
                startActivity(intentSearch);
                break;
            case R.id.tv_feedback:
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exit_login:
                // Logout overwrites the stored user with an empty User and blanks the Cookie and
                // token strings. It then opens LoginActivity, finishes the host activity and
                // clears RestClient's cached service.
                User user = new User();
                SPUtil.getInstance().putObjectForKey("UserInfo", user);
                SPUtil.getInstance().putStringForKey("Cookie", "");
                SPUtil.getInstance().putStringForKey("token", "");
                Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                startActivity(intentLogin);
                getActivity().finish();
                RestClient.clearCachedService();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("status", "--onResume-");
        // Redraws only when the tab is visible and a pause or an early redraw attempt happened
        // since the last redraw.
        if(fragmentIsVisible && isLoadedOnPaused){
            isLoadedOnPaused =false;
           updateProgressBar();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i("status", "--onPause-");
        // Every pause marks a redraw as owed for the next visible resume.
        isLoadedOnPaused =true;
    }

    @Override
    public void onRequestSuccess(BaseResponse<User> response, int type) {
        // The response's User sets the displayed values; the stored user field is not updated.
        User user = response.getData();
        tv_name_profile.setText(user.getNickname());
        tv_phone_profile.setText(user.getPhoneNum());
        String carId = user.getIdcardNum();
        // Keeps the first six characters and everything from index 14, with eight asterisks
        // between. For an 18-character number that is 6 + 8 + 4 = 18 characters, hiding indexes 6
        // to 13.
        if (!TextUtil.isEmpty(carId)) {
            // mask the middle digits of the ID card number
            tv_card_profile.setText(carId.substring(0, 6) + "********" + carId.substring(14));
        } else {
            // An id that TextUtil counts as empty is set unchanged.
            tv_card_profile.setText(carId);
        }

        // The counters are stored before the redraw, so later redraws on visibility or resume use
        // them too.
        courseOneProgress = user.getCourseOneProgress();
        courseOneTotal = user.getCourseOneTotal();
        courseThreeProgress = user.getCourseThreeProgress();
        courseThreeTotal = user.getCourseThreeTotal();
        updateProgressBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before the views exist; updateProgressBar then only marks the redraw as
        // owed.
        fragmentIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            updateProgressBar();
        }else {
            // Hiding the tab drops a pending redraw, since showing it again redraws directly.
            isLoadedOnPaused=false;
        }
    }

    public void updateProgressBar() {
        // Both bars are bound together in initView, so checking one stands for both.
        if(oneProgressBar!=null){
            oneProgressBar.setPercent(courseOneProgress, courseOneTotal);
        threeProgressBar.setPercent(courseThreeProgress, courseThreeTotal);
    }else{
        // views not created yet; refresh on the next resume
        isLoadedOnPaused=true;
    }
    }

    @Override
    public void onRequestFailure(int errCode, int type) {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventProgressBar event) {
        int progress = event.getProgress();
        int type = event.getType();
        Logger.i("status", "个人中心----进度：" + progress + "---类型：" + type);
        // Type is the category index posted by HomeFragment: 0 sets courseOneProgress, 1 sets
        // courseThreeProgress, and any other value is ignored. Totals are untouched, and the rings
        // only show the change at the next visibility change, resume or request success.
        switch (type) {
            case 0:
                courseOneProgress = progress;
                Logger.i("status", "科目一进度----" + progress);
                break;
            case 1:
                Logger.i("status", "科目三进度----" + progress);
                courseThreeProgress = progress;
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreateViewExecute.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
