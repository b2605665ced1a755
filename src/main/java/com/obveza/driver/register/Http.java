/*
 * Sends a registration request through the login API service and queues the call with enqueue,
 * handing the BaseResponse<BaseLogin> result to callBack.
 */
package com.obveza.driver.register;

import com.obveza.driver.login.model.BaseLogin;
import com.obveza.driver.model.request.RegisterReq;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.server.service.LoginApiService;

public class Http {
    public static void register(RegisterReq params, CallBackAdapter<BaseResponse<BaseLogin>> callBack) {
        LoginApiService service = RestClient.getLoginApiService();
        service.register(params).enqueue(callBack);
    }


}
