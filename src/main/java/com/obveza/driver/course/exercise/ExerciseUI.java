package com.obveza.driver.course.exercise;

import com.obveza.driver.course.model.ExerciseListData;
import com.obveza.driver.course.model.WrongQuestions;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.IUI;

/**
 * Type codes belong to each callback pair separately. Code 3 is the collection list in
 * onRequestSuccess but the chapter record report in onBaseRequestSuccess.
 */
public interface ExerciseUI extends IUI {

    /**
     * RequestType
     * 1 章节习题
     * 3 收藏题目
     * 0 课程
     * @param response
     * @param requestType
     */
    void onRequestSuccess(BaseResponse<ExerciseListData> response, int requestType);

    /**
     * Wrong-question list. Its failure arrives through onRequestFailure with type 0.
     */
    void onRequestSuccess(BaseResponse<WrongQuestions> response);

    /**
     * RequestType
     * 1 章节习题
     * 3 收藏题目
     * 0 课程
     * @param errCode
     * @param requestType
     */
    void onRequestFailure(int errCode, int requestType);

    /**
     * RequestType
     * 3 报告章节数据
     * 4 上报题目状态
     * 5 增加收藏题目
     * 6 报告考试状态
     * 8 增加课程收藏题目
     * 9 删除课程收藏题目
     * 10 增加错题
     * 11 删除错题
     * @param response
     * @param requestType
     */
    void onBaseRequestSuccess(BaseResponse<BaseData> response, int requestType);

    /**
     * RequestType 与 onBaseRequestSuccess 相同
     * @param errCode
     * @param requestType
     */
    void onBaseRequestFailure(int errCode, int requestType);
}
