/*
 * Runs the login screen: creation clears any stored session, then wires the two input fields and
 * seven clickable views to this activity. Clicks validate the phone number, and for login the SMS
 * code, before building a request for LoginPresenter, which answers through ILoginUI to navigate
 * or to lock the SMS button. Third-party buttons first go through UmengLogin authorization, which
 * depends on onActivityResult being forwarded. A 60-second CountDownTimer and the TextWatcher
 * together decide when the SMS and login buttons are enabled.
 */
package com.obveza.driver.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obveza.driver.R;
import com.obveza.driver.login.model.LoginRequest;
import com.obveza.driver.login.model.SmsRequest;
import com.obveza.driver.login.model.ThirdLoginRequest;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.profile.editperson.EditProfileActivity;
import com.obveza.driver.register.RegisterActivity;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.umeng.UmengLogin;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.TextUtil;
import com.obveza.driver.utils.app.DeviceUtils;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.ClearEditText;

/**
 * @Description 登录页面
 */
public class LoginActivity extends BaseMVPActivity<LoginPresenter> implements ILoginUI, View.OnClickListener, TextWatcher {

    /**
     * Both inputs report edits to this activity's afterTextChanged, which sets the button states
     * from their contents.
     */
    private ClearEditText etCellphone;
    private ClearEditText etSmsCode;
    private TextView tvGetSmsCodeLogin ;

    // 注册
    private TextView tvRegister ;

    // 登录按钮
    private Button btLogin ;

    // 微信登录
    private TextView btWeixin ;

    // qq登录
    private TextView btQQ ;

    // 微博登录
    private TextView btSina ;

    // 跳过登录
    private TextView tvSkipLogin ;

    /**
     * The same instance is bound in onCreateExecute, used by thirdLogin and handed
     * onActivityResult, so the authorization flow it starts can complete.
     */
    UmengLogin umengLogin = new UmengLogin();
    /**
     * Set in thirdLogin from the chosen platform: 1 QQ, 2 WeChat, 3 Weibo; LoginPresenter stores
     * it, while phone login stores 0.
     */
    private int loginType;

