/*
 * Builds a single Retrofit client on first use and creates typed service interfaces from it. JSON
 * goes through Gson, and callbacks are posted to the main thread. Clearing the client makes the
 * next service request build a new one.
 */
package com.obveza.driver.server;

import android.os.Handler;
import android.os.Looper;

import com.obveza.driver.server.service.LoginApiService;
import com.obveza.driver.server.service.MultipartApiService;
import com.obveza.driver.server.service.UserApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server. Its address is the setting "obveza.server" (a system property).
 */
public class RestClient {

    /**
     * Falls back to the local address when the system property is unset.
     */
    public static final String SERVER = System.getProperty("obveza.server", "http://127.0.0.1:8081/");
    /**
     * Retrofit requires a base URL that ends in a slash; both this path and the default server
     * value end in one.
     */
    public static final String API = SERVER + "ycx/api/";

    private static Retrofit retrofit;

    private static Retrofit retrofit() {
        // Built on first use and then reused by every service getter until clearCachedService
        // resets it.
        if (retrofit == null) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Posting through a main-looper Handler runs every callback on the main thread, so
            // callbacks can touch views directly.
            retrofit = new Retrofit.Builder().baseUrl(API).callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    /** Drops the services made so far, so that the next call starts afresh (after a logout). */
    public static void clearCachedService() {
        // The next retrofit() call sees null and builds a new client.
        retrofit = null;
    }

    public static LoginApiService getLoginApiService() {
        // Each call returns a new service proxy over the shared client.
        return retrofit().create(LoginApiService.class);
    }

    public static UserApiService getUserApiService() {
        return retrofit().create(UserApiService.class);
    }

    public static MultipartApiService getMultipartApiService() {
        return retrofit().create(MultipartApiService.class);
    }
}
