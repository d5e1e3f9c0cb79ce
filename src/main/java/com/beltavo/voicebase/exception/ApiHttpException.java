/*
 * Exception that carries a server error code alongside its message. createError builds one from a
 * NetResponse's message and code.
 */
package com.beltavo.voicebase.exception;

import com.beltavo.voicebase.model.NetResponse;

public class ApiHttpException extends Exception {
    private String errorCode = "";

    public ApiHttpException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        // A null message becomes an empty string, so callers can display or concatenate the result
        // without a null check.
        if (message == null){
            return "";
        }
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // The code and message parts have no separator between them: code 401 and message Denied
        // give ApiHttpException{errorCode=401msg=Denied}.
        return "ApiHttpException{" +
                "errorCode=" + errorCode +
                "msg=" + getMessage() +
                '}';
    }

    public static ApiHttpException createError(NetResponse netResponse){
        return new ApiHttpException(netResponse.getMsg(), netResponse.getCode());
    }

}
