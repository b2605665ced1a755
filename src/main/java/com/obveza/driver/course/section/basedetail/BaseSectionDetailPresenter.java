/*
 * Fetches one chapter's detail by id and passes it to the detail screen. The waiting dialog is
 * shown first and closed in both callbacks. A success reaches the screen only with code 0 while
 * the screen is attached, and a failure is not passed on.
 */
package com.obveza.driver.course.section.basedetail;

import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

public class BaseSectionDetailPresenter extends BasePresenter<IBaseSectionDetailUI> implements IPresenter {

    public void requestSectionDetail(String chapterId) {
        getUI().showWaitingDialog();
        RestClient.getUserApiService().loadSectionDetail(token, chapterId)
                .enqueue(new CallBackAdapter<BaseResponse<Chapter>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<Chapter> response) {
                // Both conditions must hold, so a non-zero code or a detached screen skips the
                // update.
                if (response.getCode() == 0 && getUI() != null) {
                    getUI().onRequestSuccess(response);
                }
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                }
            }

            @Override
            public void onFailure(int errCode) {

                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                }
            }
        });
    }

}
