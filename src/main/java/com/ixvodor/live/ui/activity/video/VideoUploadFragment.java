/*
 * Lets the user pick one local video, shows a frame from it as a preview, choose a category and a
 * label from server lists, and enter a title. Upload then sends the video and the saved frame as
 * two parallel requests. When both succeed, countThread reaches zero and a contribution request
 * goes out with both returned addresses. file_url and image_url hold the local selection and drive
 * initData, while checkBtn and check gate the upload. One progress dialog is shared by both
 * uploads and the final request.
 */
package com.ixvodor.live.ui.activity.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.AnimatorTool;
import com.example.jasonutil.util.FileUtil;
import com.example.jasonutil.util.LogUtil;
import com.example.jasonutil.util.StringUtils;
import com.example.jasonutil.util.UtilTool;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.MProgressDialog;
import com.ixvodor.live.dialog.MenuListPopWindow;
import com.ixvodor.live.listener.UploadProgressListener;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterMedia;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.fragment.AbstractLazyFragment;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.PictureSelectorUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoUploadFragment extends AbstractLazyFragment {

  /**
   * Passed to the video picker and matched again in onActivityResult.
   */
  public static final int REQUEST_VIDEO_UPLOAD = 801;
  private View view;
  ImageView ivVideoBg;
  RelativeLayout rlSelect;
  TextView tvClass;
  EditText etTitle;
  RelativeLayout rlGetLabel;

  TextView tvlabel;
    Button upload_btn;
    ImageView videoBtn;
    ImageView deleteBtn;
    RelativeLayout videoLayout;
    /**
     * Category names from the server; a name's position in this list is what contribute sends as
     * the category.
     */
    private List<String> mStringList = new ArrayList<>();
    /**
     * Raw label entries, each read through its "label" and "id" keys.
     */
    private List<Map> mLabelList = new ArrayList<>();
    /**
     * Label names rebuilt from mLabelList on each popup, index-aligned with it.
     */
    private List<String> mLabelnameList = new ArrayList<>();
    /**
     * The chosen label id is inserted at the front; only element 0 is ever read.
     */
    private List<String> mLabelidList = new ArrayList<>();

    private List<LocalMedia> selectList = new ArrayList<>();
    private String title;
    /**
     * Server result of the video upload; image_address is the server result of the frame upload.
     */
    private String video_url;
    private String image_url;
    /**
     * Local path of the picked video; image_url is the local path of the frame saved from it.
     */
    private String file_url;
    private String image_address;
    private MProgressDialog mDialog;
    private Context mContext;

    /**
     * Number of uploads still outstanding; each success decrements it.
     */
    private int countThread = 2;

    public VideoUploadFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = View.inflate(getActivity(), R.layout.fragment_video_upload, null);
        ButterKnife.inject(this, view);
        // mContext is set before the requests because every OnSuccess wrapper is built with it.
        mContext = getActivity();
        // Categories and labels are fetched at creation so the popups usually have data by the
        // first tap.
        initHttp();
        getLabel();
        return view;
    }

    @Override
    protected void lazyLoad() {
        initData();
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed title stays null until the first edit, so the upload button starts
                // disabled.
                title = etTitle.getText().toString().trim();
                checkBtn();
            }
        });
    }

    private void initData() {
        // With a video, the preview shows its extracted frame; getImagePathBitmap also sets
        // image_url. Without one, the preview is cleared and the delete button hidden.
        if (!StringUtils.isEmpty(file_url)) {
            ivVideoBg.setImageBitmap(getImagePathBitmap());
            videoBtn.setImageResource(R.mipmap.play_icon);
            videoLayout.setBackgroundColor(Color.parseColor("#000000"));
            deleteBtn.setVisibility(View.VISIBLE);
        } else {
            ivVideoBg.setImageBitmap(null);
            videoBtn.setImageResource(R.mipmap.xzsc_scsp_icon);
            videoLayout.setBackgroundColor(Color.parseColor("#FAFAFA"));
            deleteBtn.setVisibility(View.GONE);
        }
        // Runs after the branch because image_url may just have changed.
        checkBtn();
    }

    /**
     * 类别分类
     */
    private void initHttp() {
        // A success replaces the category list; a failure leaves it unchanged, and showSelect
        // retries when it is empty.
        new PersenterMedia().getCategories(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object object) {
                mStringList.clear();
                BaseMapInfo2 baseInfo = (BaseMapInfo2) object;
                mStringList.addAll((List<String>) baseInfo.getData());
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    /**
     * 上传视频
     *
     * @param file
     */
    private void uploadVideo(File file) {
        // The dialog created here is hidden later by uploadImage, uploadVideo or contribute on
        // failure, or by contribute on success.
        mDialog = MProgressDialog.createDialog(mContext);
        mDialog.setMessage("正在上传...1%");
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.showDialog();
        new PersenterMedia().uploadVideo(file, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object object) {
                BaseMapInfo2 info = (BaseMapInfo2) object;
                video_url = info.getData().toString();
                // Whichever of the two uploads finishes second brings the count to zero and
                // triggers contribute.
                countThread--;
                allReady();
            }

            @Override
            public void onFault(String errorMsg) {
                // The count is not restored here; the next upload press resets it to 2.
                if (mDialog != null)
                    mDialog.hideDialog();
            }
        }), new UploadProgressListener() {
            @Override
            public void onUploadProgress(final long currentBytesCount, final long totalBytesCount) {
                //数据在子线程，要传回主线程
                LogUtil.log("当前：" + currentBytesCount + "   总长度：" + totalBytesCount);
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null && mDialog.isShowing()) {
                            // Truncating percentage: 52,428,800 of 104,857,600 bytes gives "50%".
                            String s = (int) (currentBytesCount * 100.0 / totalBytesCount) + "%";
                            // A full transfer still shows 99%, since the dialog stays open until
                            // the contribution request finishes.
                            if (TextUtils.equals(s, "100%")) {
                                mDialog.setMessage("正在上传...99%");
                            } else {
                                mDialog.setMessage("正在上传..." + s);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage(String iamge_url) {
        // Sends the saved frame from image_url with no dialog of its own, relying on the one
        // uploadVideo opened.
        new PersenterMedia().upLoadVideoImage(new File(iamge_url), new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object object) {
                BaseMapInfo2 info = (BaseMapInfo2) object;
                image_address = info.getData().toString();
                countThread--;
                allReady();
            }

            @Override
            public void onFault(String errorMsg) {
                if (mDialog != null)
                    mDialog.hideDialog();
            }
        }));
    }

    /**
     * 判断同时上传视频和图片是否都完成操作
     */
    private void allReady() {
        // Resets the counter before contributing so a later submission starts from two again.
        if (countThread == 0) {
            countThread = 2;
            contribute(video_url, image_address);
        }
    }

    /**
     * 投稿接口
     *
     * @param video_url
     * @param image_address
     */
    private void contribute(String video_url, String image_address) {
        // The category is the displayed name's index in mStringList, so for ["A","B","C"] with "B"
        // shown it sends 1. The label id is parsed from the first mLabelidList entry.
        new PersenterMedia().contributeApi(mStringList.indexOf(tvClass.getText().toString()), etTitle.getText().toString(),
                video_url, Integer.parseInt(mLabelidList.get(0)), image_address, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.show(mContext, "投稿成功，请等待审核");
                //视频标题与类别还有标签重置
                etTitle.setText("");
                tvlabel.setText("");
                tvClass.setText("");
                clearData();
                if (mDialog != null)
                    mDialog.hideDialog();
            }

            @Override
            public void onFault(String errorMsg) {
                if (mDialog != null)
                    mDialog.hideDialog();
                // Only an error message equal to this exact text opens the login screen.
                if ("登录失效，请重新登录".equals(errorMsg))
                    IntentStart.star(mContext, LoginActivity.class);
            }
        }));
    }

    private void checkBtn() {
        String label = tvClass.getText().toString();
        String getlabel = tvlabel.getText().toString();
        // Enabled only when all five values are non-empty: video path, frame path, title, category
        // text and label text.
        if (TextUtils.isEmpty(file_url) || TextUtils.isEmpty(image_url) || TextUtils.isEmpty(title) || TextUtils.isEmpty(label) || TextUtils.isEmpty(getlabel)) {
            upload_btn.setEnabled(false);
        } else {
            upload_btn.setEnabled(true);
        }
    }

    /**
     * Stricter than checkBtn: the category must be one of the fetched names and the label one of
     * the listed names. The first failure animates that view, shows a toast and returns false.
     */
    private boolean check() {
        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            AnimatorTool.getInstance().editTextAnimator(etTitle);
            ToastUtils.show(mContext, getString(R.string.title_cannot_empty));
            return false;
        }
        if (mStringList.size() > 0 && mStringList.contains(tvClass.getText().toString())) {
            if (mLabelnameList.size() > 0 && mLabelnameList.contains(tvlabel.getText().toString()))
                return true;
            else {
                AnimatorTool.getInstance().editTextAnimator(tvlabel);
                ToastUtils.show(mContext, getString(R.string.select_label));
                return false;
            }
        } else {
            AnimatorTool.getInstance().editTextAnimator(tvClass);
            ToastUtils.show(mContext, getString(R.string.select_class));
            return false;
        }

    }

    /**
     * 保存视频截图Bitmap
     */
    private Bitmap getImagePathBitmap() {
        // Every call writes a new png under a fresh name and points image_url at it, so each
        // refresh with a video saves another frame file.
        Bitmap bitmap = FileUtil.getVideoFirst(file_url);
        String path = FileUtil.getImageDirString(mContext) + FileUtil.createFileName(".png");
        image_url = path;
        FileUtil.saveBitmapFile(bitmap, path);
        return bitmap;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_bg:
                // With no video selected, this opens the picker for a single item; otherwise it
                // plays the selected video.
                if (StringUtils.isEmpty(file_url))
                    PictureSelectorUtil.selectVideoFragment(this, selectList, 1, REQUEST_VIDEO_UPLOAD);
                else
                    PictureSelector.create(VideoUploadFragment.this).externalPictureVideo(file_url);
                break;
            case R.id.rl_select:
                // The keyboard is closed first so it does not cover the popup.
                UtilTool.closeKeybord((Activity) mContext);
                showSelect();
                break;
            case R.id.rl_getlabel:
                UtilTool.closeKeybord((Activity) mContext);
                showLabelSelect();
                break;
            case R.id.deleteBtn:
                clearData();
                break;
            case R.id.upload_btn:
                if (check()) {
                    //上传视频
                    if (FileUtil.getFolderSize(new File(file_url)) > 100 << 20) {
                        ToastUtils.show(mContext, "视频太大，请上传小于100M的视频");
                        return;
                    }
                    // Reset so a count left by an earlier failed attempt cannot trigger contribute
                    // early.
                    countThread = 2;
                    uploadVideo(new File(file_url));
                    //上传图片
                    uploadImage(image_url);
                }
                break;
        }
    }

    /**
     * Empties the selection and both local paths, then refreshes the view to its empty state,
     * which disables upload.
     */
    public void clearData() {
        selectList.clear();
        file_url = "";
        image_url = "";
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_VIDEO_UPLOAD:
                // 视频选择结果回调
                selectList.clear();
                // The list is replaced by the picker result, and only its first item is used.
                selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    file_url = selectList.get(0).getPath();
                    initData();
                }
                break;
        }
    }

    private void showSelect() {
        // With no categories yet, this refetches and returns without a popup, so the user must tap
        // again.
        if (mStringList.size() <= 0) {
            initHttp();
            return;
        }
        MenuListPopWindow popWindow = new MenuListPopWindow(mContext, mStringList, rlSelect);
        popWindow.setBackground(R.color.white_bg);
        popWindow.setListOnClick(new MenuListPopWindow.ListOnClick() {
            @Override
            public void onclickitem(int position) {
                tvClass.setText(mStringList.get(position));
                tvClass.setTextColor(Color.BLACK);
                checkBtn();
            }
        });
    }

    private void showLabelSelect() {
        if (mLabelList.size() <= 0) {
            getLabel();
            return;
        }
        mLabelnameList.clear();
        // Positions stay aligned, so a popup position indexes the matching mLabelList entry for
        // its id.
        for (int i = 0; i < mLabelList.size(); i++) {
            mLabelnameList.add(i, mLabelList.get(i).get("label").toString());
        }
        MenuListPopWindow popWindow = new MenuListPopWindow(mContext, mLabelnameList, rlGetLabel);
        popWindow.setBackground(R.color.white_bg);
        popWindow.setListOnClick(new MenuListPopWindow.ListOnClick() {
            @Override
            public void onclickitem(int position) {
                tvlabel.setText(mLabelnameList.get(position));
                tvlabel.setTextColor(Color.BLACK);
                String label_id = mLabelList.get(position).get("id").toString();
                // Each pick adds a new id at the front, so element 0 always holds the latest
                // choice.
                mLabelidList.add(0, label_id);
                Log.e("sds", "label-" + mLabelidList.get(0));
                checkBtn();
            }
        });
    }

    /**
     * 获取标签
     */
    private void getLabel() {
        // A success replaces the label list; a failure leaves it, and showLabelSelect retries when
        // it is empty.
        new PersenterMedia().getLabel(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object object) {
                mLabelList.clear();
                BaseMapInfo2 baseInfo = (BaseMapInfo2) object;
                mLabelList.addAll((List<Map>) baseInfo.getData());
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }


}
