/*
 * Sends real calls through Retrofit to the Backend started by StandIns.start(), with the client
 * set up like RetrofitHelper's. The Retrofit instance reads Constants.getBaseUrl() when it is
 * built, so the backend has to be started first. Its OkHttp client carries a BaseUrlInterceptor,
 * and answers are parsed with BaseMapInfo. A Gson converter and an RxJava2 call adapter let the
 * test block on each call's Observable.
 */
package com.ixvodor.live.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixvodor.live.newtwork.MyService;
import com.ixvodor.live.utils.Constants;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.Map;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import standin.StandIns;
import standin.server.Backend;

/**
 * One call through Retrofit, set up as RetrofitHelper sets it up, to the stand-in backend that the
 * live.server setting points Constants at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendRoundTripTest {

    private Backend backend;
    private MyService service;

    @Before
    public void setUp() throws Exception {
        // The backend starts before the builder runs, because baseUrl is read from Constants right
        // there.
        backend = StandIns.start();
        service = new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(new OkHttpClient.Builder().addInterceptor(new BaseUrlInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MyService.class);
    }

    @After
    public void tearDown() {
        // The backend is stopped after each test, since setUp starts a new one every time.
        backend.stop();
    }

    @Test
    public void configComesBackAsTheServerHoldsIt() throws Exception {
        // The value put into the backend's config map is what the config call should return.
        backend.store().config.put("version_name", "2.1.0");
        // blockingFirst waits for the Observable's single response, and its body string is parsed
        // into a BaseMapInfo.
        BaseMapInfo info = BaseMapInfo.getBaseMap(service.getConfig().blockingFirst().string());
        assertTrue(BaseMapInfo.getSuccess(info));
        // getInfo returns the info rows as a list; the first row is a Map holding the config keys.
        assertEquals("2.1.0", ((Map) BaseMapInfo.getInfo(info).get(0)).get("version_name"));

        // Without a session the server refuses a password change.
        assertFalse(BaseMapInfo.getSuccess(BaseMapInfo.getBaseMap(service.updatePass("a", "b", "b").blockingFirst().string())));
    }
}
