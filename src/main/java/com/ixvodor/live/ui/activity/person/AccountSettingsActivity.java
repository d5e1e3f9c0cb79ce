/*
 * Lets the signed-in user change avatar, nickname and signature. init fills the form from the
 * local record of the current user id. The save button and the avatar row both end in update,
 * which posts only the changed fields to the account service. On success, the first map of the
 * reply becomes the new local record, and the form is redrawn from it. A gallery photo takes a
 * longer path: onActivityResult uploads the file, then hands the uploaded path to the same
 * updateAvatar that a system avatar uses.
 */
package com.ixvodor.live.ui.activity.person;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lormetro.bear.faster.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.dialog.HeadSelectDialog;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.ImgBean;
import com.ixvodor.live.modle.RetrofitHelper;
import com.ixvodor.live.modle.UserInfo;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterMedia;
import com.ixvodor.live.ui.activity.login.AccountInterface;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;
import com.ixvodor.live.utils.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号设置:头像(系统头像或相册,HeadSelectDialog)、昵称和签名。改动保存到服务器,再更新本地的用户记录,
 * 然后发送MessageEvent(11)让"我的"刷新。
 */
public class AccountSettingsActivity extends BaseActivity {
    /** HeadSelectDialog opens the picture selector under this request code. */
    private static final int CHOOSE_AVATAR = 188;

    private ImageView ivAvatar;
    private EditText etNickname;
    private EditText etSignature;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_settings;
    }

    @Override
    protected void init() {
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        setBar();
        setTvTitleTop("账号设置");
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname = findViewById(R.id.et_nickname);
        etSignature = findViewById(R.id.et_signature);
        // With no local record for the current id, showUser returns early and the form stays
        // blank.
        showUser(UserInfoDao.queryUserInfo(SignOutUtil.getUserId()));
        findViewById(R.id.rl_avatar).setOnClickListener(v -> {
            HeadSelectDialog dialog = new HeadSelectDialog(this);
            // A chosen avatar url is sent at once through updateAvatar; it does not wait for the
            // save button.
            dialog.setOnHeadchangListener(this::updateAvatar);
            dialog.show();
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void showUser(UserInfo user) {
        if (user == null) {
            return;
        }
        etNickname.setText(user.getNickName());
        etSignature.setText(user.getSignature());
        GlideUtil.setImg(this, user.getAvatar(), ivAvatar, R.mipmap.icon_avatar);
    }

    private void save() {
        // Trimming first means a nickname of only spaces, such as "   ", becomes "" and is refused
        // with a toast before any request is made.
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(this, "昵称不能为空");
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("user_nicename", nickname);
        // Nickname and signature always travel together; an empty signature is sent as "" rather
        // than left out.
        fields.put("signature", etSignature.getText().toString().trim());
        update(fields);
    }

    private void updateAvatar(String url) {
        // Only the avatar key is sent. A successful update redraws the form from the server reply,
        // so nickname or signature text typed but not yet saved is replaced by the stored values.
        update(Collections.singletonMap("avatar", url));
    }

    private void update(Map<String, String> fields) {
        new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // The reply's info list is read as maps, and its first entry is taken as the
                // user's full record after the change.
                Map<String, Object> info = (Map<String, Object>) BaseMapInfo.getInfo((BaseMapInfo) data).get(0);
                // If no local record exists, saveUser returns null and showUser does nothing, but
                // the success toast and the event still follow.
                showUser(saveUser(info));
                ToastUtils.show(AccountSettingsActivity.this, "修改成功");
                // The event goes out after the local record and preferences are written, so a
                // receiver reading them gets the new values.
                EventBus.getDefault().post(new MessageEvent(11));
            }

            @Override
            public void onFault(String errMsg) {
                ToastUtils.show(AccountSettingsActivity.this, errMsg);
            }
        }).setInfoType(OnSuccess.INFO_MAP).sendHttp(RetrofitHelper.getInstance()
                .getService(AccountInterface.class).updateFields(fields), true);
    }

    /** The local record takes the server's userinfo, inside the login json it keeps. */
    private UserInfo saveUser(Map<String, Object> info) {
        // The record is read again from the database at save time instead of reusing what init
        // showed.
        UserInfo user = UserInfoDao.queryUserInfo(SignOutUtil.getUserId());
        if (user == null) {
            return null;
        }
        // text turns a key missing from the reply into "", so an absent signature clears the
        // stored one rather than keeping it.
        user.setNickName(text(info.get("user_nicename")));
        user.setSignature(text(info.get("signature")));
        user.setAvatar(text(info.get("avatar")));
        // An empty stored json starts a new object. Otherwise the stored login json is parsed and
        // only its userinfo key is replaced, keeping its other keys.
        JSONObject login = TextUtils.isEmpty(user.getJson()) ? new JSONObject() : JSON.parseObject(user.getJson());
        login.put("userinfo", info);
        user.setJson(login.toJSONString());
        UserInfoDao.updateUser(user);
        // Nickname and avatar are also copied into shared preferences under these two keys.
        SPUtils.getInstance().putString("xuserName", user.getNickName());
        SPUtils.getInstance().putString("xuserHead", user.getAvatar());
        return user;
    }

    private static String text(Object value) {
        // Non-null values of any type go through String.valueOf, so a number 5 becomes "5".
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled picks, are ignored.
        if (requestCode != CHOOSE_AVATAR || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        if (picked == null || picked.isEmpty()) {
            return;
        }
        // Only the first picked item is used, even if the selector returned several.
        LocalMedia media = picked.get(0);
        // The compressed file is uploaded when the selector produced one; otherwise the original
        // path is used.
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        PersenterMedia.getInstance().uploadMultiImg(Collections.singletonList(new File(path)),
                new OnSuccess(this, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // The upload reply's data is a JSON array of ImgBean, and its first path
                        // becomes the new avatar through the same update call.
                        List<ImgBean> images = JSON.parseArray(String.valueOf(((BaseMapInfo2) result).getData()), ImgBean.class);
                        // An empty list or a blank path ends the flow silently, with no toast and
                        // no avatar change.
                        if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0).getPath())) {
                            updateAvatar(images.get(0).getPath());
                        }
                    }

                    @Override
                    public void onFault(String errMsg) {
                        ToastUtils.show(AccountSettingsActivity.this, errMsg);
                    }
                }));
    }
}
