/*
 * Turns login-screen actions into network calls through Http and maps each reply onto the view.
 * Every public method shows the waiting dialog before the call, and every callback checks getUI()
 * for null before touching the view, so a reply arriving while no view is attached does nothing.
 * Phone and third-party logins store a loginType, then goToMainOrModify saves the user info and
 * token and picks the next screen; skip-login saves a token and a blank User itself.
 */
package com.obveza.driver.login;

import android.util.Log;
import android.widget.Toast;

import com.obveza.driver.login.model.BaseLogin;
import com.obveza.driver.login.model.LoginRequest;
import com.obveza.driver.login.model.SmsRequest;
import com.obveza.driver.login.model.ThirdLoginRequest;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.utils.SPUtil;
import com.obveza.driver.utils.log.Logger;
import com.obveza.driver.utils.widget.CustomToast;

public class LoginPresenter extends BasePresenter<ILoginUI> {

    /**
     * Reply codes: 103 wrong phone or code, 112 unregistered, 0 success; any other code only
     * dismisses the dialog without a message.
     */
    public void login(LoginRequest request)
    {
        getUI().showWaitingDialog();
        Http.login(request, new CallBackAdapter<BaseResponse<BaseLogin>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseLogin> body) {
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                    if (body.getCode() == 103) {
                        CustomToast.ToastShow(LoginPresenter.this.getContext(), "手机号或验证码错误");
                    } else if (body.getCode() == 112) {
                        CustomToast.ToastShow(LoginPresenter.this.getContext(), "用户未注册");
                    } else if(body.getCode() == 0) {
                        SPUtil.getInstance().putIntForKey("loginType", 0);
                        goToMainOrModify(body);
                    }
                }
            }

            @Override
            public void onFailure(int errCode) {
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                    CustomToast.ToastShow(LoginPresenter.this.getContext(),"登录失败,请重新登录");
                }
            }
        });
    }

    /**
     * Sends an empty LoginRequest and does not check the reply code: any successful callback saves
     * the returned token, stores a blank User and opens the main tabs without writing loginType.
     */
    public void loginSkip()
    {
        getUI().showWaitingDialog();
        Http.loginSkip(new LoginRequest(), new CallBackAdapter<BaseResponse<BaseLogin>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseLogin> body) {
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                    Log.i("lxm", "token received");
                    SPUtil.getInstance().putStringForKey("token", body.getData().getToken());
                    SPUtil.getInstance().putObjectForKey("UserInfo", new User());
                    getUI().startMainTabActivity();
                }
            }

            @Override
            public void onFailure(int errCode) {
                if (getUI() != null) {
                    // errCode is only logged; the user sees a generic network message.
                    Log.i("lxm", "........error = " + errCode);
                    getUI().dismissWaitingDialogIfShowing();
                    Toast.makeText(LoginPresenter.this.getContext(),"网络异常,请稍后再试!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * loginType comes from LoginActivity (1 QQ, 2 WeChat, 3 Weibo). The reply code is not checked
     * here, so goToMainOrModify alone chooses profile editing for 102 and the main tabs otherwise.
     */
    public void thirdLogin(ThirdLoginRequest request,final int loginType)
    {
        getUI().showWaitingDialog();
        Http.thirdlogin(request, new CallBackAdapter<BaseResponse<BaseLogin>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseLogin> body) {
                if (getUI() != null) {
                    // Written before goToMainOrModify, so it is stored even when that method finds
                    // no user info and navigates nowhere.
                    SPUtil.getInstance().putIntForKey("loginType", loginType);
                    getUI().dismissWaitingDialogIfShowing();
                    goToMainOrModify(body);
                }
            }

            @Override
            public void onFailure(int errCode) {
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                    Toast.makeText(LoginPresenter.this.getContext(),"登录失败,请重新登录!",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Calls the login-SMS endpoint. 112 toasts that the user is unregistered and changes no
     * button; 801 and 802 show the server's message and lock the button without a countdown; any
     * other code, success included, starts the 60 s countdown.
     */
    public void requestSmsCode(SmsRequest request)
    {
        getUI().showWaitingDialog();
        Http.requestLoginSmsCode(request, new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseData> body) {
                if (getUI() != null) {
                    if (body.getCode() == 112)
                    {
                        CustomToast.ToastShow(LoginPresenter.this.getContext(),"用户未注册");
                    } else if (body.getCode() == 801){
                        Logger.i("lxm","801");
                        Toast.makeText(LoginPresenter.this.getContext(),body.getData().getMsg(),Toast.LENGTH_LONG).show();
                        getUI().setSmsCodeButtonDisable();
                    }else if(body.getCode() == 802) {
                        Logger.i("lxm", "802");
                        Toast.makeText(LoginPresenter.this.getContext(), body.getData().getMsg(), Toast.LENGTH_LONG).show();
                        getUI().setSmsCodeButtonDisable();
                    }else
                    {
                        getUI().setCountDownTimerStart();
                    }
                    getUI().dismissWaitingDialogIfShowing();
                }
            }

            @Override
            public void onFailure(int errCode) {
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                    Toast.makeText(LoginPresenter.this.getContext(),"获取验证码失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 如果登录信息不为空，保存用户信息和token
     *      返回码为102时跳转到修改资料页面
     *      否则跳转到主页页面
     */
    private void goToMainOrModify(BaseResponse<BaseLogin> body)
    {
        // If the reply, its data or its user info is missing, nothing is saved and no navigation
        // happens, leaving the user on the login screen with the dialog already dismissed.
        if(body!=null&&body.getData()!=null&&body.getData().getBasicUserInfo()!=null)
        {
            // Saved before navigation so the next screen can read this user, e.g. ExecuteSection
            // takes its userId from UserInfo when constructed.
            SPUtil.getInstance().putObjectForKey("UserInfo", body.getData().getBasicUserInfo());
            SPUtil.getInstance().putStringForKey("token",body.getData().getToken());
            if(body.getCode()==102)
            {
                getUI().startModifyProfile();
            }else {
                getUI().startMainTabActivity();
            }
        }
    }
}
