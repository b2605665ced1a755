/*
 * Loads the user's collected chapters with the token and forwards the response data to the screen,
 * showing a waiting dialog while the request runs.
 */
package com.obveza.driver.profile.collectpage.schedule;

import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;
import com.obveza.driver.profile.collectpage.schedule.model.BaseChapters;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

public class SchedulePresenter extends BasePresenter<IScheduleUI> implements IPresenter {
    public void getCollectChapters() {
        getUI().showWaitingDialog();
        RestClient.getUserApiService().getCollectChapters(token).enqueue(new CallBackAdapter<BaseResponse<BaseChapters>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseChapters> body) {
                // The screen may be gone by the time the reply arrives, so UI work is skipped when
                // getUI() returns null.
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                    // body.getData() is passed unchecked; the screen's setChapterList handles a
                    // null value.
                    getUI().setChapterList(body.getData());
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
