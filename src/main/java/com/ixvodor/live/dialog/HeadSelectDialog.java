/*
 * A dialog that lists avatar choices fetched from the server and reports which one the user picks.
 * onCreate inflates the layout and binds HeadAdapter to mHeadListResp, then calls getRecommend.
 * getRecommend parses the response into HeadListResp items and replaces the list's contents in
 * place. Because the adapter holds that same list object, it shows the new items after
 * notifyDataSetChanged. Tapping the last item opens the image picker on the activity, while
 * tapping another item with a non-empty avatar hands its URL to the OnHeadchangListener, and both
 * paths dismiss the dialog. Only the one-argument constructor sets mContext, which the picker and
 * the request callback both use.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.BaseMapInfo2;
import com.ixvodor.live.modle.response.HeadListResp;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.activity.person.AccountSettingsActivity;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.PictureSelectorUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadSelectDialog extends Dialog {


    /**
     * Passed to the picker as its current selection. Nothing in this class adds to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private HeadAdapter mHeadAdapter;
    /**
     * The same list object is given to HeadAdapter, so it must be changed in place (clear/addAll)
     * and never reassigned, or the adapter keeps showing the old list.
     */
    private List<HeadListResp> mHeadListResp = new ArrayList<>();
    private AccountSettingsActivity mContext;
    /**
     * Holds the most recently parsed response, copied into mHeadListResp only when it is
     * non-empty.
     */
    private List<HeadListResp> headListResp = new ArrayList<>();
    public HeadSelectDialog(@NonNull Context context) {
        super(context);
        // The cast requires the context to be an AccountSettingsActivity; any other context throws
        // ClassCastException here.
        this.mContext = (AccountSettingsActivity) context;
    }


    /**
     * mContext stays null with this constructor and the next one.
     */
    public HeadSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected HeadSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head_select);
        RecyclerView lv = findViewById(R.id.rv_head_list);
        mHeadAdapter = new HeadAdapter(getContext(),mHeadListResp );
        lv.setAdapter(mHeadAdapter);
        mHeadAdapter.setOnItemClickListener(new BaseRcvAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {

                // The outcome depends only on position, not on i. The last position opens the
                // picker and returns early, skipping notifyDataSetChanged. Any other position with
                // a non-empty avatar is reported once, and then the loop breaks.
                for (int i = 0; i <mHeadListResp.size() ; i++) {
                    if (position ==mHeadListResp.size()-1){
                        // The last entry is the slot the adapter draws as the camera or upload
                        // item, so tapping it opens the picker with 188 as the request code
                        // instead of choosing a server avatar.
                        PictureSelectorUtil.selectImage(mContext,selectList,true,1,188);
                        dismiss();
                        return;
                    }
                    if(mHeadListResp != null){
                        String avatar = mHeadListResp.get(position).getAvatar();
                        if (!TextUtils.isEmpty(avatar)){
                            // The listener is not null-checked, so it must be set before a
                            // non-last item can be tapped.
                            onHeadchangListener.uploadSystemPhoto(avatar);
                            break;
                        }
                    }
                }
                mHeadAdapter.notifyDataSetChanged();
                dismiss();
            }
        });


        getRecommend();
    }

    /**
     * Requests the avatar list. On success, an empty or null result leaves the current list
     * untouched, and a failure is ignored, so the dialog keeps whatever it showed before.
     */
    private void getRecommend() {
        PersenterCommon.getInstance().getHeadList(new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    //将data 转化成java对象
                    BaseMapInfo2 baseData = (BaseMapInfo2) data;
                    if (data !=null && baseData.getData() != null) {
                        // The payload's string form is parsed as a JSON array. Malformed text
                        // throws and is caught below, which leaves the list unchanged.
                        headListResp = JSON.parseArray(((BaseMapInfo2) data).getData().toString(), HeadListResp.class);
                        if (headListResp !=null && headListResp.size() >0){
                            mHeadListResp.clear();
                            mHeadListResp.addAll(headListResp);
                            mHeadAdapter.notifyDataSetChanged();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String reason) {
            }
        }));
    }


    /**
     * An adapter over the list it is given, which it keeps without copying. Index
     * headList.size()-1 gets special drawing as the camera or upload slot.
     */
    public static class HeadAdapter extends BaseRcvAdapter {

        private Context context;

        private List<HeadListResp> headList;

        public HeadAdapter(Context context, List<HeadListResp> headList) {
            this.context = context;
            this.headList = headList;
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected List getObjectList() {
            return headList;
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int viewType) {
            // Inflates with no parent; onCreateViewHolder below builds its holders itself instead.
            return new ItemViewHolder(View.inflate(context, R.layout.item_head_select, null));
        }

        /** Inflated against the list, so that an avatar keeps its own 72dp size (with no parent it is dropped). */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_head_select, parent, false));
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof ItemViewHolder) {
                // Guards against an empty list, for example before the first request has returned.
                if (!headList.isEmpty()) {
                    ItemViewHolder iHolder = (ItemViewHolder) holder;
                    HeadListResp headListResp = headList.get(position);
                    GlideUtil.showNetCircleImg(context, headListResp.getAvatar() ,iHolder.iv_head);
                    // The status flag selects the stroked ring background when true and the plain
                    // circle when false.
                    if (headListResp.getStatus()){
                        iHolder.background.setBackgroundResource(R.drawable.bg_circle_stroke_icon);
                    }else {
                        iHolder.background.setBackgroundResource(R.drawable.bg_circle_icon);
                    }
                    // For the last item, a true status shows the close icon and the avatar, while
                    // a false status replaces the image with the camera placeholder. For example,
                    // with 6 items, only position 5 reaches either branch.
                    if (headListResp.getStatus() && position == headList.size()-1){
                        iHolder.iv_close.setVisibility(View.VISIBLE);
                        GlideUtil.showNetCircleImg(context, headListResp.getAvatar() ,iHolder.iv_head);
                    }else if(!headListResp.getStatus() && position == headList.size()-1){
                        GlideUtil.setImg(context,null,iHolder.iv_head,R.mipmap.head_camera);
                    }

                    // The listener captures the position at bind time and is replaced each time
                    // the holder is bound again.
                    iHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null){
                                itemClickListener.itemClick(position);
                            }
                        }
                    });

                    // The close tap only changes the views, hiding the icon and showing the camera
                    // placeholder. The item's status is untouched, so the next bind of this
                    // position restores the avatar.
                    iHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iHolder.iv_close.setVisibility(View.GONE);
                            GlideUtil.setImg(context,null,iHolder.iv_head,R.mipmap.head_camera);
                        }
                    });
                }
            }
        }

        private static class ItemViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout background;
            ImageView iv_head;
            ImageView iv_close;

            public ItemViewHolder(View itemView) {
                super(itemView);
                background = itemView.findViewById(R.id.rl_bg);
                iv_head = itemView.findViewById(R.id.iv_head);
                iv_close = itemView.findViewById(R.id.iv_close);
            }
        }
    }

    private OnHeadchangListener onHeadchangListener;

    public void setOnHeadchangListener(OnHeadchangListener onHeadchangListener) {
        this.onHeadchangListener = onHeadchangListener;
    }

    public interface OnHeadchangListener {
        void uploadSystemPhoto(String imgUrl);
    }

    /**
     * Plain holder of three int values with getters and setters.
     */
    public static class Head {

        private int backgroundType;
        private int background;
        private int showClose;

        public int getShowClose() {
            return showClose;
        }

        public void setShowClose(int showClose) {
            this.showClose = showClose;
        }

        public int getBackgroundType() {
            return backgroundType;
        }

        public void setBackgroundType(int backgroundType) {
            this.backgroundType = backgroundType;
        }

        public int getBackground() {
            return background;
        }

        public void setBackground(int background) {
            this.background = background;
        }
    }

}
