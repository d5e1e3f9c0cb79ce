/*
 * OkHttp interceptor that logs each call's request body, response status, elapsed time, URL and
 * response body through Logger, and passes the request and response on unchanged. Calls to the
 * avatar-update path skip all logging and body reading. Both bodies are read into memory as whole
 * strings, using the charset from their content type or UTF-8.
 */
package com.ixvodor.live.modle;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        //过滤更换用户头像log
        if (filterLogger(request)) {
            return chain.proceed(request);
        }

        RequestBody requestBody = request.body();
        String body = null;
        // The request body is written into a separate buffer, so the request itself still goes out
        // intact through chain.proceed.
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            body = buffer.readString(charset);
        }

        // request time
        long t1 = System.nanoTime();

        Response response = chain.proceed(request);

        // response time
        long t2 = System.nanoTime();

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        // Elapsed time covers only chain.proceed, up to when the response arrives, because the
        // body is buffered after t2 is taken.
        long delta = TimeUnit.NANOSECONDS.toMillis(t2 - t1);

        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // If the declared charset is not supported, the exception is printed and charset keeps
            // its UTF-8 value.
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }

        // Reads from a clone of the fully buffered body, so the original bytes stay in place for
        // whoever consumes the response next.
        String bodyString = buffer.clone().readString(charset);
        Logger.i("收到响应 %s%s %ss\n请求url：%s\n请求body：%s\n响应body：%s",
                response.code(), response.message(), delta, response.request().url(), body, bodyString);

        return response;
    }

    //过滤更换头像接口
    private boolean filterLogger(Request request) {
        return request.url().url().toString().contains("sks/usermanagev200/updateheaderphoto");

    }
}
