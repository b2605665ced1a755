/*
 * Sends a keyword search through RestClient's user API with the presenter's token, enqueued so the
 * reply arrives asynchronously. Success reaches the UI only when the response code is 0 and a UI
 * is attached; other codes are dropped here. Failures are forwarded with their error code when a
 * UI is attached.
 */
package com.obveza.driver.course.search;

import com.obveza.driver.course.model.SearchDataList;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.INetUI;
import com.obveza.driver.mvp.IPresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

public class SearchPresenter extends BasePresenter<INetUI> implements IPresenter {

    public void requestSearch(String keyword) {
        /*======================*
         * 加载列表
         *======================*/
        RestClient.getUserApiService().loadSearchList(token, keyword).enqueue(new CallBackAdapter<BaseResponse<SearchDataList>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<SearchDataList> response) {
                // The null check skips delivery when no UI is attached anymore.
                if (response.getCode() == 0 && getUI() != null) {
                    getUI().onRequestSuccess(response);
                }
            }

            @Override
            public void onFailure(int errCode) {
                if (getUI() != null) {
                    getUI().onRequestFailure(errCode);
                }
            }


        });
    }
}
