/*
 * Shows the signed-in user's profile on the home screen and routes each tapped row to its own
 * screen. onCreateViewExecute reads the saved user from SPUtil under "UserInfo" and picks the
 * avatar, gender icon and nickname. The fragment is the click listener for every row. The edit
 * page is the only screen started for a result, and its return makes onActivityResult reload the
 * user and redraw the header. Logging out resets the stored login data, opens LoginActivity and
 * closes the host activity.
 */
package com.obveza.driver.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obveza.driver.R;
import com.obveza.driver.login.LoginActivity;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseMVPFragment;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.collectpage.CollectActivity;
import com.obveza.driver.profile.editperson.EditProfileActivity;
import com.obveza.driver.profile.errorpage.ErrorActivity;
import com.obveza.driver.profile.feedback.FeedBackActivity;
import com.obveza.driver.profile.score.ScoreActivity;
import com.obveza.driver.profile.studyrecord.StudyRecordActivity;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.log.Logger;

/**
 * 首页个人信息页面
 */
public class ProfileFragment extends BaseMVPFragment<ProfilePresenter>
        implements IProfileUI, View.OnClickListener {
    /**
     * Snapshot of the stored user. It is re-read in onCreateViewExecute and onActivityResult and
     * may be null, so every use is guarded.
     */
    private User user;

    private TextView tvNickNameProfile;//昵称
    private ImageView ivGenderProfile;//性别图标
    private LinearLayout llProfileEdit;//编辑界面

    private LinearLayout llProfileCollect;
    private TextView tvProfileCollectCount;
    private LinearLayout llProfileError;
    private TextView tvProfileErrorCount;
    private LinearLayout llProfileRecord;
    private TextView tvProfileRecordCount;
    private LinearLayout llProfileAccumulation;
    private LinearLayout llProfileResponse;
    private ImageView ivImageProfile;//头像
    private TextView tvProfileLoginOut;//退出登录

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing a null parent means the layout's root layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_profile, null);
        // Loaded before any header view is bound, because the gender and nickname branches below
        // depend on it.
        user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);

        ivImageProfile = (ImageView) view.findViewById(R.id.ivImageProfile);
        ivGenderProfile = (ImageView) view.findViewById(R.id.ivGenderProfile);
        tvNickNameProfile = (TextView) view.findViewById(R.id.tvNickNameProfile);
        // Only the exact strings "男" and "女" choose images. Any other gender, or a null user,
        // leaves whatever the layout already shows.
        if(null != user  && "男".equals(user.getGender())){
            ivImageProfile.setImageResource(R.drawable.header_man);
            ivGenderProfile.setBackgroundResource(R.drawable.sex_man);
        } else if (null != user  && "女".equals(user.getGender())) {
            ivImageProfile.setImageResource(R.drawable.header_woman);
            ivGenderProfile.setBackgroundResource(R.drawable.sex_woman);
        }
        if(null != user){
            tvNickNameProfile.setText(user.getNickname());
        }

        llProfileEdit = (LinearLayout)view.findViewById(R.id.llProfileEdit);
        // Every clickable row registers this fragment, so onClick must add a case for any new row
        // id or the tap falls to default and does nothing.
        llProfileEdit.setOnClickListener(this);

        llProfileCollect = (LinearLayout)view.findViewById(R.id.llProfileCollect);
        llProfileCollect.setOnClickListener(this);
        tvProfileCollectCount = (TextView)view.findViewById(R.id.tvProfileCollectCount);

        llProfileError = (LinearLayout)view.findViewById(R.id.llProfileError);
        llProfileError.setOnClickListener(this);
        tvProfileErrorCount = (TextView)view.findViewById(R.id.tvProfileErrorCount);

        llProfileRecord = (LinearLayout)view.findViewById(R.id.llProfileRecord);
        llProfileRecord.setOnClickListener(this);
        tvProfileRecordCount = (TextView)view.findViewById(R.id.tvProfileRecordCount);

        llProfileAccumulation = (LinearLayout)view.findViewById(R.id.llProfileAccumulation);
        llProfileAccumulation.setOnClickListener(this);

        llProfileResponse = (LinearLayout)view.findViewById(R.id.llProfileResponse);
        llProfileResponse.setOnClickListener(this);

        tvProfileLoginOut = (TextView)view.findViewById(R.id.tvProfileLoginOut);
        tvProfileLoginOut.setOnClickListener(this);
        return view;
    }

    @Override
    protected IUI getUI() {
        // Returning the fragment itself is how presenter callbacks such as onRequestSuccess reach
        // this class.
        return this;
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llProfileEdit://编辑资料页面
                Intent intentEditProfile = new Intent(getActivity(), EditProfileActivity.class);
                // Request code 200 is the only one used here, and onActivityResult does not check
                // it, so returning from the edit page always refreshes the header.
                startActivityForResult(intentEditProfile, 200);
                break;
            case R.id.llProfileCollect://收藏

                Logger.i("lxm", "collect");
                Intent intentCollect = new Intent(getActivity(), CollectActivity.class);
                startActivity(intentCollect);
                break;
            case R.id.llProfileError://错题

                Logger.i("lxm", "error");
                Intent intentErrorPage = new Intent(getActivity(), ErrorActivity.class);
                startActivity(intentErrorPage);
                break;
            case R.id.llProfileRecord://学习记录

                Logger.i("lxm", "record");
                Intent intentSearch = new Intent(getActivity(), StudyRecordActivity.class);
                startActivity(intentSearch);
                break;
            case R.id.llProfileAccumulation://积分

                Logger.i("lxm", "accumulation");
                Intent intentAccumulation = new Intent(getActivity(), ScoreActivity.class);
                startActivity(intentAccumulation);
                break;
            case R.id.llProfileResponse://意见反馈

                Logger.i("lxm", "response");

                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.tvProfileLoginOut://退出登录

                Logger.i("lxm", "loginOut");

                // Logout replaces the saved user with a freshly constructed User rather than
                // removing the key, then overwrites Cookie and token, all before leaving this
                // screen.
                User user = new User();
                SPUtil.getInstance().putObjectForKey("UserInfo", user);
                SPUtil.getInstance().putStringForKey("Cookie", "");
                SPUtil.getInstance().putStringForKey("token", "");
                Intent intentLogin = new Intent(getActivity(),LoginActivity.class);
                startActivity(intentLogin);
                // Finishing the host activity drops it from the back stack, so Back from the login
                // screen does not return to this profile.
                getActivity().finish();
                // The cached REST service is cleared last, after the navigation calls.
                RestClient.clearCachedService();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(BaseResponse<User> response, int type) {
    }

    @Override
    public void onRequestFailure(int errCode, int type) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any result, including a cancelled edit. Unlike onCreateViewExecute, the views
        // may already hold old images: a user changed from "男" to an unrecognised gender keeps the
        // man avatar, because no branch resets it.
        user = SPUtil.getInstance().getObjectForKey("UserInfo", User.class);
        if(null != user  && "男".equals(user.getGender())){
            ivImageProfile.setImageResource(R.drawable.header_man);
            ivGenderProfile.setBackgroundResource(R.drawable.sex_man);
        } else if (null != user  && "女".equals(user.getGender())) {
            ivImageProfile.setImageResource(R.drawable.header_woman);
            ivGenderProfile.setBackgroundResource(R.drawable.sex_woman);
        }
        if(null != user){
            tvNickNameProfile.setText(user.getNickname());
        }
    }
}
