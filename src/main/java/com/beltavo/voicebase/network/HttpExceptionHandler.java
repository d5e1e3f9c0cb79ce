/*
 * Turns any error from a network call into an ApiHttpException carrying a localized message and
 * one of the string codes below, so callers handle one error type whatever failed.
 * processException picks the branch by the throwable's type, and getString resolves the messages
 * through the application's resources.
 */
package com.beltavo.voicebase.network;

import com.beltavo.voicebase.R;
import com.beltavo.voicebase.VoiceApplication;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.utils.LogUtils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 网络请求异常处理器
 */

public class HttpExceptionHandler {

    /**
     * Codes stored in the returned exception: connection failures and both kinds of timeout share
     * CONNECT_TIMEOUT, and HTTP errors other than 404 share NETWORK_ERROR.
     */
    public static final String NETWORK_ERROR = "1001";
    public static final String NETWORK_ERROR_404 = "1002";
    public static final String UNKNOWN_HOST_ERROR = "1003";
    public static final String JSON_PARSE_ERROR = "1005";
    public static final String CONNECT_TIMEOUT = "1006";
    public static final String UNKNOWN_ERROR = "1007";
    public static final String CERT_ERROR = "1008";

    /**
     * 处理异常
     */
    public static ApiHttpException processException(Throwable throwable) {
        ApiHttpException exception;
        LogUtils.e("http request error -> " + throwable.toString());
        // Exceptions that were already converted are returned unchanged, so an error passed
        // through here twice keeps its first message and code.
        if (throwable instanceof ApiHttpException) {
            return (ApiHttpException) throwable;
        } else if (throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException) {
            exception = new ApiHttpException(getString(R.string.base_connect_time_out), CONNECT_TIMEOUT);
        } else if (throwable instanceof TimeoutException) {
            exception = new ApiHttpException(getString(R.string.base_request_time_out), CONNECT_TIMEOUT);
        } else if (throwable instanceof SSLHandshakeException) {
            exception = new ApiHttpException(getString(R.string.base_cert_error), CERT_ERROR);
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // A status of 500 or above reads as a server error and 404 has its own code; any other
            // non-2xx status, such as 401 or 403, falls through to the generic network error.
            if (httpException.code() >= 500) {
                exception = new ApiHttpException(getString(R.string.base_server_error), NETWORK_ERROR);
            }else if (httpException.code() == 404){
                exception = new ApiHttpException(getString(R.string.base_request_not_found), NETWORK_ERROR_404);
            } else {
                exception = new ApiHttpException(getString(R.string.base_net_error), NETWORK_ERROR);
            }
        } else if (throwable instanceof UnknownHostException) {
            exception = new ApiHttpException(getString(R.string.base_net_error_2), UNKNOWN_HOST_ERROR);
        } else if (throwable instanceof JsonParseException || throwable instanceof JSONException) {
            exception = new ApiHttpException(getString(R.string.base_json_parse_error), JSON_PARSE_ERROR);
        } else {
            // An unrecognized error keeps its own message, which may be null, and is tagged
            // UNKNOWN_ERROR.
            exception = new ApiHttpException(throwable.getMessage(), UNKNOWN_ERROR);
        }
        return exception;
    }

    /**
     * The lookup goes through VoiceApplication.getInstance().getApplication(), so that application
     * object must already be available when an error is processed.
     */
    public static String getString(int resId) {
        return VoiceApplication.getInstance().getApplication().getString(resId);
    }
}
