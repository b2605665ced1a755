/*
 * Static wrappers that each fetch the login API service from RestClient and enqueue one
 * asynchronous call, delivering the reply to the caller's CallBackAdapter instead of returning
 * anything. Login, skip-login and third-party login send the whole request object, while both SMS
 * methods unpack SmsRequest into device type, device UUID and phone number, in that order.
 */
package com.obveza.driver.login;

import com.obveza.driver.login.model.BaseLogin;
import com.obveza.driver.login.model.LoginRequest;
import com.obveza.driver.login.model.SmsRequest;
import com.obveza.driver.login.model.ThirdLoginRequest;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.server.service.LoginApiService;

public class Http{
    /** 手机号验证码登录*/
    public static void login(LoginRequest request, CallBackAdapter<BaseResponse<BaseLogin>> callback)
    {
        LoginApiService loginService = RestClient.getLoginApiService();
        loginService.login(request).enqueue(callback);
    }

    /**
     * Uses the same reply type as login but calls the skip endpoint; LoginPresenter passes an
     * empty LoginRequest here.
     */
    public static void loginSkip(LoginRequest request, CallBackAdapter<BaseResponse<BaseLogin>> callback)
    {
        LoginApiService loginService = RestClient.getLoginApiService();
        loginService.loginSkip(request).enqueue(callback);
    }

    /** 第三方登录*/
    public static void thirdlogin(ThirdLoginRequest request, CallBackAdapter<BaseResponse<BaseLogin>> callback)
    {
        LoginApiService loginService = RestClient.getLoginApiService();
        loginService.thirdlogin(request).enqueue(callback);
    }

    /** 获取注册短信*/
    public static void requestSmsCode(SmsRequest request, CallBackAdapter<BaseResponse<BaseData>> callback)
    {
        LoginApiService loginService = RestClient.getLoginApiService();
        loginService.requestSmsCode(request.getDeviceType(),request.getDeviceUUID(),request.getPhoneNum()).enqueue(callback);
    }

    /** 获取登录短信*/
    public static void requestLoginSmsCode(SmsRequest request, CallBackAdapter<BaseResponse<BaseData>> callback)
    {
        // This login-SMS variant is the one LoginPresenter.requestSmsCode calls, not the
        // registration method above.
        LoginApiService loginService = RestClient.getLoginApiService();
        loginService.requestLoginSmsCode(request.getDeviceType(),request.getDeviceUUID(),request.getPhoneNum()).enqueue(callback);
    }


}
