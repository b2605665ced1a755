/*
 * Wraps the Umeng share API to fetch a user's account id and access token from a third-party
 * platform. setShareAPI must be called first, since getThreeInfo uses the API it stores. The
 * listener's finish() runs on every outcome: success, error or cancel. AuthorizeSuccess runs only
 * on success and before finish().
 */
package com.obveza.driver.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party sign-in: asks the platform for the user's account id and access token.
 */
public class UmengLogin {

    /**
     * Callback pair: AuthorizeSuccess carries the two values on success, and finish marks the end
     * of every attempt.
     */
    public interface AuthorizeListener {
        void AuthorizeSuccess(String openId, String access_token);

        void finish();
    }

    private UMShareAPI shareAPI;

    /**
     * Must run before getThreeInfo; until then shareAPI is null.
     */
    public void setShareAPI(Activity activity) {
        shareAPI = UMShareAPI.get(activity);
    }

    public UMShareAPI getShareAPI() {
        return shareAPI;
    }

    public void getThreeInfo(Activity activity, SHARE_MEDIA platform, final AuthorizeListener listener) {
        shareAPI.getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Reads the "openid" and "access_token" entries of the returned map; a missing key
                // passes null to the listener.
                listener.AuthorizeSuccess(data.get("openid"), data.get("access_token"));
                listener.finish();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // On an error or a cancel, the listener receives no values, only the finish call.
                listener.finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.finish();
            }
        });
    }
}
