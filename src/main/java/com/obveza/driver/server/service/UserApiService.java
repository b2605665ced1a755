package com.obveza.driver.server.service;

import com.obveza.driver.course.model.AddCollection;
import com.obveza.driver.course.model.Collection;
import com.obveza.driver.course.model.CourseStatus;
import com.obveza.driver.course.model.DeleteCollection;
import com.obveza.driver.course.model.DisscussListData;
import com.obveza.driver.course.model.ErrorExercise;
import com.obveza.driver.course.model.ExerciseListData;
import com.obveza.driver.course.model.PraiseDisscuss;
import com.obveza.driver.course.model.ReportChapterRecord;
import com.obveza.driver.course.model.ReportExerciseStatus;
import com.obveza.driver.course.model.SearchDataList;
import com.obveza.driver.course.model.SectionGroupData;
import com.obveza.driver.course.model.SectionListData;
import com.obveza.driver.course.model.WriteComment;
import com.obveza.driver.course.model.WrongQuestions;
import com.obveza.driver.main.home.model.BaseHome;
import com.obveza.driver.main.home.model.HomeRequest;
import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.publicclass.User;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.model.response.ResponseVersion;
import com.obveza.driver.profile.collectpage.exercise.model.BaseExercises;
import com.obveza.driver.profile.collectpage.schedule.model.BaseChapters;
import com.obveza.driver.profile.feedback.model.RequestFeedBack;
import com.obveza.driver.profile.score.model.BaseScore;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for the signed-in user's endpoints. Every call sends the stored token as a
 * header named "token". GET calls add their arguments as URL query parameters, and POST calls send
 * their object as a JSON body. Each reply is wrapped in BaseResponse, and write calls get back the
 * shared BaseData payload.
 */
public interface UserApiService {

    /**
     * The only home request that also posts a body, a HomeRequest serialized to JSON.
     */
    @POST("home.do")
    Call<BaseResponse<BaseHome>> getHome(@Header("token") String token, @Body HomeRequest request);

    /**
     * The device type goes as the query parameter deviceType alongside the token header.
     */
    @GET("checkVersion.do")
    Call<BaseResponse<ResponseVersion>> checkVersion(@Header("token") String token, @Query("deviceType") String deviceType);

    /**
     * Takes only the token and returns the User profile, including its course progress figures.
     */
    @GET("personInfo.do")
    Call<BaseResponse<User>> loadPersonInfo(@Header("token") String token);

    /**
     * Retrofit URL-encodes the keyword, so spaces and other special characters are safe to pass.
     */
    @GET("search.do")
    Call<BaseResponse<SearchDataList>> loadSearchList(@Header("token") String token, @Query("keyword") String keyword);

    /**
     * Chapter list for one course, selected by the courseId query parameter.
     */
    @GET("chapterList.do")
    Call<BaseResponse<SectionListData>> loadSectionList(@Header("token") String token, @Query("courseId") String courseId);

    /**
     * Returns a single Chapter, the same type collectChapters.do returns in its list.
     */
    @GET("chapterDetail.do")
    Call<BaseResponse<Chapter>> loadSectionDetail(@Header("token") String token, @Query("chapterId") String chapterId);

    /**
     * Chapter groups for one course, selected by courseId.
     */
    @GET("chapterGroup.do")
    Call<BaseResponse<SectionGroupData>> loadSectionGroup(@Header("token") String token, @Query("courseId") String courseId);

    /**
     * Wrong questions for one course, selected by courseId.
     */
    @GET("wrongQuestions.do")
    Call<BaseResponse<WrongQuestions>> getWrongQuestions(@Header("token") String token, @Query("courseId") String courseId);

    /**
     * The parameter order is courseId then token, the reverse of the other methods; the
     * annotations, not the order, decide where each value is sent.
     */
    @GET("courseExercises.do")
    Call<BaseResponse<ExerciseListData>> loadCourseExerciseList(@Query("courseId") String courseId, @Header("token") String token);