    // 倒计时
    private CountDownTimer timer;
    //倒计时总时长
    private static final int TOTAL_TIME = 60000;
    //倒计时步长
    private static final int STEP_TIME = 1000;

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);

        umengLogin.setShareAPI(this);

        // Opening this screen clears the session: an empty User replaces UserInfo, cookie and
        // token are blanked and RestClient's cached service is dropped, all before any new login
        // is attempted.
        User user = new User();
        SPUtil.getInstance().putObjectForKey("UserInfo",user);
        SPUtil.getInstance().putStringForKey("Cookie","");
        SPUtil.getInstance().putStringForKey("token","");
        RestClient.clearCachedService();

        etCellphone = (ClearEditText) findViewById(R.id.etCellPhoneLogin);
        etSmsCode = (ClearEditText) findViewById(R.id.etSmsCodeLogin);
        // One watcher serves both fields, so an edit in either re-evaluates both buttons.
        etCellphone.addTextChangedListener(this);
        etSmsCode.addTextChangedListener(this);

        tvGetSmsCodeLogin = (TextView) findViewById(R.id.tvGetSmsCodeLogin);
        tvGetSmsCodeLogin.setOnClickListener(this);

        btLogin = (Button) findViewById(R.id.btLogin);
        btLogin.setOnClickListener(this);

        tvRegister = (TextView) findViewById(R.id.tvRegister);
        tvRegister.setOnClickListener(this);

        tvSkipLogin = (TextView) findViewById(R.id.tvSkipLogin);
        tvSkipLogin.setOnClickListener(this);

        btWeixin = (TextView) findViewById(R.id.btWeixin);
        btWeixin.setOnClickListener(this);

        btQQ = (TextView) findViewById(R.id.btQQ);
        btQQ.setOnClickListener(this);

        btSina = (TextView) findViewById(R.id.btSina);
        btSina.setOnClickListener(this);

        // Only builds the timer; it starts when the presenter calls setCountDownTimerStart.
        initCountTimer();

    }

    /**
     * Builds a 60 s countdown ticking once per second; onFinish puts back the idle label,
     * re-enables the SMS button and colours it clickable.
     */
    private void initCountTimer()
    {
        timer =  new CountDownTimer(TOTAL_TIME,STEP_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Long division truncates, e.g. 45900 ms left shows 还剩 45 s.
                tvGetSmsCodeLogin.setText("还剩 "+millisUntilFinished/1000+" s");
            }

            @Override
            public void onFinish() {
                // Must equal the text afterTextChanged compares against, or edits would no longer
                // re-enable the button after a countdown.
                tvGetSmsCodeLogin.setText("获取验证码");
                tvGetSmsCodeLogin.setEnabled(true);
                tvGetSmsCodeLogin.setTextColor(getResources().getColor(R.color.color_register_code_click));
            }
        };
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onClick(View v) {
        // One listener for all seven views, dispatched on view id; each validation failure logs,
        // toasts and breaks out of the switch, so no request is sent.
        switch (v.getId()) {
            case R.id.tvGetSmsCodeLogin:
                if(TextUtil.isEmpty(etCellphone.getText().toString()))
                {
                    Logger.i("lxm","请输入手机号码");
                    Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!TextUtil.isMobileNo(etCellphone.getText().toString()))
                {
                    Logger.i("lxm","手机号码格式不正确");
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Device UUID and the fixed type "android" go with the phone number; Http passes
                // these three fields to the endpoint.
                SmsRequest smsRequest = new SmsRequest();
                smsRequest.setPhoneNum(etCellphone.getText().toString());
                smsRequest.setDeviceUUID(DeviceUtils.getAndroidId(this));
                smsRequest.setDeviceType("android");
                getPresenter().requestSmsCode(smsRequest);
                break;
            case R.id.btLogin:
                if(TextUtil.isEmpty(etCellphone.getText().toString()))
                {
                    Logger.i("lxm","请输入手机号码");
                    Toast.makeText(this,"请输入手机号码",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!TextUtil.isMobileNo(etCellphone.getText().toString()))
                {
                    Logger.i("lxm","手机号码格式不正确");
                    Toast.makeText(this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only presence is checked here; a wrong code comes back from the server as reply
                // code 103.
                if(TextUtil.isEmpty(etSmsCode.getText().toString()))
                {
                    Logger.i("lxm","请输入短信验证码");
                    Toast.makeText(this,"请输入短信验证码",Toast.LENGTH_SHORT).show();
                    break;
                }
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setDeviceType("android");
                loginRequest.setDeviceUUID(DeviceUtils.getAndroidId(this));
                loginRequest.setPhoneNum(etCellphone.getText().toString());
                loginRequest.setSmsCode(etSmsCode.getText().toString());
                getPresenter().login(loginRequest);
                break;
            case R.id.tvRegister:
                Intent intent=new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tvSkipLogin:

                // No fields are checked for skipping; the presenter stores the returned token with
                // a blank User.
                getPresenter().loginSkip();

                break;
            case R.id.btWeixin:
                // Locks all three platform buttons so a second authorization cannot start; the
                // listener's finish() re-enables them.
                setPlatFormEnabled(false);
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btQQ:
                setPlatFormEnabled(false);
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.btSina:
                setPlatFormEnabled(false);
                thirdLogin(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    /**
     * Asks UmengLogin to authorize with the platform; on success it builds a ThirdLoginRequest
     * from the openId and access token, maps the platform to the server's name and a loginType
     * code, and passes both to the presenter.
     */
    private void thirdLogin(final SHARE_MEDIA platform)
    {
        umengLogin.getThreeInfo(this, platform, new UmengLogin.AuthorizeListener() {
            @Override
            public void AuthorizeSuccess(String openId,String access_token) {
                ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest();
                thirdLoginRequest.setDeviceType("android");
                thirdLoginRequest.setDeviceUUID(DeviceUtils.getAndroidId(LoginActivity.this));
                // Every platform other than SINA and QQ takes the else branch and is sent as
                // weixin with loginType 2.
                if (SHARE_MEDIA.SINA.equals(platform)) {
                    thirdLoginRequest.setPlatform("weibo");
                    loginType = 3;
                } else if (SHARE_MEDIA.QQ.equals(platform)) {
                    thirdLoginRequest.setPlatform("qq");
                    loginType = 1;
                } else {
                    thirdLoginRequest.setPlatform("weixin");
                    loginType = 2;
                }
                thirdLoginRequest.setThirdId(openId);
                thirdLoginRequest.setThirdToken(access_token);
                (getPresenter()).thirdLogin(thirdLoginRequest,loginType);
            }

            // The listener's callback, not Activity.finish(); it only unlocks the platform
            // buttons.
            @Override
            public void finish() {
                setPlatFormEnabled(true);
            }
        });
    }

    @Override
    public void startMainTabActivity() {
        // Finishing after the jump keeps login out of the back stack, so Back from the main tabs
        // does not return here.
        Intent intent=new Intent(LoginActivity.this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void startModifyProfile() {
        Intent intent=new Intent(LoginActivity.this, EditProfileActivity.class);
        // Extra type 1 goes to EditProfileActivity; the presenter calls this when a login reply
        // carries code 102.
        intent.putExtra("type",1);
        startActivity(intent);
        finish();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void setSmsCodeButtonDisable() {
        // Because the toast lives here, the presenter's 801 and 802 paths show it right after the
        // server's own message.
        Toast.makeText(this,"短信验证码已发送!",Toast.LENGTH_SHORT).show();
        tvGetSmsCodeLogin.setEnabled(false);
        tvGetSmsCodeLogin.setTextColor(getResources().getColor(R.color.color_register_code_unclick));
    }

    @Override
    public void setCountDownTimerStart() {
        // Once the countdown label is showing, afterTextChanged leaves the button disabled until
        // onFinish restores 获取验证码.
        timer.start();
        setSmsCodeButtonDisable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes platform results to the social API so the authorization started in thirdLogin can
        // finish.
        umengLogin.getShareAPI().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer!=null)
        {
            // Stops pending ticks from updating a view of a destroyed activity; nulling it keeps a
            // second cancel from running.
            timer.cancel();
            timer=null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every edit to either field. An empty phone disables and greys the SMS button and
     * disables login; otherwise login is enabled only if the code is also non-empty, e.g. phone
     * typed and code empty leaves login off.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(etCellphone.getText().toString().length()>0)
        {
            // Only the idle label; during the countdown the button stays off.
            if ("获取验证码".equals(tvGetSmsCodeLogin.getText().toString())) {
                tvGetSmsCodeLogin.setEnabled(true);
                tvGetSmsCodeLogin.setTextColor(getResources().getColor(R.color.color_register_code_click));
            }
            if(etSmsCode.getText().toString().length()>0)
            {
                btLogin.setEnabled(true);
            }else
            {
                btLogin.setEnabled(false);
            }
        }else
        {
            tvGetSmsCodeLogin.setEnabled(false);
            tvGetSmsCodeLogin.setTextColor(getResources().getColor(R.color.color_gray));
            btLogin.setEnabled(false);
        }
    }

    /**
     * Locks or unlocks the three platform buttons together; the third-party flow calls it with
     * false on click and true when authorization finishes.
     */
    public void setPlatFormEnabled(boolean isEnabled)
    {
        btQQ.setEnabled(isEnabled);
        btSina.setEnabled(isEnabled);
        btWeixin.setEnabled(isEnabled);
    }
}
