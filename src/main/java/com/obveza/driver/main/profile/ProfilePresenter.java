/*
 * Presenter for the profile screen that fetches the user's personal info through RestClient and
 * reports the outcome to the attached IProfileUI. Both success and failure are reported with type
 * 0.
 */
package com.obveza.driver.main.profile;

import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

/**
 * 首页管理Presenter
 */
public class ProfilePresenter extends BasePresenter<IProfileUI> implements IPresenter {

    /**
     * 获取个人信息
     */
    public void requestPersonInfo(String token){
        // The call is enqueued asynchronously, so results arrive later through the adapter
        // callbacks rather than as a return value.
        RestClient.getUserApiService().loadPersonInfo(token)
                .enqueue(new CallBackAdapter<BaseResponse<User>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<User> response) {
                // Only code 0 is forwarded. A response with any other code reaches neither UI
                // callback.
                if (response.getCode() == 0) {
                    getUI().onRequestSuccess(response, 0);
                }
            }

            @Override
            public void onFailure(int errCode) {
                // Transport-level failures pass their error code straight through to the UI.
                getUI().onRequestFailure(errCode, 0);
            }
        });
    }
}
