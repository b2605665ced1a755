/*
 * Callbacks for a registration screen: starting the countdown timer, disabling the SMS-code
 * button, and receiving a registration response with its request id.
 */
package com.obveza.driver.register;

import com.obveza.driver.login.model.BaseLogin;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.IUI;

public interface IRegisterUI extends IUI{
    void setCountDownTimerStart();

    void registerSuccess(int requestId, BaseResponse<BaseLogin> baseResponse);

    void setSmsCodeButtonDisable();
}
