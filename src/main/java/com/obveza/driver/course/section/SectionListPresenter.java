/*
 * Loads a course's chapter list for a view that implements INetUI and hands the response back to
 * it. A waiting dialog is shown before the call and dismissed in both callbacks.
 */
package com.obveza.driver.course.section;

import com.obveza.driver.course.model.SectionListData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.INetUI;
import com.obveza.driver.mvp.IPresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

public class SectionListPresenter extends BasePresenter<INetUI> implements IPresenter {

    public void request(String courseId) {
        getUI().showWaitingDialog();
        RestClient.getUserApiService().loadSectionList(token, courseId)
                .enqueue(new CallBackAdapter<BaseResponse<SectionListData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<SectionListData> response) {
                // Only a response with code 0 reaches the view; any other code just closes the
                // dialog.
                if (response.getCode() == 0) {
                        getUI().onRequestSuccess(response);
                }
                // The view may have been detached while the call was pending, so the dismissal
                // checks for it first.
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                }
            }

            @Override
            public void onFailure(int errCode) {
                // On failure the error code is passed to the view before the dialog is closed.
                getUI().onRequestFailure(errCode);
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                }
            }
        });

    }
}
