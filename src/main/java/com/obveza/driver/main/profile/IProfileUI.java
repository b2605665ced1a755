/*
 * Contract for a profile view: it receives a User response on success or an error code on failure,
 * each tagged with an int request type.
 */
package com.obveza.driver.main.profile;

import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.IUI;

public interface IProfileUI extends IUI {
    void onRequestSuccess(BaseResponse<User> response, int type);

    void onRequestFailure(int errCode, int type);
}
