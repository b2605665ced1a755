/*
 * Callback that the detail presenter uses to hand a chapter loaded with code 0 to its screen.
 */
package com.obveza.driver.course.section.basedetail;

import com.obveza.driver.model.publicclass.Chapter;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.IUI;

public interface IBaseSectionDetailUI extends IUI{
    /**
     * 请求成功
     */
    void onRequestSuccess(BaseResponse<Chapter> response);
}
