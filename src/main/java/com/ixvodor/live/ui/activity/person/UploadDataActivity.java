/*
 * Collects an application to become an anchor: front and back ID-card photos, an optional video at
 * least three minutes long, and up to six gallery images, then sends them to the server. Each
 * ID-card photo is uploaded as soon as it is picked, and its returned path is kept in frontViewURL
 * or reverseURL; setBtnSubmit enables submit only when both are set. On submit, once storage
 * permission is granted, the video is compressed and uploaded and the gallery images are uploaded
 * as well. countThread counts the uploads still pending, and allReady calls registerAnchor when it
 * reaches zero. mImgs mirrors selectImgList for the grid adapter, with a trailing "添加" entry that
 * stands for the add cell.
 */
package com.ixvodor.live.ui.activity.person;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.jasonutil.permission.AuthorizationCheck;
import com.example.jasonutil.permission.PermissionCallback;
import com.example.jasonutil.permission.Rigger;
import com.example.jasonutil.util.FileUtil;
import com.example.jasonutil.util.LogUtil;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.dialog.MProgressDialog;
import com.ixvodor.live.listener.UploadProgressListener;
import com.ixvodor.live.modle.AnchorInfoBean;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.ImgBean;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterMedia;
import com.ixvodor.live.presenter.PersenterPersonal;
import com.ixvodor.live.ui.activity.MainActivity;
import com.ixvodor.live.ui.activity.person.itemhelper.DefaultItemTouchHelpCallback;
import com.ixvodor.live.ui.activity.person.itemhelper.DefaultItemTouchHelper;
import com.ixvodor.live.ui.activity.person.itemhelper.SpaceItemDecoration;
import com.ixvodor.live.ui.activity.video.CompressVideoUtils;
import com.ixvodor.live.ui.adapter.AnchorUploadImgAdapter;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.PathConfig;
import com.ixvodor.live.utils.PictureSelectorUtil;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDataActivity extends BaseActivity implements TextWatcher {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_data;
    }

    /**
     * Progress dialog shared by every upload step; created on first need and reused, except that
     * uploadVideo always replaces it with a new one.
     */
    private MProgressDialog mDialog;

    LinearLayout ll_id_card_1;

    ImageView iv_id_card_1;

    ImageView iv_id_card_2;

    TextView tv_id_card_1;

    LinearLayout ll_id_card_2;

    ImageView iv_id_card_3;

    ImageView iv_id_card_4;

    TextView tv_id_card_2;

    RelativeLayout LlAnchorVideo;

    ImageView ivImg;

    ImageView IvAnchorVideo;

    ImageView IvAnchorVideoPlay;

    ImageView IvClose;

    EditText EtAnchorVideo;

    RecyclerView mRecyclerView;

    Button btnSubmit;

    private Context mContext;
    /**
     * Server paths of the uploaded front and back ID images; null means that side has not been
     * uploaded yet, and tapping an uploaded card sets it back to null.
     */
    private String frontViewURL = null;
    private String reverseURL = null;
    /**
     * Raw picker results for the front and back ID images; each is replaced wholesale by the next
     * result for its request code.
     */
    private List<LocalMedia> selectImgListFrontView = new ArrayList<>();
    private List<LocalMedia> selectImgListreverse = new ArrayList<>();
    /**
     * Chosen video; only element 0 is ever read, for preview, playback and compression.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Gallery picks, kept index-aligned with the path entries of mImgs so previews, deletes,
     * swipes and drags act on the same item in both lists.
     */
    private List<LocalMedia> selectImgList = new ArrayList<>();
    /**
     * True once a long-enough video has been picked and previewed; it switches a tap on
     * ll_anchor_video between playing the video and opening the picker.
     */
    private boolean videoIsupload = false;
    /**
     * Uploads still pending before registration. With both video and images it is set to 2; the
     * image success takes it to 1 and the video success to 0, and at 0 allReady registers.
     */
    private int countThread = 2;//线程计数器
    private String video_url = "";//视频上传成功后的地址
    /**
     * Server results for the gallery images, replaced on each batch upload; registerAnchor reads
     * up to the first six.
     */
    private List<ImgBean> imgBean = new ArrayList<>();
    private List<String> mImgs;
    private AnchorUploadImgAdapter adapter;
    private DefaultItemTouchHelper helper;
    /**
     * Request codes that onActivityResult uses to tell picker results apart; the video picker uses
     * 188.
     */
    public static final int img_choose_request = 1;
    public static final int img_choose_request_frontView = 2;
    public static final int img_choose_request_reverse = 3;
    /**
     * Drag and swipe callbacks for the image grid; each change is made to mImgs and selectImgList
     * together so their indices stay paired.
     */
    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
        @Override
        public void onSwiped(int adapterPosition) {
            // mImgs is null until initAdapter runs, so gestures before that are ignored.
            if (mImgs == null) {
                return;
            }
            selectImgList.remove(adapterPosition);
            mImgs.remove(adapterPosition);
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            if (mImgs == null) {
                return false;
            }
            // 更换数据源中的数据Item的位置
            if (!mImgs.get(targetPosition).equals("添加")) {
                // Dropping onto the "添加" entry is refused, so it stays last. Adjacent swaps shift
                // the items in between by one: moving 0 to 2 in [a,b,c] gives [b,a,c] and then
                // [b,c,a].
                if (srcPosition < targetPosition) {
                    for (int i = srcPosition; i < targetPosition; i++) {
                        Collections.swap(mImgs, i, i + 1);
                        Collections.swap(selectImgList, i, i + 1);
                    }
                } else {
                    for (int i = srcPosition; i > targetPosition; i--) {
                        Collections.swap(mImgs, i, i - 1);
                        Collections.swap(selectImgList, i, i - 1);
                    }
                }
                //更新UI中的Item的位置，主要是给用户看到交互效果
                adapter.notifyItemMoved(srcPosition, targetPosition);
            }
            return true;
        }

        @Override
        public void complete() {
            // Rebinds every cell after a drag so positions match the reordered lists once the move
            // animations end.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void init() {
        setTitle(getString(R.string.become_anchor));
        mContext = this;
        initAdapter();
        // The TextWatcher callbacks below are empty, so this listener does nothing on edits.
        EtAnchorVideo.addTextChangedListener(this);
    }

    private void initAdapter() {
        // The grid starts with only the add entry; addImgs and isNeedShowAdd rely on that entry
        // being last.
        mImgs = new ArrayList<>();
        mImgs.add("添加");
        adapter = new AnchorUploadImgAdapter(this, mImgs);
        helper = new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        helper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(this, 2, 11, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Adapter callbacks pass grid positions, which are also indices into selectImgList because
        // the add entry can only sit after the last image.
        adapter.addOnItemListener(new AnchorUploadImgAdapter.OnItemListener() {
            @Override
            public void onAddClick(int position) {
                // The current selection and a limit of 6 go to the picker; its result comes back
                // under img_choose_request and replaces the whole gallery selection.
                PictureSelectorUtil.selectImage(UploadDataActivity.this, selectImgList, false, 6, img_choose_request);
            }

            @Override
            public void onImgClick(int position) {
                PictureSelector.create(UploadDataActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectImgList);
            }

            @Override
            public void onDelClick(int position) {
                // Removes the same index from both lists, then isNeedShowAdd restores the add
                // entry if it had been dropped at the limit.
                selectImgList.remove(position);
                mImgs.remove(position);
                isNeedShowAdd();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onlongPress(AnchorUploadImgAdapter.MyViewHolder holder) {
                // A long press hands the holder to the touch helper, which starts a drag and later
                // calls onMove.
                helper.startDrag(holder);
            }
        });
    }

    public void onViewClicked(View view) {
        // Image shown in the second card slot after a side is cleared; an uploaded side shows
        // bg_id_card_4 there instead.
        Integer placeholder=R.mipmap.bg_id_card_3;
        switch (view.getId()) {
            // The three ids for the front side share one rule: with no uploaded path they open a
            // single-image picker, otherwise they clear the upload, restore the placeholders and
            // disable submit.
            case R.id.iv_id_card_1:
            case R.id.iv_id_card_2:
            case R.id.tv_id_card_1:
                if (TextUtils.isEmpty(frontViewURL)){
                    PictureSelectorUtil.selectImage(this, null, false, 1, img_choose_request_frontView);
                }else {
                    frontViewURL=null;
                    tv_id_card_1.setText("上传身份证姓名面照片");
                    GlideUtil.setRoundedCornersImg(mContext, null, iv_id_card_1, R.mipmap.bg_id_card_1);
                    Glide.with(this).load(placeholder).into(iv_id_card_2);
                    setBtnSubmit();
                }

                break;
            case R.id.iv_id_card_3:
            case R.id.iv_id_card_4:
            case R.id.tv_id_card_2:
                // Same toggle for the back side, with request code img_choose_request_reverse and
                // its own placeholders.
                if (TextUtils.isEmpty(reverseURL)){
                    PictureSelectorUtil.selectImage(this, null, false, 1, img_choose_request_reverse);
                }else {
                    reverseURL=null;
                    tv_id_card_2.setText("上传身份证国徽面照片");
                    GlideUtil.setRoundedCornersImg(mContext, null, iv_id_card_3, R.mipmap.bg_id_card_2);
                    Glide.with(this).load(placeholder).into(iv_id_card_4);
                    setBtnSubmit();
                }
                break;
            // Discards the chosen video and restores the empty video slot, so the next tap on
            // ll_anchor_video opens the picker again.
            case R.id.iv_close:
                selectList.clear();
                videoIsupload = false;
                ivImg.setVisibility(View.GONE);
                IvClose.setVisibility(View.GONE);
                IvAnchorVideo.setVisibility(View.VISIBLE);
                IvAnchorVideoPlay.setVisibility(View.GONE);
                break;
            case R.id.ll_anchor_video:
                // With a video chosen the tap plays its path; otherwise it opens the video picker,
                // whose result arrives under request code 188.
                if (videoIsupload) {
                    PictureSelector.create(UploadDataActivity.this).externalPictureVideo(selectList.get(0).getPath());

                } else {
                    PictureSelectorUtil.selectVideoAnchor(this, selectList, 1, 188);
                }

                break;
            case R.id.tv_submit:
                try {
                    // Shows the shared dialog, creating it only if none exists yet, before asking
                    // for permission.
                    if (mDialog == null) {
                        mDialog = MProgressDialog.createDialog(this);
                        mDialog.setMessage("");
                        mDialog.showDialog();
                    } else {
                        mDialog.setMessage("");
                        mDialog.showDialog();
                    }
                    // Compression writes into an external file path, so the whole submit flow runs
                    // only after write-storage permission is granted.
                    Rigger.on(this).isShowDialog(true).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .start(new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // With a video chosen, compression runs first; its callback
                                    // starts the uploads and sets countThread to match them.
                                    if (selectList.size() > 0) {
                                        String path = PathConfig.getFilePath(UploadDataActivity.this, "wzzb");
                                        CompressVideoUtils.getCompressVideoTask(UploadDataActivity.this, 30, CompressVideoUtils.getEncodingBitrateLevel(3), new CompressVideoUtils.OnCompressListener() {
                                            @Override
                                            public void onFinishCompress(String outPath, boolean isSupported) {
                                                // A size above 1 means at least one real image
                                                // besides the add entry: images plus video give two
                                                // pending uploads, video alone gives one.
                                                if (mImgs.size() > 1) {
                                                    countThread = 2;
                                                    uploadMultiImg();
                                                }else {
                                                    countThread=1;
                                                }
                                                // Kept so registerAnchor's success handler can
                                                // delete the compressed file.
                                                compressionPath = outPath;
                                                uploadVideo(new File(outPath));
                                            }
                                        }).execute(selectList.get(0).getPath(), path);
                                    } else {
                                        // Without a video only the images can be pending; with no
                                        // images either, registration goes straight ahead with an
                                        // empty video_url.
                                        if (mImgs.size() > 1) {
                                            countThread = 1;
                                            uploadMultiImg();
                                        } else {
                                            registerAnchor();
                                        }

                                    }

                                }

                                @Override
                                public void onDenied(HashMap<String, Boolean> Permissions) {
                                    // On denial the dialog is hidden and a storage permission
                                    // prompt is shown instead.
                                    if (mDialog != null) mDialog.hideDialog();
                                    AuthorizationCheck.authorizationPrompt(UploadDataActivity.this, AuthorizationCheck.WRITE_EXTERNAL_STORAGE, true, true);
                                }
                            });
                } catch (Exception e) {
                    // Any exception thrown while setting up submit hides the dialog so the screen
                    // is not left blocked.
                    if (mDialog != null) mDialog.hideDialog();
                    e.printStackTrace();
                }
                break;
        }
    }

    public String compressionPath;

    //客户端添加图片
    public void addImgs(final String path) {

        // Inserts before the last entry, which must be the add entry. For example, [a, 添加] has
        // size 2, so b goes in at 1 and gives [a, b, 添加].
        int imgSize = mImgs.size(); //当前照片张数
        mImgs.add(imgSize - 1, path); //"添加"按钮的位置
        adapter.notifyDataSetChanged();
        isNeedShowAdd();
    }

    /**
     * Above maxImg entries, meaning six paths plus the add entry, the last entry is dropped;
     * otherwise the add entry is restored if missing. Deleting one of six images gives 5 entries
     * with no add entry, so it is appended again.
     */
    void isNeedShowAdd() {
        if (mImgs.size() > maxImg) { //到达6张隐藏添加按钮
            mImgs.remove(mImgs.size() - 1);
        } else {
            if (!mImgs.contains("添加"))
                mImgs.add("添加");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and earlier selections stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case img_choose_request: // 图片
                    // Rebuilds mImgs from scratch as just the add entry, so addImgs can insert
                    // each new path before it.
                    selectImgList.clear();
                    mImgs.clear();
                    mImgs.add("添加");
                    // 图片选择结果回调
                    selectImgList = PictureSelector.obtainMultipleResult(data);
                    if (selectImgList != null) {
                        for (LocalMedia media : selectImgList) {

                            String path = "";

                            // The compressed copy is preferred when the picker made one; otherwise
                            // the original path is used.
                            if (media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getPath();
                            }
                            addImgs(path);

                        }
                    }

                    break;

                case img_choose_request_frontView: // 图片
                    selectImgListFrontView.clear();
                    selectImgListFrontView = PictureSelector.obtainMultipleResult(data);
                    if (selectImgListFrontView != null) {
                        for (LocalMedia media : selectImgListFrontView) {
                            String path = "";
                            if (media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getPath();
                            }
                            // An empty path abandons this result without uploading, so that side's
                            // state is left unchanged.
                            if (TextUtils.isEmpty(path)) return;
                            Log.e("2223", "path-" + path);
                            uploadIDcardImg(path, 1);
                        }
                    }
                    break;
                case img_choose_request_reverse: // 图片
                    selectImgListreverse.clear();
                    selectImgListreverse = PictureSelector.obtainMultipleResult(data);
                    if (selectImgListreverse != null) {
                        for (LocalMedia media : selectImgListreverse) {
                            String path = "";
                            if (media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getPath();
                            }
                            if (TextUtils.isEmpty(path)) return;
                            Log.e("2223", "path-" + path);
                            uploadIDcardImg(path, 2);
                        }
                    }
                    break;
                case 188:
                    // Video result: only the first item is checked and kept.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        File file = new File(media.getPath());
                        // When the reported path is not an existing file, it is treated as a Uri
                        // string and resolved to a file path through the content resolver.
                        if (!file.exists()) {
                            media.setPath(getRealFilePath(this, Uri.parse(selectList.get(0).getPath())));
                        }
                        // Videos shorter than 180000 ms (three minutes) are rejected and the
                        // selection cleared, so the slot stays empty.
                        if (media.getDuration() < 3 * 60 * 1000) {
                            selectList.clear();
                            ToastUtils.show(this, "视频长度小于3分钟");
                            return;
                        }
                        EtAnchorVideo.setVisibility(View.VISIBLE);
                        goDetails();
                    }

                    break;
            }

        }
    }

    /**
     * Resolves a Uri to a file path: null for a null Uri, the path part when the scheme is missing
     * or file, and the DATA column of the first row for content. Any other scheme, or a missing
     * row or column, gives null; the cursor is closed whenever it was opened.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * File path of the PNG holding the video's first frame, written by getImagePathBitmap.
     */
    private String image_url;

    //视频上传详情
    private void goDetails() {
        // Switches the video slot to its filled state: thumbnail and close button shown, pick icon
        // hidden, play icon shown.
        videoIsupload = true;
        ivImg.setVisibility(View.VISIBLE);
        IvClose.setVisibility(View.VISIBLE);
        IvAnchorVideo.setVisibility(View.GONE);
        IvAnchorVideoPlay.setVisibility(View.VISIBLE);
        Bitmap firstBitmap = getImagePathBitmap();
        GlideUtil.setRoundedCornersImg(mContext, firstBitmap, ivImg, R.mipmap.album);
    }

    /**
     * Needs selectList to be non-empty; it takes the first frame of element 0, saves it as a PNG
     * with a generated name under the app image directory, and returns the bitmap for the
     * thumbnail.
     */
    private Bitmap getImagePathBitmap() {
        Bitmap bitmap = FileUtil.getVideoFirst(selectList.get(0).getPath());
        image_url = FileUtil.getImageDirString(this) + FileUtil.createFileName(".png");
        FileUtil.saveBitmapFile(bitmap, image_url);
        return bitmap;
    }

    private void uploadVideo(File file) {
        // Replaces any open dialog with a new one so the progress text starts at 1%.
        if (mDialog != null) mDialog.hideDialog();
        mDialog = MProgressDialog.createDialog(this);
        mDialog.setMessage("正在上传...1%");
        mDialog.showDialog();
        new PersenterMedia().uploadVideo(file, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                BaseMapInfo2 baseMapInfo2 = (BaseMapInfo2) result;
                video_url = baseMapInfo2.getData().toString();
                // The video counts as one finished upload; registration happens only once the
                // image batch, if any, has also succeeded.
                countThread--;
                allReady();
            }

            @Override
            public void onFault(String errorMsg) {
                mDialog.hideDialog();
            }
        }), new UploadProgressListener() {
            @Override
            public void onUploadProgress(final long currentBytesCount, final long totalBytesCount) {
                LogUtil.log("当前：" + currentBytesCount + "   总长度：" + totalBytesCount);
                // Progress text changes are posted to the UI thread before the dialog is touched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null && mDialog.isShowing()) {
                            // The percentage is computed in double and truncated, so 512 of 1024
                            // bytes shows "50%"; a full count is shown as 99% while the upload
                            // request is still pending.
                            String msg = (int) (currentBytesCount * 100.0 / totalBytesCount) + "%";
                            if (TextUtils.equals(msg, "100%")) {
                                mDialog.setMessage("正在上传...99%");
                            } else {
                                mDialog.setMessage("正在上传..." + msg);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     *
     * @param path  图片路径
     * @param mark  1 正面  2 反面
     */
    private void uploadIDcardImg(final String path, final int mark) {
        // Sends one ID image through the same multi-file upload call used for the gallery, as a
        // one-element list.
        List<File> files = new ArrayList();
        File file = new File(path);
        files.add(file);

        // An existing dialog is reused as it is; a new one is created and shown only when none
        // exists.
        if (mDialog == null) {
            mDialog = MProgressDialog.createDialog(this);
            mDialog.setMessage("");
            mDialog.showDialog();
        }
        new PersenterMedia().uploadMultiImg(files, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                BaseMapInfo2 baseMapInfo2 = (BaseMapInfo2) result;
                    mDialog.hideDialog();
                // The preview and "重新上传" label change before the reply is parsed, so if parsing
                // fails the picture still shows but the path stays null and submit stays disabled.
                if (mark == 1) {
                    GlideUtil.setRoundedCornersImg(mContext, path, iv_id_card_1, R.mipmap.bg_id_card_1);
                    Glide.with(UploadDataActivity.this).load(R.mipmap.bg_id_card_4).into(iv_id_card_2);
                    tv_id_card_1.setText("重新上传");
                    try {
                        Gson gson = new Gson();
                        // The reply data is a one-element JSON array; stripping the brackets
                        // leaves a single object that Gson can read as one ImgBean, so
                        // [{"path":"p"}] becomes {"path":"p"}.
                        String s= baseMapInfo2.getData().toString().replace("[", "").replace("]", "");
                        Log.e("uploadIDcardImg",s);
                        ImgBean bean = gson.fromJson(s, ImgBean.class);
                        if (bean != null) {
                            if (bean.getPath() != null) {
                                frontViewURL = bean.getPath();
                                Log.e("uploadIDcardImg22",frontViewURL);
                                setBtnSubmit();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mark == 2) {
                    GlideUtil.setRoundedCornersImg(mContext, path, iv_id_card_3, R.mipmap.bg_id_card_2);
                    Glide.with(UploadDataActivity.this).load(R.mipmap.bg_id_card_4).into(iv_id_card_4);
                    tv_id_card_2.setText("重新上传");
                    try {
                        Gson gson = new Gson();
                        String s=  baseMapInfo2.getData().toString().replace("[", "").replace("]", "");
                        ImgBean bean = gson.fromJson(s, ImgBean.class);
                        if (bean != null) {
                            if (bean.getPath() != null) {
                                reverseURL = bean.getPath();
                                Log.e("uploadIDcardImg22",reverseURL);

                                setBtnSubmit();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                mDialog.hideDialog();
            }
        }));
    }

    /**
     * Submit is allowed only when both ID sides have server paths; every change to either path
     * calls this.
     */
    private void setBtnSubmit() {
        if (TextUtils.isEmpty(frontViewURL) || TextUtils.isEmpty(reverseURL)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }


    }

    /**
     * Gallery limit; the add entry is shown only while fewer than this many images are chosen.
     */
    int maxImg = 6;

    /**
     * Files are sent in the current grid order, including any drag reordering.
     */
    private void uploadMultiImg() {
        List<File> files = new ArrayList();
        // Removes "添加" from mImgs itself so that only file paths become Files. The placeholder is
        // put back afterwards when below the limit.
        if (mImgs.size() > 1) {
            if (mImgs.contains("添加"))
                mImgs.remove("添加");

            for (int i = 0; i < mImgs.size(); i++) { //照片
                File file = new File(mImgs.get(i));
                files.add(file);
            }
            if (mImgs.size() < maxImg) mImgs.add("添加");
        }

        if (mDialog == null) {
            mDialog = MProgressDialog.createDialog(this);
            mDialog.setMessage("");
            mDialog.showDialog();
        }
        new PersenterMedia().uploadMultiImg(files, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                // The reply array is parsed with fastjson and replaces any earlier results, so a
                // repeated submit does not add duplicates.
                BaseMapInfo2 baseMapInfo2 = (BaseMapInfo2) result;
                imgBean.clear();
                imgBean.addAll(JSON.parseArray(baseMapInfo2.getData().toString(), ImgBean.class));
                countThread--;
                allReady();

            }

            @Override
            public void onFault(String errorMsg) {
                mDialog.hideDialog();
            }
        }));
    }

    /**
     * Registers only after the last pending upload reports success; if an upload fails, the count
     * stays above zero and nothing is registered.
     */
    private void allReady() {
        if (countThread == 0) {
            registerAnchor();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds the application form from the stored ID paths, video URL and image results, plus the
     * session token and user id from SignOutUtil.
     */
    public void registerAnchor() {
        Map<String, String> map = new HashMap();
        map.put("identityCardReverse", "" + reverseURL);
        map.put("identityCardFrontView", "" + frontViewURL);
        map.put("type", "4");//选择审核的类型
        map.put("token", SignOutUtil.getToken());
        map.put("uid", SignOutUtil.getUserId());
        map.put("video", video_url);
        // Keys img0 to img5 are always sent, blank past the uploaded count: two images fill img0
        // and img1 and leave img2 to img5 empty.
        for (int i = 0; i < 6; i++) {
            map.put("img" + i, i < imgBean.size() ? imgBean.get(i).getPath() : "");
        }
        // 日志中不输出token
        Map<String, String> logMap = new HashMap<>(map);
        // The copy without the token is what gets logged; the real map still carries it to the
        // request.
        logMap.remove("token");
        Log.e("parameter", "" + logMap);
        PersenterPersonal.getInstance().registerAnchor(map, new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                // The compressed video is deleted only after the server accepts the form; no
                // compressed file exists when no video was chosen.
                if (!TextUtils.isEmpty(compressionPath)) {
                    FileUtil.deleteFile(compressionPath);
                }
                ToastUtils.show(UploadDataActivity.this, "提交成功，请等待客服审核");
                if (mDialog != null) {
                    mDialog.hideDialog();
                }
                IntentStart.star(UploadDataActivity.this, MainActivity.class);
            }

            @Override
            public void onFault(String errorMsg) {
                if (mDialog != null) {
                    mDialog.hideDialog();
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        getAnchorInfo();


    }

    /**
     * Requests the anchor info and, on success, converts the non-null data into an AnchorInfoBean
     * with Gson.
     */
    public void getAnchorInfo() {
        PersenterPersonal.getInstance().getAnchorInfo(new OnSuccess(UploadDataActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    BaseMapInfo2 baseMapInfo2 = (BaseMapInfo2) result;
                    if (baseMapInfo2.getData() != null) {
                        Log.e("getAnchorInfo", "" + baseMapInfo2.getData().toString());
                        AnchorInfoBean anchorInfoBean = new Gson().fromJson(baseMapInfo2.getData().toString(), AnchorInfoBean.class);
                    }


                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        }));
    }

    int mYanchorStatus = 3;//0 审核中  1、2 已是主播  3 其他

    /**
     * Reads the stored user JSON for the current user; the "userinfo" value is fetched as text and
     * parsed again to reach "status". For "0", "1" or "2" the method disables submit and relabels
     * it; anything else, including a parse failure that leaves the type empty, gives 3 and leaves
     * the button alone.
     */
    private int anchorStatus() {
        int status = 3;
        //查看登录信息
        String json = UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getJson();
        String type = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject userinfo = new JSONObject(jsonObject.getString("userinfo"));
            type = userinfo.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("status1111", "" + type);
        if (TextUtils.equals(type, "0")) {
            status = 0;
            btnSubmit.setEnabled(false);
            btnSubmit.setText("审核中");
        } else if (TextUtils.equals(type, "1")) {
            status = 1;
            btnSubmit.setEnabled(false);
            btnSubmit.setText("已是主播");

        } else if (TextUtils.equals(type, "2")) {
            status = 2;
            btnSubmit.setEnabled(false);
            btnSubmit.setText("已是主播");
        } else {
            status = 3;
        }

        mYanchorStatus = status;
        return status;
    }

}
