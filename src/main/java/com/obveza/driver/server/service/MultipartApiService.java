/*
 * Retrofit interface for the one multipart endpoint, which changes the user's profile.
 */
package com.obveza.driver.server.service;

import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.profile.editperson.model.ModifyProfile;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MultipartApiService {

    /**
     * The token travels as a header, and the profile object goes as a part named "profile",
     * encoded by the converter.
     */
    @Multipart
    @POST("modifyProfile.do")
    Call<BaseResponse<BaseData>> modifyProfile(@Header("token") String token, @Part("profile") ModifyProfile profile);
}
