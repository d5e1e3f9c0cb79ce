/*
 * Drives the GT3 captcha SDK's custom flow, where this class makes both server calls itself.
 * customVerity builds the config, registers a GT3Listener, initialises gt3GeetestUtils and starts
 * the flow. When the SDK calls onButtonClick, RequestAPI1 fetches the first-step parameters, hands
 * them to the config and calls getGeetest to continue. RequestAPI2 takes a result string, sends
 * its three fields to the validate endpoint and shows the success or failure dialog. Outcomes
 * reach the caller only through the optional GT3ConfigUtilsListener, and both requests go through
 * the OnSuccess built in the constructor.
 */
package com.ixvodor.live.ui.activity.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.ixvodor.live.newtwork.OnPersenterListener;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.utils.ToastUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 实现自定义验证逻辑
 */

public class GT3ConfigUtils {
    /**
     * Created in customVerity and written to by RequestAPI1, so customVerity has to run first or
     * that call dereferences null.
     */
    private GT3ConfigBean gt3ConfigBean;
    private GT3GeetestUtils gt3GeetestUtils;
    private String user_id = "test";//网站用户id
    private String client_type = "native";//客户端类型

    private static String TAG = "GT3ConfigString";
    private Context mContext;
    /**
     * One instance, built from the context, serves both RequestAPI1 and RequestAPI2; each call
     * sets the info type and listener on it before sending.
     */
    private OnSuccess onSuccess;

    //初始化
    public GT3ConfigUtils(Context mContext,GT3GeetestUtils gt3GeetestUtils){
        this.mContext = mContext;
        this.gt3GeetestUtils = gt3GeetestUtils;
        onSuccess = new OnSuccess(mContext);
    }

        //初始化插件
        public void customVerity() {
            // Each call builds a new config, and RequestAPI1 writes its result into whichever
            // config was built last.
            gt3ConfigBean = new GT3ConfigBean();
            //设置验证模式，1：bind，2：unbind
            gt3ConfigBean.setPattern(1);
            //设置点击灰色区域是否消失
            gt3ConfigBean.setCanceledOnTouchOutside(false);
            //设置语言，如果为null则使用系统默认语言
            gt3ConfigBean.setLang(null);
            //设置加载webview超时时间，单位毫秒
            gt3ConfigBean.setTimeout(10000);
            //设置webview请求超时，单位毫秒
            gt3ConfigBean.setWebviewTimeout(10000);
            //设置回调监听
            gt3ConfigBean.setListener(new GT3Listener() {

                /**
                 * 第一步的回调
                 * @param result
                 */
                @Override
                public void onApi1Result(String result) {
                    Log.e(TAG, "GT3BaseListener-->" + "onApi1Result-->" + result);
                }

                /**
                 * 弹出验证码窗口
                 * @param url
                 */
                @Override
                public void onDialogReady(String url) {
                    Log.e(TAG, "GT3BaseListener-->" + "onDialogReady-->" + url);
                }

                /**
                 * 弹出验证码窗口的回调
                 * @param result
                 */
                @Override
                public void onDialogResult(String result) {
                    Log.e(TAG, "GT3BaseListener-->" + "onDialogResult-->" + result);
                    // Passes the raw dialog result straight to the caller's success callback; the
                    // listener is optional, hence the null check.
                    if (mListener!= null) mListener.success(result);
                }

                /**
                 * 最后一步的回调
                 * @param result
                 */
                @Override
                public void onApi2Result(String result) {
                    Log.e(TAG, "GT3BaseListener-->" + "onApi2Result-->" + result);
                }

                /**
                 * 验证成功之后的统计
                 * @param result
                 */
                @Override
                public void onStatistics(String result) {
                    Log.e(TAG, "GT3BaseListener-->" + "onStatistics-->" + result);
                }

                /**
                 * 关闭验证码窗口
                 * @param num 1为点击验证码的关闭按钮来关闭验证码窗口，2为点击屏幕关闭验证码窗口
                 */
                @Override
                public void onClosed(int num) {
                    Log.e(TAG, "GT3BaseListener-->" + "onClosed-->" + num);
                }

                /**
                 * 验证成功的回调
                 * @param result
                 */
                @Override
                public void onSuccess(String result) {
                    Log.e(TAG, "GT3BaseListener-->" + "onSuccess-->" + result);
                }

                /**
                 * 验证失败的回调
                 * @param errorBean 版本号，错误码，错误描述等
                 */
                @Override
                public void onFailed(GT3ErrorBean errorBean) {
                    Log.e(TAG, "GT3BaseListener-->" + "onFailed-->" + errorBean.toString());
                }

                /**
                 * 自定义API1回调
                 */
                @Override
                public void onButtonClick() {
                    // In the custom flow the SDK asks for the first step here, and this class
                    // fetches it.
                    RequestAPI1();
                }

            });
            // init comes before startCustomFlow so the flow runs with this config and listener.
            gt3GeetestUtils.init(gt3ConfigBean);
            //开启验证
            gt3GeetestUtils.startCustomFlow();
        }

