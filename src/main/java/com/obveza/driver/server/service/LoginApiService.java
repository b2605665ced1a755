/*
 * Retrofit interface for the sign-in endpoints, called without a token header. Login, skip login,
 * third-party login and registration send their request object as a JSON body and return login
 * data. The two SMS code requests send form-encoded fields instead.
 */
package com.obveza.driver.server.service;

import com.obveza.driver.login.model.BaseLogin;
import com.obveza.driver.login.model.LoginRequest;
import com.obveza.driver.login.model.ThirdLoginRequest;
import com.obveza.driver.model.request.RegisterReq;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApiService {

    /**
     * Under the Gson converter, the request object is serialized to JSON as the body.
     */
    @POST("login.do")
    Call<BaseResponse<BaseLogin>> login(@Body LoginRequest request);

    @POST("loginSkip.do")
    Call<BaseResponse<BaseLogin>> loginSkip(@Body LoginRequest request);

    @POST("thirdLogin.do")
    Call<BaseResponse<BaseLogin>> thirdlogin(@Body ThirdLoginRequest request);

    /**
     * Sends the three values as form fields named deviceType, deviceUUID and phoneNum.
     */
    @FormUrlEncoded
    @POST("smsCode.do")
    Call<BaseResponse<BaseData>> requestSmsCode(@Field("deviceType") String deviceType, @Field("deviceUUID") String deviceUUID, @Field("phoneNum") String phoneNum);

    /**
     * Same fields as requestSmsCode but posted to a different endpoint.
     */
    @FormUrlEncoded
    @POST("loginSmsCode.do")
    Call<BaseResponse<BaseData>> requestLoginSmsCode(@Field("deviceType") String deviceType, @Field("deviceUUID") String deviceUUID, @Field("phoneNum") String phoneNum);

    /**
     * Posts the RegisterReq as JSON and gets back the same login data type as login.
     */
    @POST("register.do")
    Call<BaseResponse<BaseLogin>> register(@Body RegisterReq request);
}
