/*
 * Collects text, emoticons and up to maxImg pictures, then sends them as a post. Picked pictures
 * are kept twice and in the same order: as picker records in selectImgList and as display paths in
 * mImgs, which ends with the "添加" tile while there is room. sendcircle checks the input, then
 * uploads the pictures through PersenterMedia, joins the stored paths with commas and posts
 * through MyAccountInfoImpl. Without pictures it posts straight away. The chosen circle arrives in
 * onActivityResult and replaces circleId and circleName.
 */
package com.ixvodor.live.ui.circle.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.lormetro.bear.entity.LocalMedia;
import com.lormetro.livery.PictureSelector;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseFragment;
import com.ixvodor.live.dialog.MProgressDialog;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.CircleInfoListBean;
import com.ixvodor.live.modle.ImgBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.newtwork.MyAccountInfoImpl;
import com.ixvodor.live.presenter.PersenterMedia;
import com.ixvodor.live.ui.activity.person.itemhelper.SpaceItemDecoration;
import com.ixvodor.live.ui.adapter.AnchorUploadImgAdapter;
import com.ixvodor.live.ui.chatroom.Emoticon;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.ui.chatroom.MessageChatEmoticonGvAdapter;
import com.ixvodor.live.ui.circle.CircleListActivity;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.PictureSelectorUtil;
import com.ixvodor.live.utils.SignOutUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发表圈子: text (with emoticons) and up to maxImg pictures, posted to one circle. Hosted by
 * PublishingCircleActivity (whose title bar calls sendcircle) or as a tab of MineFragment
 * (isMine: then its own publish button shows). Without a circle id (circleFrom 1, from the home
 * page, or the tab) the circle is picked in CircleListActivity in its selection mode (type 3).
 */
public class PublishingCircleFragment extends BaseFragment {

    /**
     * Request codes that onActivityResult uses to tell picture results from circle results.
     */
    private static final int img_choose_request = 18;
    private static final int circle_choose_request = 19;
    /**
     * Marker entry in mImgs that the adapter shows as the add tile; pictures() drops it before
     * upload.
     */
    private static final String ADD = "添加";

    private final boolean isMine;
    /**
     * Not final because a picked circle replaces it; 0 or less means no circle, which sendcircle
     * refuses.
     */
    private int circleId;
    private String circleName;
    private final int circleFrom;

    private EditText et_content_input;
    private TextView tv_content_input_no;
    private TextView tv_circle_name;
    private ImageView iv_emoticon;
    /** The emoticon panel; the host activity's back key closes it first. */
    public GridView emoticonGv;
    private RecyclerView mRecyclerView;

    /**
     * Picker records, used as the picker's starting selection and by the preview. Index i must
     * match picture i of mImgs, because deleting removes the same position from both.
     */
    private final List<LocalMedia> selectImgList = new ArrayList<>();
    private final List<String> mImgs = new ArrayList<>();
    private final List<Emoticon> emoticonList = new ArrayList<>();
    private AnchorUploadImgAdapter adapter;
    private MProgressDialog mDialog;
    private final MyAccountInfoImpl mMyAccountInfoImpl = new MyAccountInfoImpl();
    /**
     * Limit given to the picker and used by isNeedShowAdd to drop the tile when full.
     */
    int maxImg = 9;

    public PublishingCircleFragment(boolean isMine, int circleId, String circleName, int circleFrom) {
        this.isMine = isMine;
        this.circleId = circleId;
        this.circleName = circleName;
        this.circleFrom = circleFrom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publishing_circle;
    }

