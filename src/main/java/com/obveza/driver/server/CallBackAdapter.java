package com.obveza.driver.server;

import android.content.Context;

import com.obveza.driver.utils.app.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback (delivered on the main thread): a body goes to onSuccess whatever its code,
 * a refused token (HTTP 401) to goToLoginActivity, any other HTTP error or a failed call to
 * onFailure with the HTTP status, or -1 when no answer came.
 */
public abstract class CallBackAdapter<T> implements Callback<T> {

    private final Context context;

    public CallBackAdapter(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T body);

    public abstract void onFailure(int errCode);

    public void goToLoginActivity() {
        ActivityUtils.goToLoginActivity(context);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.code() == 401) {
            goToLoginActivity();
        } else if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailure(response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(-1);
    }
}
