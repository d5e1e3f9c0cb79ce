/*
 * Wraps a single HTTP call as an RxJava observer that can show a loading dialog, reads the raw
 * response body as text, and reports either that text or a user-facing error message to an
 * OnSuccessListener. A sendHttp overload sets up the optional dialog and then subscribes through
 * RetrofitHelper. After that, the observer callbacks drive the rest: onStart shows the dialog,
 * onNext parses the body, onError maps the exception to a message, and onComplete or onError hides
 * the dialog and drops it. Cancelling the dialog calls back into onCancelProgress, which disposes
 * the subscription.
 */
package com.ixvodor.live.modle;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.jasonutil.util.ActivityUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.orhanobut.logger.Logger;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.utils.GsonTool;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class OnSuccess extends DisposableObserver<ResponseBody> implements LoadingProgressDialog.ProgressCancelListener {


    /**
     * The context is held weakly so a pending request does not keep the screen alive; get()
     * returns null once the context has been collected.
     */
    private WeakReference<Context> weakReference;
    private OnSuccessListener mOnSuccessListener;
    /**
     * Defaults to false, so the plain sendHttp overload never shows a dialog.
     */
    private boolean showProgress = false;
    /**
     * Set only by the two showProgress overloads and cleared after completion or error, so a
     * finished observer will not show it again.
     */
    private LoadingProgressDialog progressDialog;

    public OnSuccess(Context context, OnSuccessListener mOnSuccessListener) {
        this.weakReference = new WeakReference<>(context);
        this.mOnSuccessListener = mOnSuccessListener;
    }

    /**
     * Returns this so the caller can keep the observer and dispose it later, since it is a
     * DisposableObserver.
     */
    public OnSuccess sendHttp(Observable observable) {
        RetrofitHelper.getInstance().toSubscribe(observable, this);
        return this;
    }

    /**
     * The dialog must be built and its cancel listener set before toSubscribe, because subscribing
     * calls onStart, which tries to show it.
     */
    public OnSuccess sendHttp(Observable observable, boolean showProgress) {
        this.showProgress = showProgress;
        if (showProgress) {
            progressDialog = new LoadingProgressDialog(weakReference.get(), R.style.LoadingProgressDialog2);
            progressDialog.createDialog();
            progressDialog.setProgressCancelListener(this);
        }
        RetrofitHelper.getInstance().toSubscribe(observable, this);
        return this;
    }


    /**
     * canCancel sets both back-key and touch-outside cancelling; either one ends up in
     * onCancelProgress and disposes the request.
     */
    public OnSuccess sendHttp(Observable observable, boolean showProgress, boolean canCancel) {
        this.showProgress = showProgress;
        if (showProgress) {
            progressDialog = new LoadingProgressDialog(weakReference.get(), R.style.LoadingProgressDialog2);
            progressDialog.setCancelable(canCancel);
            progressDialog.createDialog();
            progressDialog.setCanceledOnTouchOutside(canCancel);
            progressDialog.setProgressCancelListener(this);
        }
        RetrofitHelper.getInstance().toSubscribe(observable, this);
        return this;
    }


    private void showProgressDialog() {
        // Shows the dialog only when one was requested, it still exists, and ActivityUtil reports
        // the context as on top.
        if (showProgress && progressDialog != null && ActivityUtil.isActivityOnTop(weakReference.get())) {
            progressDialog.setMessage("");
            progressDialog.showDialog();
        }
    }

    /**
     * Public so a caller can hide the dialog early; unlike onComplete, it keeps the reference.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.hideDialog();
        }
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
        progressDialog = null;
    }

    @Override
    public void onError(Throwable e) {
        // Exception types are checked in order, and the first match picks the message. For
        // example, an HttpException with code 500 is neither 504 nor 404, so it gets the generic
        // failure text. Any unlisted type falls through to "error:" plus its message.
        try {
            if (e instanceof SocketTimeoutException) {//判断错误类型
                mOnSuccessListener.onFault("网络连接超时");
            } else if (e instanceof ConnectException) {
                mOnSuccessListener.onFault("网络连接超时1");
            } else if (e instanceof SSLHandshakeException) {
                mOnSuccessListener.onFault("安全证书异常");
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                int code = httpException.code();
                Log.i("codeonError", "----" + code);
                if (code == 504) {
                    mOnSuccessListener.onFault("网络异常，请检查您的网络状态");
                } else if (code == 404) {
                    mOnSuccessListener.onFault("请求的地址不存在");
                } else {
                    mOnSuccessListener.onFault("请求失败");
                }
            } else if (e instanceof UnknownHostException) {
                mOnSuccessListener.onFault("网络连接失败");
            } else {
                mOnSuccessListener.onFault("error:" + e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Runs even if the listener throws: it disposes the subscription and hides the dialog,
            // and listener exceptions are only printed.
            onCancelProgress();
            dismissProgressDialog();
            progressDialog = null;
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        // A body that cannot be parsed, or any other exception, is reported as the parse-error
        // message. When the parsed bean's isLogin() is true, LoginActivity is started and
        // onSuccess is not called. The body is closed in every case.
        try {
            String stringResult = getStringResult(responseBody);

            if (stringResult == null) {
                mOnSuccessListener.onFault("数据解析错误");
            } else {
                NetJsonBean netJsonBean = GsonTool.json2Bean(stringResult, NetJsonBean.class);
                if(netJsonBean.isLogin()){
                    Intent intent =new Intent(weakReference.get(), LoginActivity.class);
                    weakReference.get().startActivity(intent);
                }else{
                    mOnSuccessListener.onSuccess(stringResult);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage() + e.getLocalizedMessage());
            mOnSuccessListener.onFault("数据解析错误");
        } finally {
            responseBody.close();
        }
    }

    /**
     * Returns null only for a null body. An IOException while buffering is printed, and the method
     * then decodes whatever was buffered. The charset comes from Content-Type and defaults to
     * UTF-8. Reading from a clone leaves the source buffer unconsumed.
     */
    private String getStringResult(ResponseBody responseBody) {

        String resultString = null;
        if (responseBody != null) {
            Charset UTF8 = Charset.forName("UTF-8");
            BufferedSource source = responseBody.source();
            try {
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            resultString = buffer.clone().readString(charset);
        }
        return resultString;
    }


    /**
     * onSuccess receives the whole body as text; onFault receives a ready-to-display message.
     */
    public interface OnSuccessListener {
        void onSuccess(String response);

        void onFault(String errMsg);
    }

    @Override
    public void onCancelProgress() {
        // The check skips a second dispose when both the dialog cancel and onError's finally call
        // this method.
        if (!isDisposed()) {
            dispose();
        }
    }

}
