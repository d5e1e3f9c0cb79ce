/*
 * Lets the user file a block against a user, with a required text reason and up to five optional
 * images. Images come from a picture selector, and its result rebuilds mImgs: the grid's list of
 * image paths, which ends in a "添加" placeholder that opens the selector. selectImgList holds the
 * matching LocalMedia objects in the same order, so one grid position indexes both lists. On
 * submit with no image chosen, sendBlockPost is called directly. Otherwise uploadMultiImg first
 * uploads the files, joins the returned paths with commas and passes that string to sendBlockPost,
 * which posts the form and closes the page when the server status is "200".
 */
package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lormetro.bear.entity.LocalMedia;
import com.lormetro.livery.PictureSelector;
import com.lormetro.livery.style.PictureParameterStyle;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.dialog.MProgressDialog;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.Block;
import com.ixvodor.live.modle.ImgBean;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.presenter.PersenterMedia;
import com.ixvodor.live.ui.activity.person.itemhelper.SpaceItemDecoration;
import com.ixvodor.live.ui.adapter.AnchorUploadImgAdapter;
import com.ixvodor.live.utils.PictureSelectorUtil;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拉黑
 */
public class BlockActivity extends BaseActivity {

    private ImageView iv_finish;
    private TextView tv_publishing;

    private EditText et_content_input;
    //图片选择
    private static final int img_choose_request = 18; // 图片选择
    //图片回调集合
    private List<LocalMedia> selectImgList = new ArrayList<>();
    /**
     * Sends the block request. A single instance is reused for every submit.
     */
    private MyAccountInfoImpl mMyAccountInfoImpl=new MyAccountInfoImpl();
    /**
     * Shows the reason's length as "n/200". It is kept current by the TextWatcher in init.
     */
    private TextView tv_content_input_no;
    private String uid;
    private String token;
    /**
     * Holds the comma-joined uploaded image paths, or null when no image was uploaded. In that
     * case the "resource" key is left out of the request.
     */
    private String resource;
    private String remark;
    /**
     * banId comes from the "USER_ID" extra and anchorId from the "ANCHOR_ID" extra. Both are sent
     * unchanged in the request map.
     */
    private String banId;
    private String anchorId;
    private RecyclerView mRecyclerView;
    private AnchorUploadImgAdapter adapter;
    private MProgressDialog mDialog;
    /**
     * Holds image file paths followed by the "添加" placeholder. The placeholder is dropped once
     * maxImg images are present.
     */
    private List<String> mImgs;
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * The upper bound used by isNeedShowAdd. It matches the limit of 5 passed to the picture
     * selector.
     */
    int maxImg = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_block;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        // If an extra is missing, its id stays null and is put into the request map as null.
        if (getIntent() != null) {
            banId = getIntent().getStringExtra("USER_ID");
            anchorId = getIntent().getStringExtra("ANCHOR_ID");
        }
    }

    @Override
    protected void init() {
        iv_finish = findViewById(R.id.iv_finish);
        tv_publishing = findViewById(R.id.tv_publishing);
        et_content_input = findViewById(R.id.et_content_input);
        tv_content_input_no = findViewById(R.id.tv_content_input_no);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        initAdapter();
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_publishing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInfo();
            }
        });

        et_content_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is only rewritten while the text is non-empty. For example, typing
                // "abc" shows "3/200".
                String words = et_content_input.getText().toString();
                if (!TextUtils.isEmpty(words)) {
                    int wordsnum = words.length();
                    tv_content_input_no.setText(wordsnum + "/" + 200);
                }
            }
        });
    }
    /**
     * Starts the grid with only the placeholder, in three columns. Nested scrolling is turned off
     * so the grid scrolls together with its parent layout.
     */
    private void initAdapter() {
        mImgs = new ArrayList<String>();
        mImgs.add("添加");
        adapter = new AnchorUploadImgAdapter(this, mImgs);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(BlockActivity.this, 3, 11, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        adapter.addOnItemListener(new AnchorUploadImgAdapter.OnItemListener() {
            @Override
            public void onAddClick(int pos) {
                goneEmoticonAndjp();
                getWeChatStyle();
                // Passes the current selection, a limit of 5 and request code 18. The chosen media
                // come back in onActivityResult.
                PictureSelectorUtil.selectImage1(BlockActivity.this, selectImgList, false, 5, img_choose_request);
            }

            @Override
            public void onImgClick(int pos) {

                goneEmoticonAndjp();
                // Previews selectImgList starting at the tapped position. This lines up because
                // images sit before the placeholder, in the same order in both lists.
                PictureSelector.create(BlockActivity.this)
                        .themeStyle(R.style.picture_white_style1)
                        .openExternalPreview(pos, selectImgList);
            }

            @Override
            public void onDelClick(int pos) {
                goneEmoticonAndjp();
                // Removes the item from both lists at the same index so they stay aligned.
                // isNeedShowAdd then restores the placeholder; for example, deleting one of five
                // images leaves four and adds "添加" back.
                selectImgList.remove(pos);
                mImgs.remove(pos);
                isNeedShowAdd();
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onlongPress(AnchorUploadImgAdapter.MyViewHolder holder) {
            }
        });
    }

    //关闭输入法表情
    private void goneEmoticonAndjp() {
        // Hides the soft keyboard using the window token of any attached view, here the close
        // button. This is done before the grid opens the selector or the preview.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(iv_finish.getWindowToken(), 0);
    }

    /**
     * A list with more than maxImg entries can only be five images plus the placeholder, so the
     * last entry, the placeholder, is removed. For example, six entries become five images.
     * Otherwise the placeholder is added back if it is absent.
     */
    void isNeedShowAdd() {
        if (mImgs.size() > maxImg) {
            mImgs.remove(mImgs.size() - 1);
        } else {
            if (!mImgs.contains("添加")) {
                mImgs.add("添加");
            }
        }
    }

    /**
     * 微信样式
     */
    public PictureParameterStyle getWeChatStyle() {
        // 相册主题
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(this, R.color.black);
        // 相册列表标题栏右侧上拉图标
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.ic_color_wechat_up;
        // 相册列表标题栏右侧下拉图标
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.ic_color_wechat_down;
        // 相册文件夹列表选中图标
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.num_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.ic_white_close;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 相册右侧按钮字体默认颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 相册右侧按钮字体选中颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 选择相册按钮背景样式
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // Sets the background of the album's confirm button when a selection can be completed. It
        // pairs with the uncompleted style set just above.
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 相册标题栏背景样式
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信的选择样式
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.ic_white_back;
        // 相册包裹列表背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey);
        // 选中相册图片数字背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 相册列表已完成按钮字体色值(按钮可点击时的色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册列表未完成按钮字体色值(按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_53575e);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_half_grey);
        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(this, R.color.black);
        //外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.ic_white_delete;
        //外部预览界面是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        //设置NavBar Color
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
        // The style is also kept in mPictureParameterStyle. The caller receives the same object.
        return mPictureParameterStyle;
    }
    /**
     * Inserts each path just before the last entry so the placeholder stays at the end. For
     * example, ["添加"] becomes ["a", "添加"]. After the fifth image, isNeedShowAdd removes the
     * placeholder.
     */
    public void addImgs(String url) {
        int last = mImgs.size() - 1;
        mImgs.add(last, url);
        adapter.notifyDataSetChanged();
        isNeedShowAdd();
    }

    /**
     * An empty reason only shows a toast. A size above 1 means at least one image is present,
     * either beside the placeholder or as five images without it.
     */
    public void sendInfo() {
        String content_input_text = et_content_input.getText().toString();
        if (TextUtils.isEmpty(content_input_text)) {
            Toast.makeText(BlockActivity.this, "请填写拉黑原因!", Toast.LENGTH_SHORT).show();
        } else {
            if (mImgs.size() > 1) {
                uploadMultiImg();
            } else {
                sendBlockPost(null);
            }

        }

    }
    /**
     * Builds the request from the logged-in user's id and token, read from SignOutUtil at send
     * time, plus the reason text and the two ids from the intent. res is the comma-joined image
     * path string, or null when there are no images.
     */
    public void sendBlockPost(String res){
        Map<String, Object> map = new HashMap<>();
        uid=SignOutUtil.getUserId();
        token = SignOutUtil.getToken();
        remark=et_content_input.getText().toString();
        resource=res;
        map.put("uid", uid);
        map.put("token", token);
        map.put("remark", remark);
        map.put("anchorId", anchorId);
        map.put("banId", banId);
        Log.e("resourceresource",""+resource);
        // When there are no images, the "resource" key is left out of the map entirely rather than
        // sent as null.
        if(resource!=null){
            map.put("resource", resource);
        }
        mMyAccountInfoImpl.sendBlock(map,new com.ixvodor.live.modle.OnSuccess(this, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                // mDialog exists only if an upload was started earlier, so this hides the upload
                // progress dialog once the post finishes.
                if (mDialog != null) {
                    mDialog.hideDialog();
                }
                Log.e("sendcircle","" + data);
                Block block = new Gson().fromJson(data, Block.class);
                // The status is compared as the string "200". Any other status shows the server's
                // msg if it has one, and otherwise a generic failure toast.
                if (block != null && "200".equals(block.getStatus())) {
                    Toast.makeText(BlockActivity.this,"提交成功!",Toast.LENGTH_SHORT).show();
                    // The page closes only on success. On failure the text and images stay in
                    // place so the user can submit again.
                    finish();
                } else {
                    if(block != null && !TextUtils.isEmpty(block.getMsg())){
                        Toast.makeText(BlockActivity.this, ""+block.getMsg(), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(BlockActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (mDialog != null) {
                    mDialog.hideDialog();
                }
                // Network failure always shows the generic failure toast, whatever errorMsg holds.
                Toast.makeText(BlockActivity.this,"提交失败!",Toast.LENGTH_SHORT).show();
                Log.e("sendcircle","sendCirclePosterror");
            }
        }));
    }

    /**
     * Turns every grid entry except the placeholder into a File, shows a progress dialog and
     * uploads all files in one call. A successful upload goes on to sendBlockPost.
     */
    private void uploadMultiImg() {
        List<File> files = new ArrayList<File>();
        if (mImgs.size() > 1) {
            // The placeholder is removed so every remaining entry is a file path. It is put back
            // afterwards, so the list the grid shows stays the same.
            boolean hasAdd = mImgs.contains("添加");
            if (hasAdd) {
                mImgs.remove("添加");
            }
            for (int i = 0; i < mImgs.size(); i++) {
                files.add(new File(mImgs.get(i)));
            }
            if (hasAdd) {
                mImgs.add("添加");
            }
        }
        // A single dialog is created lazily and then reused, so repeated submits only change its
        // message and show it again.
        if (mDialog == null) {
            mDialog = MProgressDialog.createDialog(BlockActivity.this);
            mDialog.setMessage("上传图片中");
            mDialog.showDialog();
        } else {
            mDialog.setMessage("上传图片中");
            mDialog.showDialog();
        }
        PersenterMedia persenterAdapter = new PersenterMedia();
        persenterAdapter.uploadMultiImg(files, new com.ixvodor.live.newtwork.OnSuccess(BlockActivity.this, new com.ixvodor.live.newtwork.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object t) {
                // The response data is expected to be a JSON array of objects that ImgBean can
                // map.
                BaseMapInfo2 result = (BaseMapInfo2) t;
                Log.e("uploadMultiImg", "" + result.getData().toString());
                String data1 = result.getData().toString();
                if (mDialog != null) {
                    mDialog.hideDialog();
                }
                String res = "";
                try {
                    Gson gson = new Gson();
                    String str = result.getData().toString();
                    data1 = str.replace("[", "");
                    // The paths are joined in array order with commas. For example, paths "p1" and
                    // "p2" give "p1,p2", which becomes the "resource" value.
                    List<ImgBean> maps = JSON.parseArray(result.getData().toString(), ImgBean.class);
                    for (int i = 0; i < maps.size(); i++) {
                        if (TextUtils.isEmpty(res)) {
                            res = maps.get(i).getPath();
                        } else {
                            res = res + "," + maps.get(i).getPath();
                        }
                    }
                    sendBlockPost(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // An upload failure only hides the dialog. No block request is sent and no message
                // is shown.
                if (mDialog != null) {
                    mDialog.hideDialog();
                }
            }
        }));
    }
    //选择图片或拍摄和录视频后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("1111111111", requestCode + "----" + resultCode + "====");
        // A cancelled selection does not reach this branch, so the current images are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择图片返回
                case img_choose_request:
                    // The grid is rebuilt from scratch, starting with only the placeholder. Each
                    // selected image is then inserted before it in selection order.
                    selectImgList.clear();
                    mImgs.clear();
                    mImgs.add("添加");
                    // The selector returns the whole selection, including items that were passed
                    // in as preselected. This result replaces selectImgList, which keeps it
                    // aligned with the rebuilt mImgs.
                    selectImgList = PictureSelector.obtainMultipleResult(data);
                    if (selectImgList != null) {
                        for (LocalMedia pic : selectImgList) {
                            // 被压缩后的图片路径
                            if (pic.isCompressed()) {
                                // A compressed copy's path is preferred when one exists, and the
                                // original path is used otherwise.
                                addImgs(pic.getCompressPath());
                            } else {
                                // 原图路径
                                addImgs(pic.getPath());
                            }
                        }
                    }
                    // Refreshes the grid once after the whole list is rebuilt.
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

}
