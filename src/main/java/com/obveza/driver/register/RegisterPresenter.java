/*
 * Connects the registration screen to the network: each public method shows a waiting dialog,
 * sends one request and routes the reply back to the IRegisterUI. Every callback first checks that
 * getUI() is not null and skips all view work when it is. The server's result code decides which
 * view method runs. A private helper can also parse a bundled raw JSON register reply with Gson.
 */
package com.obveza.driver.register;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obveza.driver.R;
import com.obveza.driver.login.model.BaseLogin;
import com.obveza.driver.login.model.SmsRequest;
import com.obveza.driver.model.request.RegisterReq;
import com.obveza.driver.model.response.BaseData;
import com.obveza.driver.model.response.BaseResponse;
import com.obveza.driver.mvp.BasePresenter;
import com.obveza.driver.server.CallBackAdapter;
import com.obveza.driver.utils.RawUtil;
import com.obveza.driver.utils.log.Logger;

public class RegisterPresenter extends BasePresenter<IRegisterUI> {

    public void register(RegisterReq registerReq){
        getUI().showWaitingDialog();
        // CallBackAdapter is built with the context and delivers either onSuccess with the parsed
        // body or onFailure with an error code.
        Http.register(registerReq, new CallBackAdapter<BaseResponse<BaseLogin>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseLogin> body) {
                if(getUI() != null){
                    getUI().dismissWaitingDialogIfShowing();
                    // A null body only dismisses the dialog; the screen gets no result.
                    if (body != null){
                        getUI().registerSuccess(body.getCode(),body);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if(getUI() != null){
                    getUI().dismissWaitingDialogIfShowing();
                    Toast.makeText(getContext(), "注册失败,请稍后再试!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void requestSmsCode(SmsRequest smsRequest){

        getUI().showWaitingDialog();
        // The SMS request goes through the login package's Http, not the Http used for register.
        com.obveza.driver.login.Http.requestSmsCode(smsRequest, new CallBackAdapter<BaseResponse<BaseData>>(getContext()) {
            @Override
            public void onSuccess(BaseResponse<BaseData> body) {
                if(getUI() != null){
                    // Codes 801 and 802 both show the server's message and disable the label
                    // without starting the countdown. Any other code starts the 60-second
                    // countdown. The dialog is dismissed after whichever branch runs.
                    if(body.getCode() == 801){
                        Logger.i("lxm", "801");
                        Toast.makeText(getContext(), body.getData().getMsg(), Toast.LENGTH_LONG).show();
                        getUI().setSmsCodeButtonDisable();
                    }else if(body.getCode() == 802){
                        Logger.i("lxm", "802");
                        Toast.makeText(getContext(), body.getData().getMsg(), Toast.LENGTH_LONG).show();
                        getUI().setSmsCodeButtonDisable();
                    }else {
                        getUI().setCountDownTimerStart();
                    }
                    getUI().dismissWaitingDialogIfShowing();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // On a transport failure the dialog closes and the SMS label stays as it was, so
                // the user can tap it again.
                if(getUI() != null){
                    getUI().dismissWaitingDialogIfShowing();
                    Toast.makeText(getContext(),"获取验证码失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Builds a register response from the bundled raw JSON sample
       private BaseResponse<BaseLogin> registerResponseFromRaw(){
        String json = RawUtil.getFromRaw(getContext(),R.raw.register);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic BaseLogin type, so Gson fills
        // getData() with a BaseLogin and not a generic map.
        BaseResponse<BaseLogin> response = gson.fromJson(json,new TypeToken<BaseResponse<BaseLogin>>() {}.getType());
        return response;
    }
}
