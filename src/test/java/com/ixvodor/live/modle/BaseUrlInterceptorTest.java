/*
 * Checks that BaseUrlInterceptor moves a request to another host according to its BaseUrl header,
 * keeping the path and query. The client puts BaseUrlInterceptor ahead of a capturing interceptor,
 * so the capturing one sees the already rewritten request and answers it locally. setUp sets
 * SERVER_PROPERTY to a localhost address, which the javaBase test expects as the new host, and
 * tearDown clears it. send builds each request from OLD and returns the URL that reached the
 * capturing interceptor.
 */
package com.ixvodor.live.modle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.ixvodor.live.utils.Constants;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A request's BaseUrl tag picks the host it goes to; path and query stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUrlInterceptorTest {

    /**
     * The scheme, host and port here differ from the target, so a rewrite must replace all three
     * while keeping "/live/api/user/init_user_data?p=2".
     */
    private static final String OLD = "https://old.example:8443/live/api/user/init_user_data?p=2";
    private Request sent;
    private OkHttpClient client;

    @Before
    public void setUp() {
        System.setProperty(Constants.SERVER_PROPERTY, "http://localhost:8765/");
        // The request that would leave the app is kept and answered here; nothing goes out.
        client = new OkHttpClient.Builder()
                .addInterceptor(new BaseUrlInterceptor())
                .addInterceptor(chain -> {
                    // The request is kept for the asserts and answered with a 200 "{}", so execute
                    // returns without any network access.
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                })
                .build();
    }

    @After
    public void tearDown() {
        System.clearProperty(Constants.SERVER_PROPERTY);
    }

    /**
     * Returns the URL of the request as it left the interceptor chain; with a null tag no header
     * is added.
     */
    private String send(String tag) throws IOException {
        Request.Builder request = new Request.Builder().url(OLD);
        if (tag != null) request.header("BaseUrl", tag);
        // Closing the response releases its body, which OkHttp requires after execute.
        client.newCall(request.build()).execute().close();
        return sent.url().toString();
    }

    @Test
    public void javaBaseGoesToTheJavaApiHost() throws IOException {
        // The host becomes localhost:8765 over http, and the path and query stay the same.
        assertEquals("http://localhost:8765/live/api/user/init_user_data?p=2", send("javaBase"));
        // The routing header is removed before the request goes on.
        assertNull(sent.header("BaseUrl"));
    }

    @Test
    public void unknownOrMissingTagKeepsTheHost() throws IOException {
        // An unknown tag leaves the URL untouched but still removes the header; a request with no
        // tag comes out as it went in.
        assertEquals(OLD, send("other"));
        assertNull(sent.header("BaseUrl"));
        assertEquals(OLD, send(null));
    }
}
