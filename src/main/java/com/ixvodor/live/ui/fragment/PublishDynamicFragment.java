/*
 * Lets the user write a post with a title, a body and up to three images, then publish it to the
 * server. The image grid is driven by mImgs, a list of paths that ends with a "添加" placeholder
 * tile while there is room for more images. selectImgList holds the matching LocalMedia entries at
 * the same positions, so every add, delete, swipe and drag changes both lists together. On
 * publish, the images are uploaded first when there are any. Their returned paths are joined with
 * commas and sent with the text through release_dynamics. On success the form is reset and an
 * EventBus MessageEvent(24) is posted.
 */
package com.ixvodor.live.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.jasonutil.util.AnimatorTool;
import com.example.jasonutil.util.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.MProgressDialog;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.ImgBean;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.presenter.PersenterMedia;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.activity.person.itemhelper.DefaultItemTouchHelpCallback;
import com.ixvodor.live.ui.activity.person.itemhelper.DefaultItemTouchHelper;
import com.ixvodor.live.ui.activity.person.itemhelper.SpaceItemDecoration;
import com.ixvodor.live.ui.adapter.PublishDynamicAdapter;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.PictureSelectorUtil;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态
 */

public class PublishDynamicFragment extends AbstractLazyFragment implements TextWatcher {
    /**
     * Request code that links the picker launched from onAddClick to the result handled in
     * onActivityResult.
     */
    public static final int REQUEST_PUBLISH_DYNAMIC = 802;
    private Context mContext;
    EditText etContent;
    EditText etTitle;
    TextView promptText;
    RecyclerView mRecyclerView;
    Button btn_publish;
    private MProgressDialog mDialog;
    private PublishDynamicAdapter adapter;
    private DefaultItemTouchHelper helper;
    /**
     * Holds image paths shown in the grid, plus a trailing "添加" placeholder while fewer than
     * maxImg images are present.
     */
    private List<String> mImgs;
    /**
     * Kept index-aligned with the image entries of mImgs, so preview and removal can use the same
     * adapter position in both lists.
     */
    private List<LocalMedia> selectImgList = new ArrayList<>();
    /**
     * Filled from the upload response, each entry supplying one server path for the comma-joined
     * image list.
     */
    private List<ImgBean> imgBean = new ArrayList<>();
    /**
     * Upper bound used by isNeedShowAdd: once mImgs holds more than this many entries, the
     * trailing placeholder is dropped.
     */
    int maxImg = 3;
    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {
        @Override
        public void onSwiped(int adapterPosition) {
            // Removes the swiped position from both lists so they stay aligned.
            if (mImgs != null) {
                selectImgList.remove(adapterPosition);
                mImgs.remove(adapterPosition);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            if (mImgs != null) {
                // 更换数据源中的数据Item的位置
                if (!mImgs.get(targetPosition).equals("添加")) {
                    // Adjacent swaps shift every item between the two positions by one; for
                    // example, moving 0 to 2 swaps (0,1) and then (1,2). The same swaps on
                    // selectImgList keep it aligned.
                    if (srcPosition < targetPosition) {
                        for (int i = srcPosition; i < targetPosition; i++) {
                            Collections.swap(mImgs, i, i + 1);
                            Collections.swap(selectImgList, i, i + 1);
                        }
                    } else {
                        for (int d = srcPosition; d > targetPosition; d--) {
                            Collections.swap(mImgs, d, d - 1);
                            Collections.swap(selectImgList, d, d - 1);
                        }
                    }
                    adapter.notifyItemMoved(srcPosition, targetPosition);
                }
                // Returns true whenever the list exists, even when the move onto the placeholder
                // was skipped.
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void complete() {
            adapter.notifyDataSetChanged();

        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject runs the generated injector on this view, filling etContent, etTitle,
        // promptText, mRecyclerView and btn_publish before any later code reads them.
        View view = View.inflate(getActivity(), R.layout.fragment_publishdynamic, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // mContext must be set before initAdapter, because the adapter, layout manager and item
        // decoration all take it.
        mContext = getActivity();
        initView();
        initAdapter();
    }

    private void initView() {
        etTitle.setText("");
        etContent.setText("");
        etTitle.addTextChangedListener(this);
        etContent.addTextChangedListener(this);
    }

    private void initAdapter() {
        // The grid starts with only the placeholder tile, so a fresh form shows just the add
        // button.
        mImgs = new ArrayList<String>();
        mImgs.add("添加");
        adapter = new PublishDynamicAdapter(mContext, mImgs);
        helper = new DefaultItemTouchHelper(new DefaultItemTouchHelpCallback(onItemTouchCallbackListener));
        //绑定RecyclerView
        helper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));//网格布局
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(mContext, 3, 8, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.addOnItemListener(new PublishDynamicAdapter.OnItemListener() {
            @Override
            public void onAddClick(int position) {
                // The current selection and the request code go to the picker, and the chosen
                // images come back in onActivityResult.
                PictureSelectorUtil.selectImageFragment(PublishDynamicFragment.this, selectImgList, false, 3, REQUEST_PUBLISH_DYNAMIC);

            }

            @Override
            public void onImgClick(int position) {
                // The preview uses selectImgList with the tapped position, which is valid because
                // that list is aligned with the image tiles.
                PictureSelector.create(PublishDynamicFragment.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectImgList);
            }

            @Override
            public void onDelClick(int position) {
                selectImgList.remove(position);
                mImgs.remove(position);
                // A delete can bring the count back under the limit, and isNeedShowAdd then
                // restores the placeholder that was hidden at three images.
                isNeedShowAdd();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onlongPress(PublishDynamicAdapter.MyViewHolder holder) {
                // A long press starts the drag that ends in onMove and complete.
                helper.startDrag(holder);
            }
        });
    }

    /**
     * Inserts the new path just before the last entry, which is assumed to be the placeholder,
     * then checks the limit.
     */
    public void addImgs(String path) {
        int end = mImgs.size() - 1;
        mImgs.add(end, path);
        adapter.notifyDataSetChanged();
        isNeedShowAdd();
    }

    /**
     * With three images plus the placeholder the size is 4, which is more than 3, so the last
     * entry (the placeholder) is removed. Below the limit, the placeholder is added back only if
     * it is missing, so there is never more than one.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH_DYNAMIC && resultCode == Activity.RESULT_OK) {
            // The picker result replaces the whole selection: both lists are cleared and rebuilt
            // in the same order, so positions match again.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            selectImgList.clear();
            mImgs.clear();
            mImgs.add("添加");
            selectImgList.addAll(selectList);
            if (selectImgList != null) {
                for (LocalMedia localMedia : selectImgList) {
                    addImgs(localMedia.getPath());
                }
            }
        }
    }

    private void release() {
        // The title is checked before the content, so only the first empty field is shaken and
        // reported.
        if (StringUtils.isEmpty(etTitle.getText().toString())) {
            AnimatorTool.getInstance().editTextAnimator(etTitle);
            ToastUtils.show(getContext(), getString(R.string.dynamics_title_cannot_empty));
            return;
        }
        if (StringUtils.isEmpty(etContent.getText().toString())) {
            AnimatorTool.getInstance().editTextAnimator(etContent);
            ToastUtils.show(getActivity(), getString(R.string.dynamics_content_cannot_empty));
            return;
        }
        // A size above 1 means at least one image path: a single image plus the placeholder gives
        // 2, and three images with no placeholder give 3.
        if (mImgs.size() > 1) {
            //有图片时，先上传图片
            uploadMultiImg();
        } else {
            //没有图片，直接提交动态
            releaseDynamic("");
        }
    }

    /**
     * Receives a comma-separated list of server image paths, or "" when the post has no images.
     */
    private void releaseDynamic(String imageUrls) {
        // A dialog is created only when none exists; after uploadMultiImg the dialog it opened
        // stays in use for the publish call.
        if (mDialog == null) {
            mDialog = MProgressDialog.createDialog(getActivity());
            mDialog.setMessage("");
            mDialog.showDialog();
        }
        PersenterCommon.getInstance().release_dynamics(etContent.getText().toString(), etTitle.getText().toString(),
                SignOutUtil.getToken(), imageUrls, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object t) {
                        if (mDialog != null) {
                            mDialog.hideDialog();
                        }
                        // On success the text, both lists and the grid are reset to a single
                        // placeholder, leaving the form ready for a new post.
                        etTitle.setText("");
                        etContent.setText("");
                        selectImgList.clear();
                        mImgs.clear();
                        mImgs.add("添加");
                        adapter.notifyDataSetChanged();
                        ToastUtils.show(getContext(),getString(R.string.release));
                        // Event code 24 is posted on the default EventBus for other screens to
                        // react to the new post.
                        EventBus.getDefault().post(new MessageEvent(24));
                    }

                    @Override
                    public void onFault(String error) {
                        if (mDialog != null) {
                            mDialog.hideDialog();
                        }
                        // uploadMultiImg took the placeholder out; without it a retry with one
                        // image would post no images.
                        if (!mImgs.contains("添加")) {
                            mImgs.add("添加");
                            isNeedShowAdd();
                        }
                        adapter.notifyDataSetChanged();
                        // Only this exact server message opens the login screen; any other failure
                        // leaves the form for another try.
                        if ("登录失效，请重新登录".equals(error)) {
                            IntentStart.star(getActivity(), LoginActivity.class);
                        }
                    }
                }));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Publishing is reached only through this case; release then runs its own empty-field
            // checks.
            case R.id.btn_publish://发表

                release();
                break;
        }
    }


    private void uploadMultiImg() {
        // The dialog is created unconditionally here and then reused by releaseDynamic.
        mDialog = MProgressDialog.createDialog(getActivity());
        mDialog.setMessage("");
        mDialog.showDialog();
        List<File> lists = new ArrayList<File>();
        if (mImgs.size() > 1) {
            // The placeholder is removed from mImgs itself before the files are built, so every
            // remaining entry is a real path; the fault handlers add it back.
            if (mImgs.contains("添加")) {
                mImgs.remove("添加");
            }
            for (int i = 0; i < mImgs.size(); i++) {
                lists.add(new File(mImgs.get(i)));
            }
        }
        new PersenterMedia().uploadMultiImg(lists, new OnSuccess(getActivity(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object t) {
                BaseMapInfo2 model = (BaseMapInfo2) t;
                imgBean.clear();
                // The response data is parsed as an array of ImgBean, replacing any earlier upload
                // result.
                imgBean.addAll(JSON.parseArray(model.getData().toString(), ImgBean.class));
                StringBuffer stringBuffer = new StringBuffer();
                // Paths are joined with commas and no trailing comma; two uploads "a.jpg" and
                // "b.jpg" give "a.jpg,b.jpg".
                for (int i = 0; i < imgBean.size(); i++) {
                    if (i > 0) {
                        stringBuffer.append(",");
                    }
                    stringBuffer.append(imgBean.get(i).getPath());
                }
                releaseDynamic(stringBuffer.toString());
            }

            @Override
            public void onFault(String error) {
                if (mDialog != null) {
                    mDialog.hideDialog();
                }
                // Re-adding the placeholder and then calling isNeedShowAdd removes it again when
                // three images are present, so the grid returns to its state before the upload.
                mImgs.add("添加");
                isNeedShowAdd();
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //标题和内容都不为空时才可发表
        String etTitleInput = etTitle.getText().toString().trim();
        String etTextInput = etContent.getText().toString().trim();
        if (!TextUtils.isEmpty(etTitleInput) && !TextUtils.isEmpty(etTextInput)) {
            btn_publish.setEnabled(true);
        } else {
            btn_publish.setEnabled(false);
        }

        // The counter shows the trimmed content length; for example, "  hi " shows "2/200".
        promptText.setText(etTextInput.length() + "/200");
    }
}
