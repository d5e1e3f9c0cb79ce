/*
 * Binds lucky-draw records to RecyclerView rows, or to a single placeholder row when the list is
 * null or empty. The list is held by reference, so the owner changes it and then calls
 * notifyDataSetChanged. getItemViewType and getItemCount agree on the empty case, which lets
 * onBindViewHolder skip the placeholder. Row taps and long presses are forwarded by position to
 * the listeners the caller registers.
 */
package com.ixvodor.live.ui.myaccount;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.live.R;
import com.ixvodor.live.db.UserInfoDao;
import com.ixvodor.live.ui.myaccount.bean.LuckyInfoList;
import com.ixvodor.live.utils.SignOutUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyInfoListRcvAdapter extends RecyclerView.Adapter<LuckyInfoListRcvAdapter.MyViewHolder> {
    /**
     * EMPTY_VIEW marks the single placeholder row and NOT_EMPTY_VIEW a record row;
     * MyViewHolder.type records which one a holder was built for.
     */
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;
    private LayoutInflater inflater;
    private Context mContext;
    private List<LuckyInfoList.MyluckyInfoList> mDatas;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClickListener;
    /**
     * Two-decimal pattern: 3.5 formats as 3.50 and 12 as 12.00.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    /**
     * datas is kept by reference, not copied, so changes the owner makes to that list show up
     * after a notify call.
     */
    public LuckyInfoListRcvAdapter(Context context, List<LuckyInfoList.MyluckyInfoList> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_luck_draw, parent, false);
        // An EMPTY_VIEW type returns an EmptyViewHolder built from layout_empty; any other type
        // gets a record row from item_luck_draw.
        if (viewType == EMPTY_VIEW) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.layout_empty, parent, false));
        }
        MyViewHolder vh = new MyViewHolder(view, NOT_EMPTY_VIEW);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The placeholder has no record to show, so it gets no text and no click listeners.
        if (holder.type == EMPTY_VIEW) {
            return;
        }

        // A null or empty date is shown as an empty string, whereas an empty activity name or
        // diamond amount below is shown as ---.
        if (TextUtils.isEmpty(mDatas.get(position).getLuckyDate())) {
            holder.tv_dm_1.setText("");
        }else {
            holder.tv_dm_1.setText(mDatas.get(position).getLuckyDate());
        }

        // Alternates backgrounds: odd positions get bg_pressed_1 and even ones bg_pressed.
        if (position % 2 != 0) {
            holder.ll_dm_bg.setBackgroundResource(R.drawable.bg_pressed_1);
        } else {
            holder.ll_dm_bg.setBackgroundResource(R.drawable.bg_pressed);
        }

        try {
            if (TextUtils.isEmpty(mDatas.get(position).getActivityName())) {
                holder.tv_dm_2.setText("---");
            }else {
                holder.tv_dm_2.setText(""+mDatas.get(position).getActivityName());
            }
            if (TextUtils.isEmpty(mDatas.get(position).getConsumerDiamond())) {
                holder.tv_dm_3.setText("---");
            }else {
                holder.tv_dm_3.setText(""+mDatas.get(position).getConsumerDiamond());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only a luckyResult of exactly "1" counts as a win, shown in green. Any other value,
        // including null, is shown as not won in red.
        if ("1".equals(mDatas.get(position).getLuckyResult())) {
            holder.tv_dm_4.setText("中奖");
            holder.tv_dm_4.setTextColor(Color.parseColor("#33CC14"));
        }else {
            holder.tv_dm_4.setText("未中奖");
            holder.tv_dm_4.setTextColor(Color.parseColor("#FF454F"));
        }

        // The position is captured at bind time and passed to the listener, which uses it to index
        // the shared list.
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
                // Returning true consumes the long press, so it does not also trigger the click
                // listener.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one item so the placeholder row is drawn;
        // getItemViewType applies the same test to return EMPTY_VIEW for it.
        if (mDatas == null || mDatas.size() < 1) {
            return 1;
        }

        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas == null || mDatas.size() < 1) {
            return EMPTY_VIEW;
        }
        return NOT_EMPTY_VIEW;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Starts at EMPTY_VIEW's value. The constructor sets the real type, which decides which
         * views are looked up and whether binding happens.
         */
        int type = 0;

        TextView tv_state;

        LinearLayout ll_dm_bg;
        TextView tv_dm_1;
        TextView tv_dm_2;
        TextView tv_dm_3;
        TextView tv_dm_4;


        public MyViewHolder(View view, int type) {
            super(view);
            this.type = type;
            if (type == EMPTY_VIEW) {//空View
                tv_state = view.findViewById(R.id.tv_state);
            } else if (NOT_EMPTY_VIEW == type) {//非空View
                ll_dm_bg = view.findViewById(R.id.ll_dm_bg);
                tv_dm_1 = view.findViewById(R.id.tv_dm_1);//luckyDate
                tv_dm_2 = view.findViewById(R.id.tv_dm_2);//activityName
                tv_dm_3 = view.findViewById(R.id.tv_dm_3);//consumerDiamond
                tv_dm_4 = view.findViewById(R.id.tv_dm_4);//是否中奖
            }
        }
    }

    /**
     * Appends bills after the current items of the shared list and redraws everything, so the
     * owner's list grows too.
     */
    public void refresh(List<LuckyInfoList.MyluckyInfoList> bills) {
        int start = mDatas.size();
        mDatas.addAll(start, bills);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onClick(int position);
    }

    /**
     * Placeholder holder; the only view it looks up is tv_state.
     */
    class EmptyViewHolder extends MyViewHolder {

        public EmptyViewHolder(View view) {
            super(view, EMPTY_VIEW);
        }
    }

    /**
     * Reads the current user's stored JSON and parses its userinfo field again as a nested JSON
     * string. A status of "1" maps to true; "0", "2", any other value or a JSON error give false.
     */
    private boolean anchorStatus() {
        String userId = SignOutUtil.getUserId();
        String json = UserInfoDao.queryUserInfo(userId).getJson();
        String anchorStatus = "";
        Log.e("anchorStatus",""+json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("userinfo");
            JSONObject messageJson = new JSONObject(message);
            anchorStatus = messageJson.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.equals(anchorStatus, "0")) {
            return false;
        } else if (TextUtils.equals(anchorStatus, "1")) {
            return true;
        } else if (TextUtils.equals(anchorStatus, "2")) {
            return false;
        }
        return false;
    }
}
