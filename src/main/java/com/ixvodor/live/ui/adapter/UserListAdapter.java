/*
 * Shows users from a list of AttentionList rows, each with an avatar, a name, a live marker, a fan
 * count and a follow button. onBindViewHolder fills each row and wires two clicks. The follow
 * button calls setAttent, after a confirmation dialog when the user is already followed. The row
 * click is forwarded to a ListClickListener. A successful setAttent only asks the listener to
 * refresh; the adapter never edits its own list, so the button text changes only after the caller
 * reloads the data.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lormetro.bear.engine.gif.GifImageView;
import com.lormetro.bear.faster.LoadingDialog;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    private Context mContext;
    private List<AttentionList> listItems;
    private ListClickListener mListener;
    /**
     * Static, so setLoading on one adapter changes this flag for every UserListAdapter.
     */
    private static boolean isLoading;
    /**
     * Picks the follow button labels: 1 gives the single-follow pair, and any other value,
     * including the default 0, gives the mutual-follow pair.
     */
    private int type;
    private boolean isHideUnknownLayout = false;

    public UserListAdapter(Context context, List<AttentionList> listItems) {
        this.mContext = context;
        this.listItems = listItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AttentionList attentionList = listItems.get(position);
        // The first row keeps the space of loadImageView (INVISIBLE), while the other rows remove
        // it from layout with GONE. isHideUnknownLayout then forces GONE on every row.
        if (position == 0) {
            if (isLoading) {
                holder.loadImageView.setVisibility(View.INVISIBLE);
            } else {
                holder.loadImageView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.loadImageView.setVisibility(View.GONE);
        }

        if (isHideUnknownLayout) {
            holder.loadImageView.setVisibility(View.GONE);
        }
        //设置数据
        holder.avatar.setPhotoData(attentionList.getAvatar(), attentionList.getIsKing());
        holder.username.setText(attentionList.getUsername());
        holder.isLive.setVisibility(attentionList.getIsLive() == 1 ? View.VISIBLE : View.GONE);
        holder.fansTotal.setText("粉丝：" + attentionList.getFansTotal());

        // A subscriptionMark of 0 selects the button and shows a follow label; any other value
        // shows a cancel label.
        if (attentionList.getSubscriptionMark() == 0) {
            holder.followBtn.setSelected(true);
            holder.followBtn.setText(type == 1 ? "+ 关注" : "+互相关注");
        } else {
            holder.followBtn.setSelected(false);
            holder.followBtn.setText(type == 1 ? "取消关注" : "取消互关");
        }

        holder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a mark of exactly 1 asks for confirmation, with the username placed in an
                // HTML-coloured prompt. mContext must be an AppCompatActivity, or the cast throws
                // when the button is tapped.
                if (attentionList.getSubscriptionMark() == 1) {
                    String showtext = String.format("您确定取消关注<font color=\"#ED1D1C\">‘%s’</font>吗?", attentionList.getUsername());
                    LoadingDialog.showConfimDialog((AppCompatActivity) mContext, showtext, s -> setAttent("" + attentionList.getUid(), position));
                } else {
                    setAttent("" + attentionList.getUid(), position);
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onListClick(position, attentionList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return listItems == null ? 0 : listItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.frameLayout)
        LinearLayout itemLayout;
        @InjectView(R.id.avatar)
        UserPhotoView avatar;
        @InjectView(R.id.isLive)
        TextView isLive;
        @InjectView(R.id.fansTotal)
        TextView fansTotal;
        @InjectView(R.id.followBtn)
        TextView followBtn;
        @InjectView(R.id.username)
        TextView username;
        @InjectView(R.id.loadImageView)
        GifImageView loadImageView;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public void setLoading(boolean isLoading){
         UserListAdapter.isLoading = isLoading;
    }

    public void setListClickListener(ListClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ListClickListener {
        void onListClick(int position, AttentionList data);
        void onRefreshdata();
    }
    private void setAttent( String attentUid, int position) {
        // The same call serves both follow and unfollow. On success only onRefreshdata fires, and
        // onFault does nothing, so the row stays as it was.
        PersenterCommon.getInstance().setAttent(SignOutUtil.getUserId(), attentUid, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object data) {
                if (mListener != null){
                    mListener.onRefreshdata();
                }
            }
            @Override
            public void onFault(String errormsg) {

            }
        }));
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHideUnknownLayout(boolean hideUnknownLayout) {
        isHideUnknownLayout = hideUnknownLayout;
    }
}
