package com.talbelia.fund.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.talbelia.fund.appcfg.AppCfg;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance that every invoker creates its service from.
 * The base URL is AppCfg.BASE_URL unless the system property "fund.api.baseUrl" names another
 * server (runs and tests point it at the stand-in server on this machine). Responses are read by
 * Gson, so numbers come back as Double and objects as LinkedTreeMap; calls returning ResponseBody
 * get the raw body. Callbacks run on the main thread.
 */
public class RetrofitManager {

    /** System property that replaces AppCfg.BASE_URL. */
    private static final String BASE_URL_PROPERTY = "fund.api.baseUrl";

    private static RetrofitManager retrofitManager;

    private Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(AppCfg.RETROFIT_DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(AppCfg.RETROFIT_DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(AppCfg.RETROFIT_DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit posts to the main thread by itself only on Dalvik; say so everywhere.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public static synchronized RetrofitManager getRetrofitManager() {
        if (retrofitManager == null) {
            retrofitManager = new RetrofitManager();
        }
        return retrofitManager;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().length() == 0) {
            return AppCfg.BASE_URL;
        }
        url = url.trim();
        // Retrofit needs a base URL that ends in "/".
        return url.endsWith("/") ? url : url + "/";
    }
}
