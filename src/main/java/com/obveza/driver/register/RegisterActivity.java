/*
 * Collects an ID card number, mobile number, name and SMS code for registration and hands the
 * requests to RegisterPresenter. A text-change listener on each field updates one validity flag
 * and calls isValidator, which enables the register button only when all four flags are true.
 * Clicks on the SMS label or the register button check the fields again and then build an
 * SmsRequest or a RegisterReq. The presenter calls back into setCountDownTimerStart,
 * setSmsCodeButtonDisable and registerSuccess. On a successful registration the returned user info
 * and token are saved through SPUtil before MainTabActivity opens.
 */
package com.obveza.driver.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obveza.driver.R;
import com.obveza.driver.login.LoginActivity;
import com.obveza.driver.login.model.BaseLogin;
import com.obveza.driver.login.model.SmsRequest;
import com.obveza.driver.main.MainTabActivity;
import com.obveza.driver.model.request.RegisterReq;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BaseMVPActivity;
import com.obveza.driver.mvp.IUI;
import com.obveza.driver.utils.IdcardValidator;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.TextUtil;
import com.obveza.driver.utils.app.DeviceUtils;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.ClearEditText;
import com.obveza.driver.utils.widget.CustomToast;

public class RegisterActivity extends BaseMVPActivity<RegisterPresenter> implements IRegisterUI, View.OnClickListener {

    private ClearEditText evIdentification;
    private ClearEditText evPhoneNumber;
    private ClearEditText evUserName;
    private ClearEditText evPassword;
    private TextView tvGetSms;
    private Button btRegister;
    private TextView tvRegisterNotice;
    /**
     * Each flag records whether the last text seen in its field passed that field's check;
     * isValidator ANDs all four.
     */
    private boolean isUserName = false;
    private boolean isPhoneNumber = false;
    private boolean isUserID = false;
    /**
     * Set by evPassword's listener, since that field holds the SMS code.
     */
    private boolean isSMSCode = false;

    /**
     * Created once in initCountTimer and cancelled and cleared in onDestroy, so no tick updates
     * the label after the activity is destroyed.
     */
    private CountDownTimer timer;
    /**
     * 60 000 ms in total with one tick every 1 000 ms gives a 60-second countdown shown in whole
     * seconds.
     */
    private static final int TOTAL_TIME = 60 * 1000;
    private static final int STEP_TIME = 1000;

