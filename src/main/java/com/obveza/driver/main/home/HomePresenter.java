/*
 * Fetches the home labels for label ids 1 and 2 and hands the label list to the view, showing a
 * waiting dialog while the request runs.
 */
package com.obveza.driver.main.home;

import com.obveza.driver.main.home.model.BaseHome;
import com.obveza.driver.main.home.model.HomeRequest;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

import java.util.ArrayList;

public class HomePresenter extends BasePresenter<IHomeUI> {

    public void getHome() {
        getUI().showWaitingDialog();
        ArrayList<Integer> labelId = new ArrayList<>();
        labelId.add(1);
        labelId.add(2);
        HomeRequest homeRequest = new HomeRequest();
        homeRequest.setLabelId(labelId);
        // The request is asynchronous and the callbacks run later, so each one checks getUI()
        // first and skips all view work when it is null.
        RestClient.getUserApiService().getHome(token, homeRequest).enqueue(new CallBackAdapter<BaseResponse<BaseHome>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseHome> bean) {
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                    // The dialog is already dismissed here, so an empty or partial reply closes it
                    // without changing the pages.
                    if (bean == null || bean.getData() == null || bean.getData().getLabelList() == null) return;
                    getUI().setLableList(bean.getData().getLabelList());
                }
            }

            @Override
            public void onFailure(int oper) {
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                }
            }
        });
    }

}
