/*
 * Binds a list of withdrawal records to a RecyclerView, one row per record showing date, diamond
 * count, amount with two decimals and a status label. When the list is null or empty it shows a
 * single placeholder row instead. getItemCount and getItemViewType make that choice from the same
 * test, onCreateViewHolder builds the matching holder, and the holder's type field tells
 * onBindViewHolder which branch to take. The list is held by reference, so an owner that edits its
 * own list and calls a notify method sees the rows change. Taps and long presses are passed by
 * position to optional listeners.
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
import com.ixvodor.live.ui.myaccount.bean.WithdrawInfoList;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawMoneyListRcvAdapter extends RecyclerView.Adapter<DrawMoneyListRcvAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context mContext;

    private final int EMPTY_VIEW=0;
    private final int NOT_EMPTY_VIEW=1;

    /**
     * Assignment keeps the caller's list itself, not a copy; it may be null, which getItemCount
     * and getItemViewType treat like an empty list.
     */
    private List<WithdrawInfoList.MyWithdrawInfoList> mDatas;

    /**
     * The pattern keeps at least one integer digit and exactly two fraction digits: 1234.5 gives
     * "1234.50" and 0 gives "0.00".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("##0.00");

    public DrawMoneyListRcvAdapter(Context context, List<WithdrawInfoList.MyWithdrawInfoList> datas) {
        mContext = context;
        mDatas = datas;
        inflater = LayoutInflater.from(context);
    }

    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemLongClickListener longClickListener;
    public interface OnItemLongClickListener {
        void onClick(int position);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        longClickListener = onItemLongClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View v = inflater.inflate(R.layout.item_draw_money, viewGroup, false);
        // The view type comes from getItemViewType; the placeholder gets its own layout, and the
        // holder constructor uses the type it is given to pick which child views to look up.
        if (viewType == EMPTY_VIEW) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, viewGroup, false));
        }
        final MyViewHolder holder = new MyViewHolder(v, NOT_EMPTY_VIEW);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Placeholder rows return here before any click listener is attached, so taps on the empty
        // view reach neither listener.
        if (holder.type == EMPTY_VIEW) {
            if(anchorStatus()) {
                holder.tv_state.setText("暂无数据！");
            } else {
                holder.tv_state.setText("暂无数据！");
            }
            return;
        } else {
            // d. 提现日期
            holder.tv_dm_1.setText(TimeUtil.timestampToStr(mDatas.get(position).getWithdrawTimestamp(), "yyyy.MM.dd"));
            // Row backgrounds alternate by position parity: position 0 gets bg_pressed, position 1
            // gets bg_pressed_1, and position 2 gets bg_pressed again.
            if (position % 2 != 0) {
                //单数
                holder.ll_dm_bg.setBackgroundResource(R.drawable.bg_pressed_1);
            } else {
                //双数
                holder.ll_dm_bg.setBackgroundResource(R.drawable.bg_pressed);
            }
            // a. 提现数量
            holder.tv_dm_2.setText("" + mDatas.get(position).getWithdrawDiamond());

            // b. 提现金额
            try {
                // The format call sits inside the try, so a value the formatter rejects leaves the
                // amount cell unchanged instead of ending the bind.
                String format = decimalFormat.format(mDatas.get(position).getWithdrawValue());// 返回String字符串
                Log.e("decimalFormat", format);
                holder.tv_dm_3.setText("" + format);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // c. 提现状态
            if (1 == mDatas.get(position).getWithdrawStatus()) {
                // 状态： 1审核中
                holder.tv_dm_4.setText("审核中");
                // Statuses 1 and 2 both show the same pending label in gray; only 3 and 4 get
                // their own text and color.
                holder.tv_dm_4.setTextColor(Color.parseColor("#999999"));

            } else if (2 == mDatas.get(position).getWithdrawStatus()) {
                // 状态： 2领取中
                holder.tv_dm_4.setText("审核中");
                holder.tv_dm_4.setTextColor(Color.parseColor("#999999"));

            } else if (3 == mDatas.get(position).getWithdrawStatus()) {
                // 状态： 3已领取
                holder.tv_dm_4.setText("提现成功");
                holder.tv_dm_4.setTextColor(Color.parseColor("#33CC14"));

            } else if (4 == mDatas.get(position).getWithdrawStatus()) {
                // 状态： 4领取失败
                holder.tv_dm_4.setText("提现失败");
                holder.tv_dm_4.setTextColor(Color.parseColor("#FF454F"));
            } else {
                // Any status outside 1 to 4 clears the label, so a recycled row does not keep the
                // previous record's text.
                holder.tv_dm_4.setText("");
                holder.tv_dm_4.setTextColor(Color.parseColor("#999999"));
            }


        }
        // The position is the one captured when this row was bound, while the listener field is
        // read at click time, so a listener set after binding still receives the event.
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
                // Returning true consumes the long press so no click follows it, even when no
                // listener is set.
                return true;
            }
        });
    }

    /**
     * Returns 1 for a null or empty list so that exactly one placeholder row exists; with 3
     * records it returns 3.
     */
    @Override
    public int getItemCount() {
        // 无数据时显示一个空视图
        return mDatas == null || mDatas.size() < 1 ? 1 : mDatas.size();
    }

    /**
     * This uses the same null-or-empty test as getItemCount, so every position is EMPTY_VIEW
     * exactly when the only row is the placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas == null || mDatas.size() < 1 ? EMPTY_VIEW : NOT_EMPTY_VIEW;
    }

    /**
     * This only tags the holder as the placeholder type, so the constructor looks up tv_state
     * alone.
     */
    class EmptyViewHolder extends MyViewHolder {
        public EmptyViewHolder(View v) {
            super(v, EMPTY_VIEW);
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_dm_bg;
        TextView tv_state;
        TextView tv_dm_1;
        TextView tv_dm_2;
        TextView tv_dm_3;
        TextView tv_dm_4;

        /**
         * Set from the constructor argument; onBindViewHolder branches on it, and the view fields
         * not looked up for that type stay null.
         */
        int type = 0;

        public MyViewHolder(View view, int i) {
            super(view);
            type = i;
            if (i == EMPTY_VIEW) {
                tv_state = (TextView) view.findViewById(R.id.tv_state);
            } else {
                if (NOT_EMPTY_VIEW == i) {
                    // 提现记录数据项
                    ll_dm_bg = (LinearLayout) view.findViewById(R.id.ll_dm_bg);
                    tv_dm_1 = (TextView) view.findViewById(R.id.tv_dm_1);
                    tv_dm_2 = (TextView) view.findViewById(R.id.tv_dm_2);
                    tv_dm_3 = (TextView) view.findViewById(R.id.tv_dm_3);
                    tv_dm_4 = (TextView) view.findViewById(R.id.tv_dm_4);
                }
            }

        }
    }

    // 添加数据
    public void refresh(List<WithdrawInfoList.MyWithdrawInfoList> mMyWithdrawInfoList) {
        // Appends the given entries after the current last one and redraws every row; the elements
        // are added, not the passed list itself.
        int positionStart = mDatas.size();
        mDatas.addAll(positionStart, mMyWithdrawInfoList);
        notifyDataSetChanged();
    }

    /**
     * 判断是否是主播
     * 2 认证成功
     */
    private boolean anchorStatus() {
        // Reads the stored record for the current user id; its JSON holds a "userinfo" value that
        // is parsed a second time as a JSON object to reach "status".
        String json = UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getJson();

        String status = "";
        try {
            JSONObject item = new JSONObject(json);
            String userinfo = item.getString("userinfo");
            JSONObject userinfoObj = new JSONObject(userinfo);
            status = userinfoObj.getString("status");//  * 认证状态 0:未认证 1:待认证 2:已认证

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only status "1" yields true; "0", "2", any other value, and the initial value kept when
        // parsing throws all yield false.
        if (TextUtils.equals(status, "0")) {
            return false; // 未认证
        } else {
            return TextUtils.equals(status, "1") ? true:
                    (TextUtils.equals(status, "2") ? false : false);
        }
    }

}
