/*
 * View contract that LoginPresenter drives after replies: two navigation targets and two controls
 * for the SMS-code button.
 */
package com.obveza.driver.login;

import com.obveza.driver.mvp.IUI;

public interface ILoginUI extends IUI {

    //跳转到主界面
    void startMainTabActivity();

    //跳转到修改信息页面
    void startModifyProfile();

    // 显示按钮不能点击
    void setSmsCodeButtonDisable();

    // 开始获取验证码的倒计时
    void setCountDownTimerStart();
}
