/*
 * Sends the exercise screen's network requests and hands each result back to the ExerciseUI. Every
 * public method enqueues one call on RestClient's user API service with the inherited token. Its
 * callback forwards success only when the response code is 0, and it tags the result with a number
 * so the UI can tell which call finished. The five list and collection loaders show a waiting
 * dialog first and dismiss it on both outcomes. The reporting, collection and wrong-question
 * updates run without one. Each callback checks getUI for null, because a response can arrive
 * after the UI has gone.
 */
package com.obveza.driver.course.exercise;

import com.obveza.driver.course.model.AddCollection;
import com.obveza.driver.course.model.Collection;
import com.obveza.driver.course.model.CourseStatus;
import com.obveza.driver.course.model.DeleteCollection;
import com.obveza.driver.course.model.ErrorExercise;
import com.obveza.driver.course.model.ExerciseListData;
import com.obveza.driver.course.model.ReportChapterRecord;
import com.obveza.driver.course.model.ReportExerciseStatus;
import com.obveza.driver.course.model.WrongQuestions;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.mvp.IPresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;

/**
 * Methods that open a waiting dialog call showWaitingDialog without a null check, so they need a
 * UI attached at call time.
 */
public class ExercisePresenter extends BasePresenter<ExerciseUI> implements IPresenter{