    @Override
    protected IUI getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_register);

        evIdentification = (ClearEditText) findViewById(R.id.evIdentification);
        evPhoneNumber = (ClearEditText) findViewById(R.id.evPhoneNumber);
        evUserName = (ClearEditText) findViewById(R.id.evUserName);
        evPassword = (ClearEditText) findViewById(R.id.evPassword);

        // An invalid ID disables the button at once; a valid one lets isValidator decide using the
        // other three flags.
        evIdentification.setOnEditTextWatchChanged(new ClearEditText.OnEditTextWatchChanged() {
            @Override
            public void onEditextTextWatchChanged(String s) {
                Log.i("lxm", ".....");
                if (!IdcardValidator.isValidatedAllIdcard(s)) {
                    isUserID = false;
                    btRegister.setEnabled(false);
                    Log.i("lxm", "ID無效");
                } else {
                    isUserID = true;
                    isValidator();
                }
            }
        });

        evPhoneNumber.setOnEditTextWatchChanged(new ClearEditText.OnEditTextWatchChanged() {
            @Override
            public void onEditextTextWatchChanged(String s) {
                Log.i("lxm", "....." + s);

                if (!TextUtil.isMobileNo(s)) {
                    isPhoneNumber = false;
                    btRegister.setEnabled(false);
                    Log.i("lxm", "手機號無效 = " + s);
                    // The label is only toggled while it shows its idle text; during a countdown
                    // it shows the remaining seconds, so editing the phone number cannot re-enable
                    // it early.
                    if ("获取验证码".equals(tvGetSms.getText().toString())) {
                        tvGetSms.setEnabled(false);
                        tvGetSms.setTextColor(getResources().getColor(R.color.color_register_code_unclick));
                    }
                } else {
                    isPhoneNumber = true;
                    if ("获取验证码".equals(tvGetSms.getText().toString())) {
                        tvGetSms.setEnabled(true);
                        tvGetSms.setTextColor(getResources().getColor(R.color.color_register_code_click));
                    }
                    isValidator();
                }
            }
        });

        evUserName.setOnEditTextWatchChanged(new ClearEditText.OnEditTextWatchChanged() {
            @Override
            public void onEditextTextWatchChanged(String s) {
                Log.i("lxm", "....." + s);
                // Any non-empty name counts as valid; no other check is made.
                if (TextUtil.isEmpty(s)) {
                    isUserName = false;
                    btRegister.setEnabled(false);
                    Log.i("lxm", "用戶名無效 = " + s);
                } else {
                    isUserName = true;
                    isValidator();
                }
            }
        });

        evPassword.setOnEditTextWatchChanged(new ClearEditText.OnEditTextWatchChanged() {
            @Override
            public void onEditextTextWatchChanged(String s) {
                Log.i("lxm", ".....");
                // Any non-empty code counts as valid; its length and content are not checked here.
                if (TextUtil.isEmpty(s)) {
                    Log.i("lxm", "SMS無效 = " + s);
                    isSMSCode = false;
                    btRegister.setEnabled(false);
                } else {
                    isSMSCode = true;
                    isValidator();
                }
            }
        });

        tvGetSms = (TextView) findViewById(R.id.tvGetSms);
        tvGetSms.setOnClickListener(this);

        btRegister = (Button) findViewById(R.id.btRegister);
        btRegister.setOnClickListener(this);

        tvRegisterNotice = (TextView) findViewById(R.id.tvRegisterNotice);
        initNotice();
        // This must run before any SMS request succeeds, because setCountDownTimerStart calls
        // timer.start() without a null check.
        initCountTimer();
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetSms:
                // The empty case and the malformed case are tested separately so that each gets
                // its own toast.
                if (TextUtil.isEmpty(evPhoneNumber.getText().toString())) {
                    Logger.i("lxm", "请输入手机号码");
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!TextUtil.isMobileNo(evPhoneNumber.getText().toString())) {
                    Logger.i("lxm", "手机号码格式不正确");
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    SmsRequest smsRequest = new SmsRequest();
                    smsRequest.setPhoneNum(evPhoneNumber.getText().toString());
                    // The device is identified by its Android ID and the fixed type "android"; the
                    // register request sends the same pair.
                    smsRequest.setDeviceUUID(DeviceUtils.getAndroidId(this));
                    smsRequest.setDeviceType("android");

                    getPresenter().requestSmsCode(smsRequest);
                }
                break;
            case R.id.btRegister:
                Log.i("lxm", "註冊=========");
                String ID = evIdentification.getText().toString();
                String phoneNumber = evPhoneNumber.getText().toString();
                String userName = evUserName.getText().toString();
                String smsCode = evPassword.getText().toString();

                // Checks run in field order and stop at the first failure, so only one toast
                // appears. For example, a 17-character ID shows the 18-digit message even if the
                // phone field is empty. Here the ID is checked only by length; the full
                // IdcardValidator check runs in the field's listener.
                if (TextUtil.isEmpty(ID)) {
                    Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                } else if (ID.length() != 18) {
                    Toast.makeText(this, "身份证号必须为18位", Toast.LENGTH_SHORT).show();
                } else if (TextUtil.isEmpty(phoneNumber)) {
                    Logger.i("lxm", "请输入手机号码");
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                } else if (!TextUtil.isMobileNo(phoneNumber)) {
                    Logger.i("lxm", "手机号码格式不正确");
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (TextUtil.isEmpty(userName)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtil.isEmpty(smsCode)) {
                    Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // The constructor arguments are, in order: phone, SMS code, device type,
                    // Android ID, name, ID number.
                    RegisterReq registerReq = new RegisterReq(phoneNumber, smsCode, "android", DeviceUtils.getAndroidId(this), userName, ID);
                    getPresenter().register(registerReq);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The presenter passes the server's code here. Code 0 finishes this screen. It saves the user
     * info and token and opens the main tabs only when the data and its basic user info are both
     * present. Codes 103, 110 and 111 show a toast for a wrong code, an already registered phone
     * or an already registered ID. Any other code changes nothing.
     */
    @Override
    public void registerSuccess(int responseCode, BaseResponse<BaseLogin> body) {
        if (responseCode == 0) {
            if (body.getData() != null && body.getData().getBasicUserInfo() != null) {
                SPUtil.getInstance().putObjectForKey("UserInfo", body.getData().getBasicUserInfo());
                SPUtil.getInstance().putStringForKey("token", body.getData().getToken());

                Intent intent = new Intent(this, MainTabActivity.class);
                startActivity(intent);
            }
            finish();
        } else if (responseCode == 103) {
            CustomToast.ToastShow(this, "验证码错误");
        } else if (responseCode == 110) {
            CustomToast.ToastShow(this, "手机号已注册");
        } else if (responseCode == 111) {
            CustomToast.ToastShow(this, "身份证已注册");
        }
    }

    /**
     * Also used on its own for server replies 801 and 802, which leave the label disabled without
     * a countdown, so only a later phone edit or the timer's onFinish re-enables it.
     */
    @Override
    public void setSmsCodeButtonDisable() {
        Toast.makeText(RegisterActivity.this, "短信验证码已发送!", Toast.LENGTH_SHORT).show();
        tvGetSms.setEnabled(false);
        tvGetSms.setTextColor(getResources().getColor(R.color.color_register_code_unclick));
    }

    @Override
    public void setCountDownTimerStart() {
        // The timer starts before the label is disabled; onFinish later re-enables it, after 60
        // seconds.
        timer.start();
        setSmsCodeButtonDisable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initCountTimer() {
        timer = new CountDownTimer(TOTAL_TIME, STEP_TIME) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45 300 ms remaining shows "45 s".
                tvGetSms.setText("还剩 " + millisUntilFinished / STEP_TIME + " s");
            }

            @Override
            public void onFinish() {
                // Restores the exact idle text that the phone listener compares against before it
                // toggles the label.
                tvGetSms.setText("获取验证码");
                tvGetSms.setEnabled(true);
                tvGetSms.setTextColor(getResources().getColor(R.color.color_register_code_click));
            }
        };
    }

    private void initNotice() {
        // The leading space at index 0 is covered by the image span, so the drawable appears in
        // place of that character.
        SpannableString ss = new SpannableString("    当前版本仅针对《示例驾驶培训学校》学员,请在注册时使用在驾校报名用的手机号,并保持注册姓名与身份证姓名一致");
        Drawable d = getResources().getDrawable(R.drawable.register_notice);
        // Scales the drawable to its intrinsic size divided by 1.3; for example, 39 x 26 px
        // becomes 30 x 20 px after the int cast.
        d.setBounds(0, 0, (int) (d.getIntrinsicWidth() / 1.3), (int) (d.getIntrinsicHeight() / 1.3));
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRegisterNotice.setText(ss);
    }

    private void isValidator() {
        // Recomputes the button state from all four flags, so fixing the last invalid field
        // enables the button without a further click.
        boolean validator = isSMSCode && isUserID && isUserName && isPhoneNumber;
        if (validator) {
            btRegister.setEnabled(true);
        } else {
            btRegister.setEnabled(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens LoginActivity and finishes this screen; the event is still passed to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