        /**
         * 自定义API1实现
         */
        public void RequestAPI1() {
           onSuccess.setInfoType(OnSuccess.INFO_STRING).setOnPersenterListener(new OnPersenterListener() {
            @Override
            public void onSuccess(Object response) {
                // Stays null unless ret is 200 and data parses. For example
                // {"ret":200,"data":{...}} yields the inner data object, while ret 500 shows msg
                // and leaves it null.
                JSONObject jSONObject = null;
                try {
                    JSONObject object = new JSONObject((String) response);
                    if (object.getInt("ret") == 200) {
                        jSONObject = object.getJSONObject("data");
                    } else {
                        ToastUtils.show(mContext, object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on every path, including a failed parse, so getGeetest is called whether or
                // not data was obtained.
                gt3ConfigBean.setApi1Json(jSONObject);
                gt3GeetestUtils.getGeetest();
            }

            @Override
            public void onFault(String errMsg) {
                // A network fault also continues the flow, with null as the first-step input.
                gt3ConfigBean.setApi1Json(null);
                gt3GeetestUtils.getGeetest();
            }
        }).sendHttp(onSuccess.getMyServer().captcha(user_id,client_type),false);
    }


        /**
         * 自定义API2实现
         * @param result
         */
    public void RequestAPI2(final String result) {
        // These empty defaults remain for any value that is not read from the result.
        String geetest_challenge = "";
        String geetest_validate = "";
        String geetest_seccode = "";
        try {
            // A missing key makes map.get return null and toString throw, which is caught below.
            // Values read before that are kept: with geetest_validate absent, the challenge is
            // set, validate and seccode stay empty, and the request is still sent.
            Map map = JSON.parseObject(result,Map.class);
            geetest_challenge = map.get("geetest_challenge").toString();
            geetest_validate = map.get("geetest_validate").toString();
            geetest_seccode = map.get("geetest_seccode").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onSuccess.setInfoType(OnSuccess.INFO_STRING).setOnPersenterListener(new OnPersenterListener() {
            @Override
            public void onSuccess(Object response) {
                // Success needs a non-empty body whose status is exactly "success". An empty body,
                // any other status or an unparsable body all show the failure dialog and call
                // failed.
                if (!TextUtils.isEmpty(response.toString())) {
                    try {
                        JSONObject object = new JSONObject(response.toString());
                        if ("success".equals(object.getString("status"))) {
                            gt3GeetestUtils.showSuccessDialog();
                            // Reports the original result string that was passed in, not the
                            // server response.
                            if (mListener!= null) mListener.success(result);
                        } else {
                            gt3GeetestUtils.showFailedDialog();
                            if (mListener!= null) mListener.failed();
                        }
                    } catch (Exception e) {
                        gt3GeetestUtils.showFailedDialog();
                        if (mListener!= null) mListener.failed();
                        e.printStackTrace();
                    }
                } else {
                    gt3GeetestUtils.showFailedDialog();
                    if (mListener!= null) mListener.failed();
                }
            }
            // A network fault shows the failure dialog and calls failed.
            @Override
            public void onFault(String error) {
                gt3GeetestUtils.showFailedDialog();
                if (mListener!= null) mListener.failed();
            }
        }).sendHttp(onSuccess.getMyServer().validateCaptcha(client_type,geetest_challenge,geetest_validate,geetest_seccode),false);

    }

    /**
     * Null until setGT3ConfigUtilsListener is called; every use checks for null, so without a
     * listener the callbacks are simply skipped.
     */
    private GT3ConfigUtilsListener mListener;

    /**
     * Returns this so the listener can be set in the same expression that builds the helper.
     */
    public GT3ConfigUtils setGT3ConfigUtilsListener(GT3ConfigUtilsListener listener) {
        mListener = listener;
        return this;
    }

    public interface GT3ConfigUtilsListener {
        void success(String result);
        void failed();
    }
}
