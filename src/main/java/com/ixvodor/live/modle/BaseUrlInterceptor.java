/*
 * OkHttp interceptor that sends a request to another host chosen by its BaseUrl header and strips
 * that header before sending.
 */
package com.ixvodor.live.modle;

import android.util.Log;

import com.ixvodor.live.utils.Constants;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器
 */

public class BaseUrlInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        HttpUrl oldHttpUrl = oldRequest.url();
        Request.Builder newRequestBuilder = oldRequest.newBuilder();
        List<String> headers = oldRequest.headers("BaseUrl");
        // Only the first BaseUrl header value is used; a request without the header passes through
        // unchanged.
        if (headers.size() > 0) {
            //移除旧的
            newRequestBuilder.removeHeader("BaseUrl");
            String headerValue = headers.get(0);
            HttpUrl baseURL;
            //匹配新的baseURL
            if ("javaBase".equals(headerValue)) {
                baseURL = HttpUrl.parse(Constants.getBaseUrlJava());
            } else if ("wxBase".equals(headerValue)) {
                baseURL = HttpUrl.parse("https://api.weixin.qq.com/sns/");
            }else if ("weiboBase".equals(headerValue)) {
                baseURL = HttpUrl.parse("http://www.sina.com");
            }else if ("shengwang".equals(headerValue)) {//声网
                baseURL = HttpUrl.parse("https://api.agora.io/");
            }  else {
                baseURL = oldHttpUrl;
            }

            // The rebuilt URL copies only scheme, host and port from baseURL, so any path inside
            // baseURL is dropped while the request's own path and query stay. For example, a
            // request for /a/b?x=1 tagged wxBase keeps /a/b?x=1 but goes to the fixed host over
            // https on port 443.
            Log.i("BaseUrlInterceptor", baseURL + "");
            //重建新的HttpUrl,需要重新设置的url部分
            HttpUrl newHttpUrl = oldHttpUrl.newBuilder()
                    .scheme(baseURL.scheme())//更换网络协议
                    .host(baseURL.host())//更换主机名
                    .port(baseURL.port())//更换端口
                    .build();
            //重建这个request，通过builder.url(newFullUrl).build()；
            // 然后返回一个response至此结束修改
            return chain.proceed(newRequestBuilder.url(newHttpUrl).build());
        }
        return chain.proceed(oldRequest);
    }


}
