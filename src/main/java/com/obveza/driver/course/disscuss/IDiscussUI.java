/*
 * Callbacks through which DisscussPresenter hands results to the comment screen: one
 * success/failure pair per request, with the whole response on success and an int code on failure.
 */
package com.obveza.driver.course.disscuss;

import com.obveza.driver.course.model.DisscussListData;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.IUI;

/**
 * 评论接口
 */

public interface IDiscussUI extends IUI{



	/** 请求评论列表成功 */
	void onRequestSuccess(BaseResponse<DisscussListData> response);

	/** 请求评论列表失败 */
	void onRequestFailure(int errCode);


	/** 发表评论成功 */
	void onRequestCommentSuccess(BaseResponse<BaseData> response);

	/** 发表评论失败 */
	void onRequestCommentFailure(int errCode);

	/** 评论点赞成功 */
	void onRequestPraiseSuccess(BaseResponse<BaseData> response);

	/** 评论点赞失败 */
	void onRequestPraiseFailure(int errCode);

	/**
	 * DisscussPresenter calls neither of these two; it uses showWaitingDialog and
	 * dismissWaitingDialogIfShowing.
	 */
	void showLoadingAnim();

	void dismissLoadingAnim();
}