    /**
     * Loads the course's exercise list, with success and failure both tagged 0. Unlike the other
     * calls, the course id comes before the token here.
     */
    public void requestCourseExercise(String courseId){
        getUI().showWaitingDialog();
        RestClient.getUserApiService().loadCourseExerciseList(courseId,token).enqueue(new CallBackAdapter<BaseResponse<ExerciseListData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<ExerciseListData> response) {
                // A non-zero code is not forwarded, yet the dialog is still dismissed below, so
                // the UI then sees neither success nor failure.
                if(getUI() != null && response.getCode() == 0){
                    getUI().onRequestSuccess(response,0);
                }
                if(getUI() != null){
                    getUI().dismissWaitingDialogIfShowing();
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null){
                    getUI().onRequestFailure(errCode,0);
                    getUI().dismissWaitingDialogIfShowing();
                }
            }
        });
    }

    /**
     * Loads the course's collected questions, tagged 3. This 3 belongs to the list callbacks and
     * does not clash with the report tag 3 sent to onBaseRequestSuccess.
     */
    public void requestCollectionList(String courseId){
        getUI().showWaitingDialog();
        RestClient.getUserApiService().requestCollectionList(token,courseId).enqueue(new CallBackAdapter<BaseResponse<ExerciseListData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<ExerciseListData> response) {
                if(getUI() != null && response.getCode() == 0){
                    getUI().onRequestSuccess(response,3);
                }
                if(getUI() != null){
                    getUI().dismissWaitingDialogIfShowing();
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null){
                    getUI().onRequestFailure(errCode,3);
                    getUI().dismissWaitingDialogIfShowing();
                }
            }
        });
    }

    /**
     * Loads the wrong questions for a course. Success goes to the WrongQuestions overload, which
     * carries no tag, while failure uses tag 0, the same tag requestCourseExercise reports.
     */
    public void requestErrorExerciseList(String courseId){
        getUI().showWaitingDialog();
        RestClient.getUserApiService().getWrongQuestions(token,courseId).enqueue(new CallBackAdapter<BaseResponse<WrongQuestions>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<WrongQuestions> response) {
                if(getUI() != null && response.getCode() == 0){
                    getUI().onRequestSuccess(response);
                }
                if(getUI() != null){
                    getUI().dismissWaitingDialogIfShowing();
                }

            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null){
                    getUI().onRequestFailure(errCode,0);
                    getUI().dismissWaitingDialogIfShowing();
                }
            }
        });
    }

    /**
     * Loads one chapter's exercises, with both outcomes tagged 1.
     */
    public void requestChapterExercise(String chapterId){
        getUI().showWaitingDialog();
        RestClient.getUserApiService().loadExerciseList(token,chapterId).enqueue(new CallBackAdapter<BaseResponse<ExerciseListData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<ExerciseListData> response) {
                if(getUI() != null && response.getCode() == 0){
                   getUI().onRequestSuccess(response,1);
                }
                if(getUI() != null) {
                    getUI().dismissWaitingDialogIfShowing();
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onRequestFailure(errCode,1);
                    getUI().dismissWaitingDialogIfShowing();
                }
            }
        });
    }

    /**
     * Reports a chapter record in the background with tag 3. There is no dialog, and a non-zero
     * code reaches the UI as nothing at all.
     */
    public void pushReportRecord(ReportChapterRecord reportChapterRecord){
        RestClient.getUserApiService().loadReportRecord(token,reportChapterRecord).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseData> response) {
                if(getUI() != null && response.getCode() == 0){
                   getUI().onBaseRequestSuccess(response,3);
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onBaseRequestFailure(errCode,3);
                }
            }
        });
    }

    /**
     * Reports one question's status with tag 4, again without a dialog.
     */
    public void pushExerciseStatus(ReportExerciseStatus reportExerciseStatus){

        RestClient.getUserApiService().loadExerciseStatus(token,reportExerciseStatus).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {

            @Override
            public void onSuccess(BaseResponse<BaseData> response) {
                if(getUI() != null && response.getCode() == 0){
                    getUI().onBaseRequestSuccess(response,4);
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onBaseRequestFailure(errCode,4);
                }
            }
        });

    }

    /**
     * Sends a Collection with tag 5. It is the only method using the base callbacks that also
     * shows and dismisses the waiting dialog.
     */
    public void requestCollection(Collection collection){
        getUI().showWaitingDialog();
        RestClient.getUserApiService().loadCollection(token,collection).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseData> response) {
                if(getUI() != null && response.getCode() == 0){
                    getUI().onBaseRequestSuccess(response,5);
                }
               if(getUI() != null){
                   getUI().dismissWaitingDialogIfShowing();
               }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onBaseRequestFailure(errCode,5);
                    getUI().dismissWaitingDialogIfShowing();
                }
            }
        });
    }

    /**
     * 上报考试完成状态
     * @param courseStatus
     */
    public void pushCourseTestComplete(CourseStatus courseStatus){

        // Reports course test completion with tag 6 and no dialog.
        RestClient.getUserApiService().pushCourseTestComplete(token,courseStatus).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {

            @Override
            public void onSuccess(BaseResponse<BaseData> response) {
                if(getUI() != null && response.getCode() == 0){
                    getUI().onBaseRequestSuccess(response,6);
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onBaseRequestFailure(errCode,6);
                }
            }
        });

    }

    public void requestCourseCollection(String courseId,String questionId){

        // Wraps the course and question ids in an AddCollection, tagged 8.
        RestClient.getUserApiService().addCollection(token,new AddCollection(courseId,questionId)).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseData> response) {
                if(getUI() != null && response.getCode() == 0){
                    getUI().onBaseRequestSuccess(response,8);
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onBaseRequestFailure(errCode,8);
                }
            }
        });
    }

    public void requestDeleteCoureseCollection(String collectionId){

        // Wraps the collection id in a DeleteCollection, tagged 9.
        RestClient.getUserApiService().deleteCollection(token,new DeleteCollection(collectionId)).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseData> response) {

                if(getUI() != null && response.getCode() == 0){
                    getUI().onBaseRequestSuccess(response,9);
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onBaseRequestFailure(errCode,9);
                }
            }
        });
    }

    public void requestAddErrorExercise(ErrorExercise addErrorExercise){
        // Sends the wrong question as given, tagged 10.
        RestClient.getUserApiService().addErrorExercise(token,addErrorExercise).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseData> response) {
                if(getUI() != null && response.getCode() == 0){
                    getUI().onBaseRequestSuccess(response,10);
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onBaseRequestFailure(errCode,10);
                }
            }
        });
    }

    public void requestDeleteErrorExercise(ErrorExercise errorExercise){
        // Removes a wrong question, tagged 11.
        RestClient.getUserApiService().deleteErrorExercise(token,errorExercise).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseData> response) {
                // The nested checks have the same effect as the combined condition in the other
                // methods.
                if(getUI() != null){
                    if(response.getCode() == 0){
                        getUI().onBaseRequestSuccess(response,11);
                    }
                }
            }

            @Override
            public void onFailure(int errCode) {
                if(getUI() != null) {
                    getUI().onBaseRequestFailure(errCode,11);
                }
            }
        });
    }

}
