/*
 * Shows the current user's recommend code, a shortened form of their recommend link and a QR code
 * for that link. lazyLoad sends message 0 to a Handler, which starts an OkHttp GET on the URL
 * built when the fragment is created. The response body is read on the callback thread, and the
 * views are updated on the UI thread only while the fragment is attached to an activity. The copy
 * controls put the code or the full link on the clipboard, and a long press on the QR image saves
 * it to the gallery.
 */
package com.ixvodor.live.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jasonutil.util.LogUtil;
import com.example.jasonutil.util.UtilTool;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.HttpUtil;
import com.ixvodor.live.utils.QRCodeUtil;
import com.ixvodor.live.utils.SignOutUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 推荐码
 */

public class RecommendCodeFragment extends AbstractLazyFragment {
    private TextView tv_recommendcode, tv_recommendurl, tv_copyrecommendcode, tv_copyrecommendurl;
    private ImageView iv_recommendimg;
    private String imgName;
    private byte[] bytes;
    final String[] items = new String[]{"保存图片"};
    final Bitmap[] bitmap = new Bitmap[1];
    /**
     * Built once, when the instance is created, so the user id in the query is whichever one is
     * current at that moment.
     */
    private final String url = Constants.getBaseUrl() + "api/public/?service=MyRecommend.get_my_recommend&uid=" + SignOutUtil.getUserId() + "&p=1";

    public static RecommendCodeFragment newInstance() {
        return new RecommendCodeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_code, container, false);
        tv_recommendcode = view.findViewById(R.id.tv_recommendcode);
        tv_recommendurl = view.findViewById(R.id.tv_recommendurl);
        tv_copyrecommendcode = view.findViewById(R.id.tv_copyrecommendcode);
        tv_copyrecommendurl = view.findViewById(R.id.tv_copyrecommendurl);
        iv_recommendimg = view.findViewById(R.id.iv_recommendimg);
        return view;
    }

    @Override
    protected void lazyLoad() {
        init();
    }

    private void init() {
        // Instead of making the request directly, init posts message 0 to the handler, which
        // starts it from the handler's thread.
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
        tv_copyrecommendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = tv_recommendcode.getText().toString();
                UtilTool.copyToClipboard(getContext(), code);
            }
        });
    }

    /**
     * A Handler built with only a callback uses the looper of the thread that created it.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A failed request is ignored, and the views keep their previous text.
                    HttpUtil.sendRequestWithOkhttp(url, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            parseJsonWithJsonObject(response);
                        }

                    });
                    break;
            }
            return false;
        }
    });

    private void parseJsonWithJsonObject(final Response response) {
        final String responseData;
        try {
            // The body is read on the OkHttp callback thread, before switching threads; if the
            // read fails, nothing is shown.
            responseData = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final android.app.Activity activity = getActivity();
        // The callback can arrive after the fragment has left its activity, and in that case there
        // is no UI thread to post to.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.log("responseData--" + responseData);
                    JsonParser parser = new JsonParser();
                    JsonObject json = parser.parse(responseData).getAsJsonObject();
                    // Expects the shape data.info.code and data.info.url; a missing or differently
                    // typed member throws, and the catch below ends the update.
                    String code = json.get("data").getAsJsonObject().get("info").getAsJsonObject().get("code").getAsString();
                    final String recommendurl = json.get("data").getAsJsonObject().get("info").getAsJsonObject().get("url").getAsString();
                    tv_recommendcode.setText(code);
                    // Shows the link only up to its first "rie" followed by "...". If the link has
                    // no "rie", indexOf returns -1, substring throws, and the QR code and link
                    // copy are not set up.
                    String recu = recommendurl.substring(0, recommendurl.indexOf("rie"));
                    tv_recommendurl.setText(recu + "...");
                    // The QR code is created at size 270 from the full link, and the ewm drawable
                    // is added as its logo.
                    final Bitmap bitmap = QRCodeUtil.addLogo(QRCodeUtil.createQRCode(recommendurl, 270),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.ewm,null));
                    iv_recommendimg.setImageBitmap(bitmap);
                    iv_recommendimg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (bitmap != null) {
                                GlideUtil.saveImageToGallery(getContext(), bitmap);
                            }
                            return true;
                        }
                    });
                    tv_copyrecommendurl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Copies the full link, not the shortened text shown in the view.
                            UtilTool.copyToClipboard(getContext(), recommendurl);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies whatever text the views currently show, so the link copied here is the shortened form
     * with "...".
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copyrecommendcode:
                UtilTool.copyToClipboard(getContext(), tv_recommendcode.getText().toString());
                break;
            case R.id.tv_copyrecommendurl:
                UtilTool.copyToClipboard(getContext(), tv_recommendurl.getText().toString());
                break;
        }
    }
}
