/*
 * Renders GiftFragment's gift rows from the list it is handed, using two view types: a single
 * placeholder row when that list is null or empty, and one item row per entry otherwise.
 * getItemCount and getItemViewType apply the same emptiness test, and onCreateViewHolder picks the
 * layout and holder by type. onBindViewHolder then fills either the placeholder text or the date,
 * sender, gift and value columns. Click and long-click callbacks report the row position to
 * listeners set from outside.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.ui.myaccount.bean.GiftInfoList;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.TimeUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftListRcvAdapter extends RecyclerView.Adapter<GiftListRcvAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Stored as the reference passed in, so changes the caller makes to that list appear after a
     * notify call.
     */
    private List<GiftInfoList.MyreceiveGiftsInfoList> mDatas;

    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;
    public void setOnItemClickListener(GiftListRcvAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(GiftListRcvAdapter.OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    /**
     * View type codes; getItemViewType returns one of these, and MyViewHolder keeps it in its type
     * field.
     */
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;

    public GiftListRcvAdapter(Context mContext, List<GiftInfoList.MyreceiveGiftsInfoList> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_gift is inflated first and then replaced when the type is EMPTY_VIEW, so the
        // placeholder path does not use this view.
        View view = inflater.inflate(R.layout.item_gift, parent, false);

        if (viewType == EMPTY_VIEW) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, parent, false);
            MyViewHolder vh = new EmptyViewHolder(view);
            return vh;
        }

        MyViewHolder holder = new MyViewHolder(view,NOT_EMPTY_VIEW);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The placeholder holder only has tv_state bound, so the method must return here before
        // touching any row fields.
        if (holder.type ==EMPTY_VIEW) {

            if (anchorStatus()) {
                holder.tv_state.setText("暂无数据！");
            } else {
                holder.tv_state.setText("暂无数据！");
            }

            return;
        }

        // The first column shows the timestamp formatted as yyyy.MM.dd.
        holder.tv_dm_1.setText(TimeUtil.timestampToStr(mDatas.get(position).getGiveTimestamp(), "yyyy.MM.dd"));
        // Odd positions get bg_pressed_1 and even ones get bg_pressed, which gives the rows
        // alternating backgrounds.
        if (position%2!=0) {
            holder.ll_dm_bg.setBackgroundResource(R.drawable.bg_pressed_1);
        } else {
            holder.ll_dm_bg.setBackgroundResource(R.drawable.bg_pressed);
        }
        // Concatenating with an empty string hands setText text, so the value is shown as written
        // (a null shows as "null").
        holder.tv_dm_2.setText(""+mDatas.get(position).getPresenterUsername());
        // Joins the gift name and count with X, e.g. a name Rose with count 3 shows RoseX3.
        holder.tv_dm_3.setText(mDatas.get(position).getGiftName()+"X"+mDatas.get(position).getGiveGiftCount());
        holder.tv_dm_4.setText(""+mDatas.get(position).getGiveGiftTotalValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onClick(position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reporting 1 for an empty list makes room for the placeholder row, which getItemViewType
        // marks as EMPTY_VIEW.
        if (mDatas == null || mDatas.size() < 1) {
            return 1;
        }
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (mDatas == null || mDatas.size() < 1) {
            return EMPTY_VIEW;
        } else {
            return NOT_EMPTY_VIEW;
        }
    }

    /**
     * Appends newDatas to the end of the held list, the same list the caller may still hold, then
     * redraws every row; mDatas must not be null here.
     */
    public void refresh(List<GiftInfoList.MyreceiveGiftsInfoList> newDatas) {
        int start = mDatas.size();
        mDatas.addAll(start, newDatas);
        this.notifyDataSetChanged();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        LinearLayout ll_dm_bg;
        TextView tv_dm_1, tv_dm_2, tv_dm_3,tv_dm_4;
        TextView tv_state;

        /**
         * Decides which child views the constructor looks up; for any value other than the two
         * codes, no views are bound.
         */
        int type =0;
        public MyViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            if (type==EMPTY_VIEW) {
                tv_state = itemView.findViewById(R.id.tv_state);
            }else if (NOT_EMPTY_VIEW== type) {
                ll_dm_bg = itemView.findViewById(R.id.ll_dm_bg);
                tv_dm_1 = itemView.findViewById(R.id.tv_dm_1);
                tv_dm_2 = itemView.findViewById(R.id.tv_dm_2);
                tv_dm_3 = itemView.findViewById(R.id.tv_dm_3);
                tv_dm_4 = itemView.findViewById(R.id.tv_dm_4);
            }

        }
    }

    /**
     * Fixes the type to EMPTY_VIEW, so only tv_state is looked up.
     */
    class EmptyViewHolder extends MyViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView, EMPTY_VIEW);
        }
    }

    /***
     * 点击事件
     */
    public interface OnItemClickListener {
        void onClick(int pos);
    }

    /***
     * 长按点击事件
     */
    public interface OnItemLongClickListener {
        void onClick(int pos);
    }


    /**
     * Reads the stored user JSON for the current user id, parses its userinfo field as a nested
     * JSON string, and returns true only when status is "1"; a parse failure or any other status
     * returns false.
     */
    private boolean anchorStatus () {
        String userJson = UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getJson();
        JSONObject object = null;
        String status = "";
        try {
            object = new JSONObject(userJson);
            JSONObject userinfo = new JSONObject(object.getString("userinfo"));
            status = userinfo.getString("status");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 0未审核  1通过   2未通过

        if (TextUtils.equals(status, "0")) {//未审核
            return false;
        } else if (TextUtils.equals(status, "1")) {//通过
            return true;
        }else if (TextUtils.equals(status, "2")){//未通过
            return false;
        }

        return false;
    }

}
