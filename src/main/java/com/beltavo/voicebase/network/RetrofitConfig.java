/*
 * Builds two Retrofit instances that share the base URL, the Gson converter and the RxJava 1 call
 * adapter. The regular one uses an OkHttp client that runs ParaInterceptor and then
 * LogInterceptor, with 20-second timeouts. The upload one has no interceptors and 10-minute
 * timeouts. Both are built once in the constructor and only read afterwards through the getters.
 */
package com.beltavo.voicebase.network;

import com.beltavo.voicebase.manage.UrlManager;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitConfig {

    /**
     * All timeouts are in milliseconds: 20000 ms is 20 s, and 10 * 60 * 1000 = 600000 ms gives
     * uploads 10 minutes.
     */
    public final static int TIMEOUT = 20000;
    public final static int READ_TIMEOUT = 20000;
    public final static int WRITE_TIMEOUT = 20000;
    public final static int UPLOAD_TIMEOUT = 10 * 60 * 1000;
    public final static int UPLOAD_READ_TIMEOUT = 10 * 60 * 1000;
    public final static int UPLOAD_WRITE_TIMEOUT = 10 * 60 * 1000;

    private Retrofit retrofit;
    private Retrofit uploadRetrofit;

    public RetrofitConfig() {
        // UrlManager.getBaseUrl() is read only here and in initRetrofit, so a later change to the
        // base URL needs a new RetrofitConfig. Retrofit rejects a base URL whose path lacks a
        // trailing slash.
        uploadRetrofit = new Retrofit.Builder()
                .baseUrl(UrlManager.getBaseUrl())
                .client(initUploadOkHttp())
                .addConverterFactory(GsonConverterFactory.create(GsonAdapter.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        init();
    }

    private void init() {
        initRetrofit();
    }

    public Retrofit getUploadRetrofit() {
        return uploadRetrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private void initRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlManager.getBaseUrl())
                .client(initOkHttp())
                .addConverterFactory(GsonConverterFactory.create(GsonAdapter.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private OkHttpClient initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        ParaInterceptor interceptor = new ParaInterceptor();
        // OkHttp runs application interceptors in the order they are added, so LogInterceptor logs
        // the request after ParaInterceptor has handled it.
        builder.addInterceptor(interceptor);
        builder.addInterceptor(new LogInterceptor());
        builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        // Each client has its own pool that keeps up to 32 idle connections and evicts each one
        // after 10 seconds unused; retryOnConnectionFailure lets OkHttp retry on connectivity
        // problems.
        builder.connectionPool(new ConnectionPool(32, 10, TimeUnit.SECONDS));
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    private OkHttpClient initUploadOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(UPLOAD_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(UPLOAD_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(UPLOAD_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.connectionPool(new ConnectionPool(32, 10, TimeUnit.SECONDS));
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }
}
