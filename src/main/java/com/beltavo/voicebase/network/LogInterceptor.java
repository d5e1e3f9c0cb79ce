/*
 * Logs each HTTP exchange: the request URL, the body and whether a token header is present, then
 * the response status, elapsed milliseconds and body, which LogUtils.json also prints.
 * RetrofitConfig adds it after ParaInterceptor, so it logs the request as that interceptor left
 * it.
 */
package com.beltavo.voicebase.network;

import com.beltavo.voicebase.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //打印请求
        RequestBody requestBody = request.body();
        HttpUrl url = request.url();
        String json = null;
        if (requestBody != null) {
            // The request body is written into a separate buffer only to read it as UTF-8 text;
            // chain.proceed still sends the original RequestBody.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            json = buffer.readString(StandardCharsets.UTF_8);
        }
        String token = null;
        Headers headers = request.headers();
        if (headers != null) {
            token = headers.get("token");
        }
        // 日志中不输出token明文
        String maskedToken = token != null ? "***" : null;
        LogUtils.i(String.format("请求url:%s\n请求body:%s\ntoken:%s", url.toString(), json, maskedToken));
        long requestTime = System.nanoTime();

        //-----request ---------
        Response response = chain.proceed(request);
        long responseTime = System.nanoTime();
        long time = responseTime - requestTime;
        time = TimeUnit.NANOSECONDS.toMillis(time);

        ResponseBody body = response.body();
        if (body != null) {
            BufferedSource source = body.source();
            // Requesting Long.MAX_VALUE bytes loads the whole response into the source's buffer.
            // Reading a clone leaves that buffer intact, so the caller can still parse the body.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            String responseJson = buffer.clone().readString(StandardCharsets.UTF_8);
            LogUtils.i("收到响应 %s 响应时长:%s %ss\n请求url：%s\n请求body：%s\ntoken:%s\n响应body：%s", response.code()
                    , response.message(), time, response.request().url(), json, maskedToken, responseJson);
            LogUtils.json(responseJson);
        }
        return response;
    }
}
