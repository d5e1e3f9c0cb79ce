/*
 * Shows a list of users as RecyclerView rows, with each row's action buttons chosen by the mode
 * passed to the constructor. Binding a row fills in the avatar, name, signature or a placeholder,
 * level icon and live badge. It also wires the row's buttons to network calls that toggle admin,
 * blacklist or follow for that row's user id. After any successful toggle the adapter calls
 * onRefreshdata on the registered listener so the owner reloads. A tap on the row goes to
 * onListClick. The list is kept by reference, so the owner changes it in place and then calls
 * notifyDataSetChanged.
 */
package com.ixvodor.live.ui.activity.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.FansBean;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.List;
import java.util.Map;

/**
 * 关注列表列表
 */
public class UserFollowAdapter extends RecyclerView.Adapter<UserFollowAdapter.ViewHolder> {
    private Context mContext;
    private List<FansBean> listItems;
    /**
     * Row mode, matching the owner's list kind: 0 hides the button area, 1 labels the admin and
     * blacklist buttons from each user's current state, 2 keeps only an admin-removal button, and
     * 3 keeps only a blacklist-removal button; it is fixed for the adapter's lifetime, so every
     * row gets the same treatment.
     */
    private int types;
    private ListClickListener mListener;
    /**
     * Indexed by anchor level minus one, so level "3" picks index 2 (level3); only levels 1 to 10
     * have an icon.
     */
    private Integer[] level_icon = {R.mipmap.level1, R.mipmap.level2, R.mipmap.level3, R.mipmap.level4,
            R.mipmap.level5, R.mipmap.level6, R.mipmap.level7, R.mipmap.level8,
            R.mipmap.level9, R.mipmap.level10};

    public UserFollowAdapter(Context mContext, List<FansBean> listItems, int types) {
        this.mContext = mContext;
        this.listItems = listItems;
        this.types = types;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_follow, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Captured as final because the click lambdas below act on this bean's id after binding.
        final FansBean bean = listItems.get(position);

        GlideUtil.showNetCircleImg(mContext, bean.getAvatar(), holder.avatar);
        holder.nicename.setText(bean.getUser_nicename());
        // A null or empty signature shows the placeholder text instead.
        if(TextUtils.isEmpty(bean.getSignature())){
            holder.signature.setText("这家伙很懒,什么都没留下");
        }else{
            holder.signature.setText(bean.getSignature());
        }
        // The follow button's selected state mirrors isattention == 1, leaving its look to the
        // selector drawable.
        holder.followBtn.setSelected(bean.getIsattention() == 1);
        // A non-numeric level throws NumberFormatException, and a level outside 1..10 (for example
        // "0", giving index -1) throws ArrayIndexOutOfBoundsException; both are caught, so the
        // level icon is simply not set for that bind.
        try {
            GlideUtil.setImg(mContext, level_icon[Integer.valueOf(bean.getLevel_anchor()) - 1], holder.level, R.mipmap.level1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bean.getIslive() == 1) {
            GlideUtil.setImg(mContext, R.drawable.live_anin, holder.isLive, -1);
            holder.isLive.setVisibility(View.VISIBLE);
        } else
            holder.isLive.setVisibility(View.GONE);

        if (types == 0) {
            holder.btnLayout.setVisibility(View.GONE);
        } else if (types == 1) {
            if (bean.getIsAdmin() == 1) {
                holder.adminBtn.setText("解除管理员");
            } else {
                holder.adminBtn.setText("设置管理员");
            }
            if (bean.getIsBlackList() == 1) {
                holder.pullBlackBtn.setText("解除黑名单");
            } else {
                holder.pullBlackBtn.setText("拉黑");
            }

        } else if (types == 2) {
            holder.pullBlackBtn.setVisibility(View.GONE);
            holder.adminBtn.setText("解除管理员");
        } else if (types == 3) {
            holder.adminBtn.setVisibility(View.GONE);
            holder.pullBlackBtn.setText("解除黑名单");
        }

        // Listeners are set again on every bind, so a recycled holder always acts on the bean
        // currently shown in it.
        holder.adminBtn.setOnClickListener(v -> {setAdmin(bean.getId());});

        holder.pullBlackBtn.setOnClickListener(v -> {setBlack(bean.getId());});

        holder.followBtn.setOnClickListener(v -> {setAttent(bean.getId());});

        // position is the one captured at bind time and is passed to the listener together with
        // the bean; nothing happens if no listener is set.
        holder.itemLayout.setOnClickListener(v -> {if (mListener != null) {
            mListener.onListClick(position, bean);
        }});

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return listItems == null ? 0 : listItems.size();
    }

    /**
     * Fields are package-visible so the generated injector can assign them; they are null until
     * ButterKnife.inject runs in the constructor.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView avatar;
        ImageView isLive;
        TextView nicename;
        ImageView level;
        TextView signature;
        LinearLayout btnLayout;
        TextView adminBtn;
        TextView pullBlackBtn;
        ImageView followBtn;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public void setListClickListener(ListClickListener listener) {
        this.mListener = listener;
    }

    /**
     * onListClick reports a row tap; onRefreshdata is called after a successful admin, blacklist
     * or follow change so the owner can reload the list.
     */
    public interface ListClickListener {
        void onListClick(int position, FansBean bean);
        void onRefreshdata();
    }

    private void setAdmin(String fuid){
        // Sends the token, the current user id, the target id and the current user id again. The
        // response's first info entry is read as a Map for its isadmin value. A success then
        // requests a refresh, while onFault does nothing, so a failed call leaves the list as
        // shown.
        PersenterCommon.getInstance().setAdmin(SignOutUtil.getToken(), SignOutUtil.getUserId(), fuid, SignOutUtil.getUserId(),
                new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        Map listData = (Map) BaseMapInfo.getInfo((BaseMapInfo) obj).get(0);
                        String str = listData.get("isadmin").toString();
                        if(TextUtils.equals(str,"1")){ // 1成为管理员 0取消管理员

                        }else if(TextUtils.equals(str,"0")){

                        }
                        if (mListener != null) {
                            mListener.onRefreshdata();
                        }
                    }

                    @Override
                    public void onFault(String err) {

                    }
                }));
    }

    private void setBlack(String fuid){
        // Sends the current user id and the target id. The success path reads isblack from the
        // first info entry and then requests a refresh; a failure requests nothing.
        PersenterCommon.getInstance().setBlack(SignOutUtil.getUserId(), fuid,
                new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        Map listData = (Map) BaseMapInfo.getInfo((BaseMapInfo) obj).get(0);
                        String str = listData.get("isblack").toString();
                        if(TextUtils.equals(str,"1")){ // 1拉黑  0解拉黑

                        }else if(TextUtils.equals(str,"0")){

                        }
                        if (mListener != null) {
                            mListener.onRefreshdata();
                        }
                    }

                    @Override
                    public void onFault(String err) {

                    }
                }));
    }

    private void setAttent(String fuid){
        // Sends the current user id and the target id. The success path reads isattent from the
        // first info entry and then asks the listener to refresh.
        PersenterCommon.getInstance().setAttent(SignOutUtil.getUserId(), fuid,
                new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        Map listData = (Map) BaseMapInfo.getInfo((BaseMapInfo) obj).get(0);
                        String str = listData.get("isattent").toString();
                        if(TextUtils.equals(str,"1")){ // 1关注  0取消关注

                        }else if(TextUtils.equals(str,"0")){

                        }
                        if (mListener != null) {
                            mListener.onRefreshdata();
                        }
                    }

                    @Override
                    public void onFault(String err) {

                    }
                }));
    }
}
