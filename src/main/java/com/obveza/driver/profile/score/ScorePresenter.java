/*
 * Loads the score summary through the user API with the presenter's token, showing a waiting
 * dialog while the call runs. On success it hides the dialog and passes the response data to the
 * UI. On failure it only hides the dialog.
 */
package com.obveza.driver.profile.score;

import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.profile.score.model.BaseScore;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

public class ScorePresenter extends BasePresenter<IScoreUI> {
    public void getScore() {
        getUI().showWaitingDialog();
        RestClient.getUserApiService().getScore(token).enqueue(new CallBackAdapter<BaseResponse<BaseScore>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseScore> body) {
                // The screen may be gone by the time the reply arrives, so each callback checks
                // for a UI before touching it.
                if (getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                    getUI().setData(body.getData());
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
