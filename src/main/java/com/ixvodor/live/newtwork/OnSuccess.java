/*
 * Each sendHttp first drops the previous call and its dialog, then subscribes a new
 * DisposableObserver through RetrofitHelper, so one instance follows at most one call at a time.
 * The observer reads the body as text, parses it according to the current infoType and calls
 * success or fault. Both of these notify the presenter listener before the screen listener.
 * Transport errors become short user messages through message(e). The Context is held weakly, and
 * the dialog opens only while it still exists.
 */
package com.ixvodor.live.newtwork;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.RetrofitHelper;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

/**
 * Sends the presenters' calls (MyService, see getMyServer) and hands the parsed answer to the
 * listeners. What onSuccess receives depends on the info type: INFO_MAP a BaseMapInfo
 * ({ret, data: {code, msg, info}}), INFO_MAP2 a BaseMapInfo2 ({status, message, data}), INFO_STRING
 * the body as text. A refused answer (data.code not 0, a status other than success) goes to
 * onFault with the server's message. One OnSuccess may send several calls one after another.
 */
public class OnSuccess implements LoadingProgressDialog.ProgressCancelListener {
    /**
     * Values for infoType; any other value is parsed as INFO_MAP by the default branch of deliver.
     */
    public static final int INFO_MAP = 1;
    public static final int INFO_MAP2 = 2;
    public static final int INFO_STRING = 3;

    /**
     * Weak, so a call still running does not keep the screen alive; get() returns null once the
     * screen has been collected, and the dialog is then skipped.
     */
    private final WeakReference<Context> weakReference;
    private OnSuccessListener mOnSuccessListener;
    /**
     * Set by a presenter that acts on the answer itself (PersenterPersonal.getConfig). It stays
     * set for every later call on this instance.
     */
    private OnPersenterListener mOnPersenterListener;
    /**
     * Kept between calls, so each presenter method sets it again before sendHttp rather than
     * relying on the value an earlier call left behind.
     */
    private int infoType = INFO_MAP;
    private LoadingProgressDialog progressDialog;
    /**
     * The call in flight, kept so that onCancelProgress can dispose it.
     */
    private DisposableObserver<ResponseBody> current;

    public OnSuccess(Context context) {
        this(context, null);
    }

    public OnSuccess(Context context, OnSuccessListener listener) {
        this.weakReference = new WeakReference<>(context);
        this.mOnSuccessListener = listener;
    }

    public OnSuccess setInfoType(int infoType) {
        this.infoType = infoType;
        return this;
    }

    public OnSuccess setOnPersenterListener(OnPersenterListener listener) {
        this.mOnPersenterListener = listener;
        return this;
    }

    public MyService getMyServer() {
        return RetrofitHelper.getInstance().getService(MyService.class);
    }

    public OnSuccess sendHttp(Observable<ResponseBody> observable) {
        return sendHttp(observable, false);
    }

    /** With showProgress a loading dialog shows until the answer is in; cancelling it drops the call. */
    public OnSuccess sendHttp(Observable<ResponseBody> observable, boolean showProgress) {
        // Disposes any call still running on this instance, so its answer is dropped, and closes
        // its dialog before a new one may open.
        onCancelProgress();
        Context context = weakReference.get();
        if (showProgress && context != null) {
            progressDialog = new LoadingProgressDialog(context, R.style.LoadingProgressDialog2);
            progressDialog.createDialog();
            progressDialog.setProgressCancelListener(this);
            progressDialog.showDialog();
        }
        current = new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    // body.string() reads the whole body into memory. Because the listeners run
                    // inside deliver, an exception thrown by a listener's onSuccess is also caught
                    // below and reported through fault as a parse error.
                    deliver(body.string());
                } catch (Exception e) {
                    e.printStackTrace();
                    fault("数据解析错误");
                } finally {
                    // Closes the body even when reading, parsing or a listener fails.
                    body.close();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Closes the dialog before the listeners hear of the failure.
                dismissProgressDialog();
                fault(message(e));
            }

            @Override
            public void onComplete() {
                // The Retrofit Observable emits one body and then completes, so the dialog closes
                // only after onNext has run the listeners.
                dismissProgressDialog();
            }
        };
        RetrofitHelper.getInstance().toSubscribe(observable, current);
        return this;
    }

    private void deliver(String text) {
        // infoType is read when the answer arrives, not when the call is sent. Example: INFO_MAP2
        // with a status other than success goes to fault with the server's message, while
        // INFO_STRING passes on any text unchecked.
        switch (infoType) {
            case INFO_MAP2: {
                BaseMapInfo2 info = BaseMapInfo2.getBaseMap(text);
                if (BaseMapInfo2.getSuccess(info)) {
                    success(info);
                } else {
                    fault(BaseMapInfo2.getMsg(info));
                }
                break;
            }
            case INFO_STRING:
                success(text);
                break;
            default: {
                BaseMapInfo info = BaseMapInfo.getBaseMap(text);
                if (BaseMapInfo.getSuccess(info)) {
                    success(info);
                } else {
                    fault(BaseMapInfo.getMsg(info));
                }
            }
        }
    }

    private void success(Object data) {
        if (mOnPersenterListener != null) {
            mOnPersenterListener.onSuccess(data);
        }
        if (mOnSuccessListener != null) {
            mOnSuccessListener.onSuccess(data);
        }
    }

    private void fault(String msg) {
        if (mOnPersenterListener != null) {
            mOnPersenterListener.onFault(msg);
        }
        if (mOnSuccessListener != null) {
            mOnSuccessListener.onFault(msg);
        }
    }

    private static String message(Throwable e) {
        // Checked in order: a timeout and a refused connection share one message.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            return "网络连接超时";
        } else if (e instanceof SSLHandshakeException) {
            return "安全证书异常";
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // Example: codes 404 and 504 each get their own fixed message, and 500 falls through
            // to the general failure message.
            return code == 404 ? "请求的地址不存在" : code == 504 ? "网络异常，请检查您的网络状态" : "请求失败";
        } else if (e instanceof UnknownHostException) {
            return "网络连接失败";
        }
        // Fallback with the raw exception text; a null message gives "error:null".
        return "error:" + e.getMessage();
    }

    public void dismissProgressDialog() {
        // Nulls the field, so a second call does nothing.
        if (progressDialog != null) {
            progressDialog.hideDialog();
            progressDialog = null;
        }
    }

    @Override
    public void onCancelProgress() {
        // Runs from sendHttp and as the dialog's cancel listener; disposing cancels the upstream
        // call.
        if (current != null && !current.isDisposed()) {
            current.dispose();
        }
        dismissProgressDialog();
    }

    /** onFault receives text meant for the user. */
    public interface OnSuccessListener {
        void onSuccess(Object data);

        void onFault(String errMsg);
    }
}
