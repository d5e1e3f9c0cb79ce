/*
 * Provides one shared HTTP stack: a lazily created singleton whose OkHttp client adds the stored
 * token to each request, a Retrofit built on that client once setBaseUrl runs, a holder for
 * requests with no owner, and file downloads. startDownload saves a JSON record to shared
 * preferences before the request and again once the body is fully written, while write posts
 * progress to the main thread as each whole percent changes. queryDownloadWithId reads those
 * records back, and setBaseUrl must run before getRetrofit.
 */
package com.lormetro.bear.presenter.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.lormetro.bear.listener.DownloaderListener;
import com.lormetro.bear.model.entity.ResponseDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The library's HTTP client: one OkHttp client, a Retrofit on the base URL that
 * Livery.initialze sets (rebuilt on every call), the app-wide request holder, and file downloads
 * whose records survive restarts.
 */
public class InternetClient {

    /**
     * Applies separately to connecting, reading and writing.
     */
    private static final long TIMEOUT_SECONDS = 30;
    /**
     * Name of the preferences file; each key is a download id as text and each value the record as
     * JSON.
     */
    private static final String DOWNLOADS = "bear_downloads";
    private static InternetClient instance;

    private final OkHttpClient okHttpClient;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * OkHttp callbacks run on its worker threads, so every listener call is posted through this
     * handler to reach the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private Retrofit retrofit;

    private InternetClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                // The app's login (its token as the app's store keeps it) goes with every request.
                .addInterceptor(chain -> {
                    String token = com.example.jasonutil.util.MySharedPreferences.getInstance().getString("token");
                    // An empty token sends the request unchanged; otherwise a copy carries it in
                    // the "token" header, replacing any header of that name.
                    return chain.proceed(token.isEmpty() ? chain.request() : chain.request().newBuilder().header("token", token).build());
                })
                .build();
    }

    /**
     * Synchronized so two first callers cannot create two instances.
     */
    public static synchronized InternetClient getInstance() {
        if (instance == null) {
            instance = new InternetClient();
        }
        return instance;
    }

    /**
     * Points every later getRetrofit call at baseUrl, e.g. "http://127.0.0.1:8080/". A missing
     * trailing slash is added, since Retrofit needs one.
     */
    public synchronized void setBaseUrl(String baseUrl) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // Built on the shared okHttpClient, so Retrofit calls get the same timeouts and token
        // header.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Fails loudly instead of returning null, so a call before setup is caught at its
            // source.
            throw new IllegalStateException("Livery.initialze has not set a base URL");
        }
        return retrofit;
    }

    /**
     * Keeps a request that belongs to no screen until it ends or the process does.
     */
    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The download record for id, or null when none was ever started.
     */
    public ResponseDownloader queryDownloadWithId(int id) {
        // Records are keyed by the id as a string, e.g. id 7 under "7".
        String json = records().getString(String.valueOf(id), null);
        return json == null ? null : gson.fromJson(json, ResponseDownloader.class);
    }

    /**
     * Marks the download of id as not finished again, e.g. when its file has gone.
     */
    public void updateFaiure(String url, int id) {
        ResponseDownloader record = queryDownloadWithId(id);
        // With no stored record a new one for url is made, so the id ends up with a record either
        // way.
        if (record == null) record = new ResponseDownloader(id, url);
        record.setFinished(0);
        record.setProgress(0);
        save(record);
    }

    /**
     * Downloads the record's url into the app's download folder, reporting progress and the
     * result on the main thread. A finished download whose file still exists is reported at once
     * unless forceReDownload.
     */
    public void startDownload(ResponseDownloader downloader, DownloaderListener listener, boolean forceReDownload) {
        ResponseDownloader old = queryDownloadWithId(downloader.getId());
        // All checks must hold to skip the request; a record marked finished whose file was
        // deleted falls through and downloads again.
        if (!forceReDownload && old != null && old.getFinished() == 1 && old.getDownloadPath() != null
                && new File(old.getDownloadPath()).isFile()) {
            mainHandler.post(() -> listener.onSuccess(old));
            return;
        }
        HttpUrl url = HttpUrl.parse(downloader.getUrl());
        if (url == null) {
            mainHandler.post(() -> listener.onFailure("bad url " + downloader.getUrl()));
            return;
        }
        // Named by id plus the URL's last path segment, e.g. id 7 and ".../files/app.apk" gives
        // "7_app.apk", so ids sharing a file name do not overwrite each other.
        File target = new File(downloadDir(), downloader.getId() + "_" + lastSegment(url));
        downloader.setDownloadPath(target.getAbsolutePath());
        downloader.setFinished(0);
        downloader.setProgress(0);
        // Saved before the request so a query during the download sees the target path with
        // finished 0.
        save(downloader);
        okHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure before any response leaves the stored record at finished 0
                // and progress 0.
                mainHandler.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return
                // below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or missing body is reported as e.g. "HTTP 404" and
                        // nothing is written.
                        mainHandler.post(() -> listener.onFailure("HTTP " + response.code()));
                        return;
                    }
                    write(body, target, downloader, listener);
                    // Reached only when write returned without an exception, so finished 1 means
                    // the whole body was written.
                    downloader.setFinished(1);
                    downloader.setProgress(100);
                    save(downloader);
                    mainHandler.post(() -> listener.onSuccess(downloader));
                } catch (IOException e) {
                    // The partial file is removed; the stored record keeps finished 0 from the
                    // save before the request.
                    target.delete();
                    mainHandler.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private void write(ResponseBody body, File target, ResponseDownloader downloader, DownloaderListener listener) throws IOException {
        // contentLength is -1 when the server gives no length; progress is then never reported.
        long total = body.contentLength();
        long read = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                if (total > 0) {
                    // E.g. total 200000 and read 50000 gives 25; the product is taken in long, so
                    // large files do not overflow.
                    int progress = (int) (read * 100 / total);
                    // One post per change of whole percent rather than one per 8 KB chunk.
                    if (progress != downloader.getProgress()) {
                        downloader.setProgress(progress);
                        mainHandler.post(() -> listener.onProgress(downloader));
                    }
                }
            }
        }
    }

    /**
     * Synchronized because saves come from both the main and OkHttp threads; apply writes to disk
     * asynchronously.
     */
    private synchronized void save(ResponseDownloader record) {
        records().edit().putString(String.valueOf(record.getId()), gson.toJson(record)).apply();
    }

    private SharedPreferences records() {
        return Utils.getApp().getSharedPreferences(DOWNLOADS, Context.MODE_PRIVATE);
    }

    private File downloadDir() {
        // A "download" folder in the app's internal files directory; mkdirs creates it when
        // missing and leaves it as is otherwise.
        File dir = new File(Utils.getApp().getFilesDir(), "download");
        dir.mkdirs();
        return dir;
    }

    private static String lastSegment(HttpUrl url) {
        String name = url.pathSegments().get(url.pathSize() - 1);
        return name.isEmpty() ? "file" : name;
    }
}
