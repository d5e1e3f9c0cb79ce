/*
 * Shows a category's advert poster at most once. checkShowAdvertMark looks the category up in the
 * static MainActivity.showAdvertMarkList and, if its entry is still flagged, requests that
 * category's advert and clears the flag straight away. The flag is cleared without waiting for the
 * reply, so a failed or incomplete response still uses up the category's one showing. A complete
 * reply is parsed with Gson and shown in a PosterDialog stretched to the full display.
 */
package com.ixvodor.live.ui.homepage;

import android.app.Activity;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.ixvodor.live.dialog.PosterDialog;
import com.ixvodor.live.modle.FunAnchor;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class ShowAdvert {

    private  MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    /**
     * Kept in a field so the cancel callback, which is built before create() returns, can reach
     * the dialog to dismiss it.
     */
    private PosterDialog posterDialog;
    private Activity activity;

    public ShowAdvert(Activity activity) {
        this.activity = activity;
    }
    /**
     * Only the first entry with a matching id counts, and the method returns there whether or not
     * a request was sent; an id not in the list does nothing.
     */
    public  void checkShowAdvertMark(int categoryId){
        for (int i = 0;i<MainActivity.showAdvertMarkList.size();i++){
            if (MainActivity.showAdvertMarkList.get(i).getId()==categoryId){   //找到了就修改返回了
                if (MainActivity.showAdvertMarkList.get(i).isShow()){   //没有弹过才会去弹
                    getFunAnchor(categoryId);

                    MainActivity.showAdvertMarkList.get(i).setShow(false);
                }
                return;
            }
        }
    }

    private void getFunAnchor(int categoryId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appType","1");
        map.put("categoryId",categoryId);
        // appType goes as the string "1" and categoryId as a boxed Integer; failures reach
        // onFault, which ignores them, so no poster appears.
        mMyAccountInfoImpl.getFunAnchor(map,new OnSuccess(activity, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {

                    // Each check returns without a poster, so the reply needs data, advertInfo, an
                    // image URL and event info all present before showPosterDialog runs.
                    FunAnchor messageEvent = new Gson().fromJson(result, FunAnchor.class);
                    if (messageEvent == null) {
                        return;
                    }
                    if (messageEvent.getData() == null) {
                        return;
                    }
                if (messageEvent.getData().getAdvertInfo()==null){
                    return;
                }
                if (messageEvent.getData().getAdvertInfo().getImageUrl()==null){
                    return;
                }
                if (messageEvent.getData().getAdvertInfo().getEventInfo()==null){
                    return;
                }
                    showPosterDialog(messageEvent.getData());
            }

            @Override
            public void onFault(String errorMessage) {
            }
        }));
    }

    private void showPosterDialog(FunAnchor.Data data) {
        posterDialog = new PosterDialog.PosterBuilder(activity, data, false, false).setOnPosterSelectListener(new PosterDialog.PosterBuilder.setOnPosterSelectListener() {
            @Override
            public void cancelClick() {
                posterDialog.dismiss();
            }

            @Override
            public void posterJump() {
                if (data != null && data.getAdvertInfo() != null) {
                    data.getAdvertInfo().getEventInfo();
                }
            }
        }).create();

        posterDialog.show();

        // The size is applied after show(), setting the window to the default display's full width
        // and height.
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams mLp = posterDialog.getWindow().getAttributes();
        mLp.width = mDisplay.getWidth();                    //设置宽度
        mLp.height = mDisplay.getHeight();
        posterDialog.getWindow().setAttributes(mLp);
    }


}
