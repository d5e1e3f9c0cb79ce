/*
 * Starts a JDK HttpServer on a free local port before each test, points Livery at it, and checks
 * three paths through InternetClient. A form POST's JSON answer must reach OnStatusListener on the
 * main thread. An error status must become a code and message for InternetException. A file
 * download must be written and marked finished, and the client can reset that mark. The requests
 * run off the main thread, so await idles the main looper until a callback has stored its result.
 */
package com.lormetro.bear.presenter.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;
import com.example.jasonutil.util.MySharedPreferences;
import com.lormetro.bear.callback.OnStatusListener;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.listener.DownloaderListener;
import com.lormetro.bear.model.entity.ResponseDownloader;
import com.lormetro.livery.Livery;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InternetClientTest {

    /**
     * Created from the client's own Retrofit, so both routes resolve against the base URL set in
     * setUp.
     */
    interface Api {
        @FormUrlEncoded
        @POST("user/hello")
        Observable<ResponseBody> hello(@Field("name") String name);

        @GET("user/broken")
        Observable<ResponseBody> broken();
    }

    private HttpServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        MySharedPreferences.getInstance().init(RuntimeEnvironment.getApplication()); // as MyApp does: the client reads the token there
        // Port 0 lets the system pick a free port; baseUrl is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/hello", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The form has a single field, so the value is everything after the first '='. For
            // name=小明 it decodes to 小明, and the reply's data becomes "hello 小明".
            String name = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8");
            reply(exchange, 200, "{\"code\":200,\"msg\":\"ok\",\"data\":\"hello " + name + "\"}");
        });
        // Replies with HTTP 503 and a JSON msg that the error test expects back as the message.
        server.createContext("/user/broken", exchange -> reply(exchange, 503, "{\"code\":503,\"msg\":\"维护中\"}"));
        server.createContext("/files/plan.pdf", exchange -> reply(exchange, 200, "%PDF plan"));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        // Called after the server has started, so the base URL carries its real port.
        Livery.instance().initialze(baseUrl);
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once, before the next test binds a new one.
        server.stop(0);
    }

    @Test
    public void requestSendsTheFormAndDeliversTheAnswerOnTheMainThread() {
        String[] body = new String[1];
        boolean[] onMain = new boolean[1];
        // failure fills the same slot with a prefix, so a failed request also ends the wait and
        // shows up in the assertion's message.
        new InternetObserver(new OnStatusListener() {
            @Override
            public void success(String response) {
                body[0] = response;
                // Records the thread at delivery time; the test requires the main looper.
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void failure(String errorMsg) {
                body[0] = "failure " + errorMsg;
            }
        }).request(api().hello("小明"));

        await(() -> body[0] != null);
        assertEquals("{\"code\":200,\"msg\":\"ok\",\"data\":\"hello 小明\"}", body[0]);
        assertTrue(onMain[0]);
    }

    @Test
    public void errorAnswerGivesItsStatusAndMessage() {
        Object[] error = new Object[2];
        // The 503 answer must reach the InternetException handler, not the success lambda.
        InternetClient.getInstance().addDispose(api().broken()
                .compose(Convert.io_main())
                .subscribe(b -> error[1] = "unexpected success", new InternetException() {
                    @Override
                    public void onError(int code, String msg) {
                        error[0] = code;
                        error[1] = msg;
                    }
                }));

        // Waits on the message alone, since the same callback sets the code just before it.
        await(() -> error[1] != null);
        assertEquals(503, error[0]);
        assertEquals("维护中", error[1]);
    }

    @Test
    public void downloadWritesTheFileAndRemembersItFinished() throws Exception {
        ResponseDownloader[] done = new ResponseDownloader[1];
        // Id 7 keys the download record that queryDownloadWithId reads back below.
        InternetClient.getInstance().startDownload(new ResponseDownloader(7, baseUrl + "/files/plan.pdf"), new DownloaderListener() {
            @Override
            public void onSuccess(ResponseDownloader downloader) {
                done[0] = downloader;
            }

            @Override
            public void onProgress(ResponseDownloader downloader) {
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onCanceled() {
            }
        }, false);

        await(() -> done[0] != null);
        ResponseDownloader record = InternetClient.getInstance().queryDownloadWithId(7);
        // 1 marks the download finished; updateFaiure with the same URL and id sets it back to 0.
        assertEquals(1, record.getFinished());
        // The record's path points at the written file, whose bytes must match what the server
        // sent.
        assertEquals("%PDF plan", new String(Files.readAllBytes(new File(record.getDownloadPath()).toPath()), StandardCharsets.UTF_8));

        InternetClient.getInstance().updateFaiure(baseUrl + "/files/plan.pdf", 7);
        assertEquals(0, InternetClient.getInstance().queryDownloadWithId(7).getFinished());
    }

    private Api api() {
        return InternetClient.getInstance().getRetrofit().create(Api.class);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, int status, String text) throws java.io.IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // The length is counted in UTF-8 bytes, not characters, because the bodies hold Chinese
        // text.
        exchange.sendResponseHeaders(status, bytes.length);
        // Closing the body stream ends the exchange, so the client sees a complete response.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the main looper until the condition holds; the request itself runs on other threads.
     */
    private static void await(BooleanSupplier condition) {
        // A 20-second deadline; when it passes, the final assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each pass idles the main looper so posted callbacks run, then sleeps 10 ms to give
            // the network threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