    /**
     * Returns the same ExerciseListData type as the two exercise list calls beside it.
     */
    @GET("collectionList.do")
    Call<BaseResponse<ExerciseListData>> requestCollectionList(@Header("token") String token, @Query("courseId") String courseId);

    /**
     * Exercises for one chapter, selected by chapterId.
     */
    @GET("exercises.do")
    Call<BaseResponse<ExerciseListData>> loadExerciseList(@Header("token") String token, @Query("chapterId") String chapterId);

    /**
     * Posts a chapter record and gets back the shared BaseData payload.
     */
    @POST("reportRecord.do")
    Call<BaseResponse<BaseData>> loadReportRecord(@Header("token") String token, @Body ReportChapterRecord record);

    /**
     * Posts an exercise status and gets back BaseData.
     */
    @POST("exerciseStatus.do")
    Call<BaseResponse<BaseData>> loadExerciseStatus(@Header("token") String token, @Body ReportExerciseStatus status);

    /**
     * Posts a Collection body and gets back BaseData, which includes a collectionId field.
     */
    @POST("collection.do")
    Call<BaseResponse<BaseData>> loadCollection(@Header("token") String token, @Body Collection collection);

    /**
     * Reports a finished course test; BaseData carries score and testStatus fields for the reply.
     */
    @POST("courseTestComplete.do")
    Call<BaseResponse<BaseData>> pushCourseTestComplete(@Header("token") String token, @Body CourseStatus status);

    /**
     * Adding and removing a collection use two separate endpoints and two body types.
     */
    @POST("addCollection.do")
    Call<BaseResponse<BaseData>> addCollection(@Header("token") String token, @Body AddCollection collection);

    @POST("deleteCollection.do")
    Call<BaseResponse<BaseData>> deleteCollection(@Header("token") String token, @Body DeleteCollection collection);

    /**
     * Adding and removing an error exercise use the same body type and differ only by endpoint.
     */
    @POST("addError.do")
    Call<BaseResponse<BaseData>> addErrorExercise(@Header("token") String token, @Body ErrorExercise exercise);

    /**
     * Takes the same ErrorExercise body as addErrorExercise.
     */
    @POST("deleteError.do")
    Call<BaseResponse<BaseData>> deleteErrorExercise(@Header("token") String token, @Body ErrorExercise exercise);

    /**
     * commentType is sent as an int query value together with relatedId; this interface attaches
     * no meaning to its values.
     */
    @GET("comments.do")
    Call<BaseResponse<DisscussListData>> loadDisscussList(@Header("token") String token, @Query("commentType") int commentType, @Query("relatedId") String relatedId);

    /**
     * Posts a new comment and gets back BaseData.
     */
    @POST("writeComment.do")
    Call<BaseResponse<BaseData>> loadWriteComment(@Header("token") String token, @Body WriteComment comment);

    /**
     * Posts a praise for a comment and gets back BaseData.
     */
    @POST("praiseComment.do")
    Call<BaseResponse<BaseData>> loadDisscussPraise(@Header("token") String token, @Body PraiseDisscuss praise);

    /**
     * Takes only the token and returns the collected questions wrapped in BaseExercises.
     */
    @GET("collectQuestions.do")
    Call<BaseResponse<BaseExercises>> getCollectQuestion(@Header("token") String token);

    /**
     * Takes only the token and returns the collected chapters wrapped in BaseChapters.
     */
    @GET("collectChapters.do")
    Call<BaseResponse<BaseChapters>> getCollectChapters(@Header("token") String token);

    /**
     * Takes only the token and returns the user's score entries.
     */
    @GET("score.do")
    Call<BaseResponse<BaseScore>> getScore(@Header("token") String token);

    /**
     * Posts a feedback request body and gets back BaseData.
     */
    @POST("feedback.do")
    Call<BaseResponse<BaseData>> postFeedBak(@Header("token") String token, @Body RequestFeedBack feedBack);
}
