/*
 * Eagerly created singleton that builds one shared OkHttp client and a Retrofit instance for the
 * app's HTTP calls. init must run before getOkHttpClient, getRetrofit or getService, which throw
 * NullPointerException until it has. init sets up a disk cache under the app cache directory, adds
 * a header interceptor and a BaseUrlInterceptor, and binds Retrofit to Constants.getBaseUrl() with
 * Gson conversion and RxJava2 call adaptation. toSubscribe then runs a service Observable on io
 * threads and delivers results on the Android main thread.
 */
package com.ixvodor.live.modle;

import android.text.TextUtils;

import com.example.jasonutil.util.NetWorkUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;
import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.SignOutUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private static final long READ_TIME_OUT_SECONDS = 100;
    private static final long SESSION_TIME_OUT_SECONDS = 60;
    /**
     * 1024 * 1024 * 200 = 209,715,200 bytes, the maximum size of the on-disk response cache;
     * OkHttp evicts older entries once stored responses exceed it.
     */
    private static final int DEFAULT_CACHE_SIZE = 1024 * 1024 * 200;

    /**
     * Created when the class loads, so getInstance needs no locking, but the client and Retrofit
     * fields stay null until init is called.
     */
    private static RetrofitHelper helper = new RetrofitHelper();

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    /**
     * Built lazily by getCustomRetrofit and then kept; later init calls do not rebuild it.
     */
    private Retrofit mCustomRetrofit;

    /**
     * Private so that the single eager instance is the only one.
     */
    private RetrofitHelper() {

    }

    public static RetrofitHelper getInstance() {
        return helper;
    }

    public void init() {
        init(SESSION_TIME_OUT_SECONDS);
    }

    /**
     * The argument is in seconds: init() passes 60, giving 60 s connect,
     * read and write timeouts. Each call replaces both the client and mRetrofit.
     */
    public void init(long timeoutSeconds) {
        File cacheFile = new File(MyApp.getInstance().getCacheDir(), "http_resp");
        Cache cache = new Cache(cacheFile, DEFAULT_CACHE_SIZE);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // 添加请求头拦截器
        okHttpBuilder.addInterceptor(mHeaderInterceptor);
        // 改变BaseUrl的拦截器
        okHttpBuilder.addInterceptor(new BaseUrlInterceptor());

        // Interceptors run in the order they were added, so the header interceptor sees each
        // request before BaseUrlInterceptor does, and both run before OkHttp's cache. The pool
        // keeps at most 32 idle connections and drops each after 10 idle seconds.
        mOkHttpClient = okHttpBuilder
                .cache(cache)
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(32, 10, TimeUnit.SECONDS))
                .build();

        // Constants.getBaseUrl() is read on every init call, so a changed base URL reaches
        // mRetrofit only after init runs again.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Fails fast with a NullPointerException carrying a message instead of handing back null
     * before init has run.
     */
    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            throw new NullPointerException("OkHttpClient未初始化");
        } else {
            return mOkHttpClient;
        }
    }

    public Retrofit getRetrofit() {
        if (mRetrofit == null) {
            throw new NullPointerException("Retrofit未初始化");
        } else {
            return mRetrofit;
        }
    }

    /**
     * Double-checked creation under the class lock builds this instance once, from whatever
     * mOkHttpClient and Constants.getBaseUrl() hold at that first call; unlike mRetrofit it keeps
     * that client and URL even if init later replaces them.
     */
    public Retrofit getCustomRetrofit(){
        if (mCustomRetrofit == null) {
            synchronized (RetrofitHelper.class) {
                if (mCustomRetrofit == null) {
                    mCustomRetrofit = new Retrofit.Builder()
                            .baseUrl(Constants.getBaseUrl())
                            .client(mOkHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return mCustomRetrofit;
    }

    /**
     * 获取请求接口对象
     *
     * @param clz Class
     * @param <S> 泛型对象
     * @return 请求接口对象
     */
    public <S> S getService(Class<S> clz) {
        // Goes through getRetrofit, so it throws before init; Retrofit.create returns an
        // implementation of the interface clz whose methods turn into HTTP calls on mOkHttpClient.
        return getRetrofit().create(clz);
    }

    /**
     * 请求加入读和写线程
     *
     * @param observable 响应对象
     * @param observer   观察对象
     * @param <T>        泛型对象
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> observer) {
        // subscribeOn and unsubscribeOn move both the request work and its disposal onto io
        // threads, while observeOn sends onNext, onError and onComplete to the main thread so the
        // observer can update views directly.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /** 请求头的拦截器 */
    private Interceptor mHeaderInterceptor = chain -> {
        Request oldRequest = chain.request();
        // Builds the Accept-Language value from the default locale: zh_CN gives "zh-CN,zh;q=0.9",
        // and a locale without a country such as plain en gives "en,en;q=0.9".
        StringBuilder acceptLanguage = new StringBuilder();
        acceptLanguage.append(Locale.getDefault().getLanguage());
        if (!TextUtils.isEmpty(Locale.getDefault().getCountry())) {
            acceptLanguage = acceptLanguage.append("-").append(Locale.getDefault().getCountry());
        }
        acceptLanguage.append(",").append(Locale.getDefault().getLanguage()).append(";q=0.9");
        // addHeader appends rather than replaces, so a request that already carries these headers
        // sends them twice; the token is read on every request, so a changed token applies from
        // the next call on.
        Request newRequest = oldRequest.newBuilder()
                .addHeader("Accept-Language", acceptLanguage.toString())
                .addHeader("token", SignOutUtil.getToken())
                .build();
        //打印url信息
        Logger.d("url :" + newRequest.url());
        // Logs the final URL, query string included, before handing the rebuilt request down the
        // chain.
        return chain.proceed(newRequest);
    };

    /** 缓存拦截器 */
    private Interceptor mCacheInterceptor = chain -> {
        Request request = chain.request();

        CacheControl cacheControl = request.cacheControl();
        int maxStale = cacheControl.maxStaleSeconds();

        if (!NetWorkUtil.isNetworkAvailable(MyApp.getInstance()) && maxStale > 0) {
            Logger.i(request.url().toString() + ", " + cacheControl.toString());
            CacheControl tempCacheControl = new CacheControl.Builder()
                    .onlyIfCached()
                    .maxStale(maxStale, TimeUnit.SECONDS)
                    .build();

            request = request.newBuilder()
                    .cacheControl(tempCacheControl)
                    .build();
        } else {
            request = request.newBuilder()
                    .removeHeader("Cache-Control")
                    .removeHeader("Pragma")
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }

        Response response = chain.proceed(request);

        return response.newBuilder()
                .build();
    };

}
