/*
 * Loads the user's saved questions. It shows the waiting dialog, then sends getCollectQuestion
 * with token through RestClient's user API service. Both callbacks hide the dialog. On success,
 * the response's data, which may be null, goes to the UI's setCollectExercises; a failure only
 * hides the dialog and drops the error code.
 */
package com.obveza.driver.profile.collectpage.exercise;

import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;
import com.obveza.driver.profile.collectpage.exercise.model.BaseExercises;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

public class ExercisePresenter extends BasePresenter<IExerciseUI> implements IPresenter {

    /**
     * 获取收藏的题目
     */
    public void getCollectQuestion() {
        getUI().showWaitingDialog();
        RestClient.getUserApiService().getCollectQuestion(token).enqueue(new CallBackAdapter<BaseResponse<BaseExercises>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseExercises> body) {
                // The UI may be gone by the time the callback runs, so every UI call here is
                // guarded by a null check.
                if (ExercisePresenter.this.getUI() != null) {
                    ExercisePresenter.this.getUI().dismissWaitingDialogIfShowing();
                    ExercisePresenter.this.getUI().setCollectExercises(body.getData());
                }

            }

            @Override
            public void onFailure(int errCode) {
                if (ExercisePresenter.this.getUI() != null) {
                    ExercisePresenter.this.getUI().dismissWaitingDialogIfShowing();
                }
            }
        });
    }
}
