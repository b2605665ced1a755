/*
 * Sends the comment screen's three requests through RestClient's user API with the presenter's
 * token: loading a comment list, posting a comment and praising a comment. It reports each outcome
 * to the attached IDiscussUI. Each request shows a waiting dialog first and dismisses it in every
 * callback it overrides. The callbacks run after enqueue returns, so every UI call inside them
 * first checks that getUI() is not null.
 */
package com.obveza.driver.course.disscuss;

import com.obveza.driver.course.model.DisscussListData;
import com.obveza.driver.course.model.PraiseDisscuss;
import com.obveza.driver.course.model.WriteComment;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.server.RestClient;
import com.obveza.driver.utils.app.ActivityUtils;

/**
 * 评论presenter
 * 
 */

public class DisscussPresenter extends BasePresenter<IDiscussUI> {

	/**
	 * 获取评论数据
	 */
	public void requestDisscussList(int commentType,String relatedId) {
		// getUI() is used here without a null check, so a UI must be attached when a request
		// method is called.
		getUI().showWaitingDialog();
		RestClient.getUserApiService().loadDisscussList(token,commentType,relatedId).enqueue(new CallBackAdapter<BaseResponse<DisscussListData>>(getContext()) {
					@Override
					public void onSuccess(BaseResponse<DisscussListData> response) {
						// A non-zero code reaches no list callback; only the dialog is dismissed
						// below.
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
							getUI().onRequestFailure(errCode);
							getUI().dismissWaitingDialogIfShowing();
						}
					}

					// Closes the dialog before opening the login screen; the navigation itself
					// does not depend on an attached UI.
					@Override
					public void goToLoginActivity() {
						if (getUI() != null) {
							getUI().dismissWaitingDialogIfShowing();
						}
						ActivityUtils.goToLoginActivity(getContext());
					}
				});
	}

	
	/**
	 * 发表评论
	 */
	public void requestWriteComment(WriteComment comment) {
		getUI().showWaitingDialog();
		RestClient.getUserApiService().loadWriteComment(token,comment).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
					@Override
					public void onSuccess(BaseResponse<BaseData> response) {
						if (response.getCode() == 0 && getUI() != null) {
							// Only code 0 counts as a posted comment; the user is told of any other.
							getUI().onRequestCommentSuccess(response);
						} else if (getUI() != null) {
							// The failure callback receives either a server code from here or the
							// errCode from onFailure.
							getUI().onRequestCommentFailure(response.getCode());
						}
						if (getUI() != null) {
							getUI().dismissWaitingDialogIfShowing();
						}
					}
					
					@Override
					public void onFailure(int errCode) {
						if (getUI() != null) {
							getUI().onRequestCommentFailure(errCode);
							getUI().dismissWaitingDialogIfShowing();
						}
					}

					@Override
					public void goToLoginActivity() {
						if (getUI() != null) {
							getUI().dismissWaitingDialogIfShowing();
						}
						ActivityUtils.goToLoginActivity(getContext());
					}
				});
	}
	
	/**
	 * 评论点赞
	 */
	public void requestDisscussPraise(PraiseDisscuss praiseDisscuss) {
		getUI().showWaitingDialog();
		RestClient.getUserApiService().loadDisscussPraise(token,praiseDisscuss).enqueue(new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
					@Override
					public void onSuccess(BaseResponse<BaseData> response) {
						// As with the list request, a non-zero code only dismisses the dialog.
						if (response.getCode() == 0 && getUI() != null) {
							getUI().onRequestPraiseSuccess(response);
						} 
						if (getUI() != null) {
							getUI().dismissWaitingDialogIfShowing();
						}
					}
					
					@Override
					public void onFailure(int errCode) {
						if (getUI() != null) {
							getUI().onRequestPraiseFailure(errCode);
							getUI().dismissWaitingDialogIfShowing();
						}
					}
				});
	}

	
}