    @Override
    protected void initViews() {
        et_content_input = parentView.findViewById(R.id.et_content_input);
        tv_content_input_no = parentView.findViewById(R.id.tv_content_input_no);
        tv_circle_name = parentView.findViewById(R.id.tv_circle_name);
        iv_emoticon = parentView.findViewById(R.id.iv_emoticon);
        emoticonGv = parentView.findViewById(R.id.emoticonGv);
        mRecyclerView = parentView.findViewById(R.id.mRecyclerView);
        View btnPublish = parentView.findViewById(R.id.btn_publish);
        View chooseCircle = parentView.findViewById(R.id.layout_choose_circle);

        // Only the standalone tab shows its own button; a hosting activity calls sendcircle
        // itself.
        btnPublish.setVisibility(isMine ? View.VISIBLE : View.GONE);
        btnPublish.setOnClickListener(v -> sendcircle());
        // A circle given by the caller (its own page) is fixed; otherwise the user picks one.
        boolean canChoose = isMine || circleFrom == 1 || circleId <= 0;
        tv_circle_name.setText(TextUtils.isEmpty(circleName) ? "选择圈子" : circleName);
        if (canChoose) {
            chooseCircle.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), CircleListActivity.class);
                intent.putExtra(CircleListActivity.CIRCLE_TYPE, 3);
                startActivityForResult(intent, circle_choose_request);
            });
        }
        iv_emoticon.setOnClickListener(v -> {
            // The icon toggles the panel, and the keyboard is hidden first so the two do not
            // overlap.
            if (emoticonGv.getVisibility() == View.VISIBLE) {
                goneEmoticon();
            } else {
                hideKeyboard();
                emoticonGv.setVisibility(View.VISIBLE);
            }
        });
        // Tapping the text closes the panel so the keyboard can take its place.
        et_content_input.setOnClickListener(v -> goneEmoticon());
        et_content_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count includes the tag text under each emoticon image, so one emoticon adds
                // its whole tag length.
                tv_content_input_no.setText(s.length() + "/" + 500);
            }
        });
        initEmoticon();
        initAdapter();
    }

    private void initEmoticon() {
        // Cleared first so that building the view again does not duplicate the list.
        emoticonList.clear();
        emoticonList.addAll(EmoticonUtil.getEmoticonList());
        emoticonGv.setAdapter(new MessageChatEmoticonGvAdapter(getContext(), emoticonList));
        emoticonGv.setOnItemClickListener((parent, view, position, id) -> {
            Emoticon emoji = emoticonList.get(position);
            String tag = emoji.getTag();
            // Looks up the drawable by the emoticon's id in mipmap; 0 means none exists, so
            // nothing is inserted.
            int res = getResources().getIdentifier(emoji.getId(), "mipmap", getContext().getPackageName());
            if (res == 0) {
                return;
            }
            SpannableString span = new SpannableString(tag);
            Drawable d = getResources().getDrawable(res);
            // 20 dp in pixels, for example density 2 gives 40 px square.
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            d.setBounds(0, 0, size, size);
            // The image covers the tag text, so toString() on the input, as sendcircle uses it,
            // still carries the tag.
            span.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, tag.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Inserted at the start of the selection; selected text is not replaced.
            et_content_input.getText().insert(et_content_input.getSelectionStart(), span);
        });
    }

    /** mImgs holds the picked paths followed by the "添加" tile while below maxImg. */
    private void initAdapter() {
        mImgs.clear();
        mImgs.add(ADD);
        adapter = new AnchorUploadImgAdapter(getContext(), mImgs);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 3, 11, false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.addOnItemListener(new AnchorUploadImgAdapter.OnItemListener() {
            @Override
            public void onAddClick(int pos) {
                goneEmoticon();
                hideKeyboard();
                // The picker receives the current selection so it opens with those pictures
                // already checked.
                PictureSelectorUtil.selectImageFragment(PublishingCircleFragment.this, new ArrayList<com.luck.picture.lib.entity.LocalMedia>(selectImgList), false, maxImg, img_choose_request);
            }

            @Override
            public void onImgClick(int pos) {
                hideKeyboard();
                // pos indexes selectImgList, which matches the tile order.
                PictureSelector.create(getActivity())
                        .themeStyle(R.style.picture_white_style1)
                        .openExternalPreview(pos, selectImgList);
            }

            @Override
            public void onDelClick(int pos) {
                // The same index is removed from both lists to keep them aligned.
                selectImgList.remove(pos);
                mImgs.remove(pos);
                // Going below the limit brings the add tile back.
                isNeedShowAdd();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onlongPress(AnchorUploadImgAdapter.MyViewHolder holder) {
            }
        });
    }

    void isNeedShowAdd() {
        // Example with maxImg 9: nine pictures plus the tile make 10 > 9, so the tile is removed.
        // Eight plus the tile make 9, so it stays.
        if (mImgs.size() > maxImg) {
            mImgs.remove(ADD);
        } else if (!mImgs.contains(ADD)) {
            mImgs.add(ADD);
        }
    }

    public void addImgs(String path) {
        // New paths go just before the tile, for example ["a", tile] becomes ["a", "b", tile].
        // With no tile they go at the end.
        mImgs.add(mImgs.indexOf(ADD) < 0 ? mImgs.size() : mImgs.indexOf(ADD), path);
        isNeedShowAdd();
        adapter.notifyDataSetChanged();
    }

    /** Closes the emoticon panel. */
    public void goneEmoticon() {
        if (emoticonGv != null) {
            emoticonGv.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        // Does nothing before the view or activity exists.
        if (getActivity() == null || et_content_input == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_content_input.getWindowToken(), 0);
    }

    private List<String> pictures() {
        // Works on a copy so the grid keeps its tile.
        List<String> list = new ArrayList<>(mImgs);
        list.remove(ADD);
        return list;
    }

    /** Publishes: a post needs a circle and some text or a picture; pictures are uploaded first. */
    public void sendcircle() {
        String content = et_content_input.getText().toString().trim();
        List<String> pictures = pictures();
        // Text is trimmed, so whitespace alone with no pictures counts as empty. This check comes
        // before the circle check.
        if (TextUtils.isEmpty(content) && pictures.isEmpty()) {
            Toast.makeText(getContext(), "请输入发表内容!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (circleId <= 0) {
            Toast.makeText(getContext(), "请选择圈子!", Toast.LENGTH_SHORT).show();
            return;
        }
        goneEmoticon();
        hideKeyboard();
        if (pictures.isEmpty()) {
            // A null resource leaves the "resource" key out of the request.
            sendCirclePost(content, null);
        } else {
            uploadMultiImg(content, pictures);
        }
    }

    private void uploadMultiImg(String content, List<String> pictures) {
        List<File> files = new ArrayList<>();
        for (String path : pictures) {
            files.add(new File(path));
        }
        // The progress dialog is created once and reused for later uploads.
        if (mDialog == null) {
            mDialog = MProgressDialog.createDialog(getContext());
        }
        mDialog.setMessage("上传图片中");
        mDialog.showDialog();
        new PersenterMedia().uploadMultiImg(files, new com.ixvodor.live.newtwork.OnSuccess(getContext(), new com.ixvodor.live.newtwork.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object t) {
                hideProgress();
                // The answer lists the stored pictures; their paths go with the post, comma-joined.
                List<ImgBean> maps = JSON.parseArray(((BaseMapInfo2) t).getData().toString(), ImgBean.class);
                StringBuilder res = new StringBuilder();
                for (ImgBean img : maps) {
                    if (res.length() > 0) {
                        res.append(",");
                    }
                    res.append(img.getPath());
                }
                // The post is sent only after a successful upload; a failed upload sends nothing.
                sendCirclePost(content, res.toString());
            }

            @Override
            public void onFault(String errorMsg) {
                hideProgress();
                Toast.makeText(getContext(), "图片上传失败!", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void hideProgress() {
        if (mDialog != null) {
            mDialog.hideDialog();
        }
    }

    private void sendCirclePost(String content, String resource) {
        // The request carries the signed-in user's uid and token along with the circle and
        // content.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", SignOutUtil.getUserId());
        map.put("token", SignOutUtil.getToken());
        map.put("circleId", circleId);
        map.put("content", content);
        if (resource != null) {
            map.put("resource", resource);
        }
        mMyAccountInfoImpl.sendCirclePost(map, new com.ixvodor.live.modle.OnSuccess(getContext(), new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String data) {
                NetJsonBean bean = GsonTool.json2Bean(data, new TypeToken<NetJsonBean>() {
                }.getType());
                if (bean != null && bean.isSuccess()) {
                    Toast.makeText(getContext(), "发表成功!", Toast.LENGTH_SHORT).show();
                    // The tab empties its form for another post, while a hosting activity closes.
                    if (isMine) {
                        clear();
                    } else if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // Shows the server's message when there is one, otherwise a general failure
                    // message.
                    Toast.makeText(getContext(), bean != null && !TextUtils.isEmpty(bean.getMsg()) ? bean.getMsg() : "发表失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(getContext(), "发表失败!", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void clear() {
        // Keeps the chosen circle and resets only the text and pictures.
        et_content_input.setText("");
        selectImgList.clear();
        mImgs.clear();
        mImgs.add(ADD);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 with data is read as a chosen circle, and a result without the
        // "circle" extra changes nothing.
        if (requestCode == circle_choose_request && resultCode == 10 && data != null) {
            CircleInfoListBean circle = data.getParcelableExtra("circle");
            if (circle != null) {
                circleId = circle.getCircleId();
                circleName = circle.getCircleName();
                tv_circle_name.setText(circleName);
            }
        } else if (requestCode == img_choose_request && resultCode == Activity.RESULT_OK) {
            // The picker returns the whole selection, so the grid is rebuilt from it.
            selectImgList.clear();
            // The picker returns the full selection, which replaces the old one.
            selectImgList.addAll(PictureSelector.obtainMultipleResult(data));
            mImgs.clear();
            mImgs.add(ADD);
            for (LocalMedia pic : selectImgList) {
                // The compressed file is shown and uploaded when the picker made one.
                addImgs(pic.isCompressed() ? pic.getCompressPath() : pic.getPath());
            }
        }
    }
}
