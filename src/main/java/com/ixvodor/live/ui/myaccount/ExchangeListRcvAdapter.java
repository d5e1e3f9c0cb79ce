/*
 * Shows a user's exchange records as RecyclerView rows, or a single placeholder row when there are
 * none. getItemCount and getItemViewType both look at whether the data list is null or empty, and
 * onCreateViewHolder and onBindViewHolder branch on that type. Each data row shows a date, a
 * formatted value, a diamond count and a status label with its own color. Clicks and long presses
 * are passed on by position to listeners the owner sets. More records can be added to the end of
 * the list with refresh.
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
import com.ixvodor.live.ui.myaccount.bean.ExchangeInfoList;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter keeps the list passed to the constructor by reference, so a caller that changes that
 * list and then calls a notify method sees the change drawn.
 */
public class ExchangeListRcvAdapter extends RecyclerView.Adapter<ExchangeListRcvAdapter.MyViewHolder> {

    /**
     * 该成员内部类用于列表项的UI组件复用
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_dm_bg;
        TextView tv_dm_1;
        TextView tv_dm_2;
        TextView tv_dm_3;
        TextView tv_dm_4;
        TextView tv_state;
        int type = 0;

        /**
         * mtype decides which views are looked up: an EMPTY_VIEW holder has only tv_state, and the
         * row views stay null, so binding code must check type before touching them.
         */
        public MyViewHolder(View itemView, int mtype) {
            super(itemView);
            type = mtype;
            if(mtype==EMPTY_VIEW){
                tv_state = (TextView)itemView.findViewById(R.id.tv_state);
            } else if (NOT_EMPTY_VIEW == mtype) {
                ll_dm_bg = (LinearLayout)itemView.findViewById(R.id.ll_dm_bg);
                tv_dm_1 = (TextView)itemView.findViewById(R.id.tv_dm_1);
                tv_dm_2 = (TextView)itemView.findViewById(R.id.tv_dm_2);
                tv_dm_3 = (TextView)itemView.findViewById(R.id.tv_dm_3);
                tv_dm_4 = (TextView)itemView.findViewById(R.id.tv_dm_4);
            }
        }
    }

    /**
     * 空View
     */
    class EmptyViewHolder extends MyViewHolder {

        public EmptyViewHolder(View view) {
            super(view,EMPTY_VIEW);
        }
    }

    private Context mContext;
    /**
     * These two values are what getItemViewType returns and what onCreateViewHolder and the
     * holders compare against.
     */
    private final int EMPTY_VIEW = 0;
    private final int NOT_EMPTY_VIEW = 1;
    private LayoutInflater inflater;
    private List<ExchangeInfoList.MyExchangeInfoList> mDatas;

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemLongClickListener longClickListener;
    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * @param context：上下文
     */
    public ExchangeListRcvAdapter(Context context, List<ExchangeInfoList.MyExchangeInfoList> maccountInfoEntityList) {
        this.mContext = context;
        this.mDatas = maccountInfoEntityList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 创建列表项（View）；列表为空时返回空View
     *
     * @param parent
     * @param viewType：列表项类型
     * @return
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_draw_money, parent, false);
        // For the empty type the holder is built from layout_empty instead of the row layout
        // inflated just above.
        if (viewType == EMPTY_VIEW)
            //false 代表当前view不直接添加进入 parent里
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, parent, false));
        return new MyViewHolder(view, viewType);
    }

    /**
     * Always two decimals and at least one integer digit, with no grouping: 5 gives "5.00", 0.5
     * gives "0.50", 1234.5 gives "1234.50".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    /**
     * 将数据设置到每个列表项上
     *
     * @param holder   ：列表项UI组件的容器
     * @param position ：当前位置（用于定位当前列表项）
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The placeholder row has no row views to fill.
        if (holder.type == EMPTY_VIEW) {
            return;
        }

        holder.tv_dm_1.setText(TimeUtil.timestampToStr(mDatas.get(position).getExchangeTimestamp() , "yyyy.MM.dd"));

        //奇偶行交替背景
        if (position % 2 != 0) {
            // Odd positions (1, 3, 5…) get bg_pressed_1 and even positions (0, 2, 4…) get
            // bg_pressed.
            holder.ll_dm_bg.setBackgroundResource(R.drawable.bg_pressed_1);
        } else {
            holder.ll_dm_bg.setBackgroundResource(R.drawable.bg_pressed);
        }
        // If either value throws while being formatted, the stack trace is printed and both fields
        // keep whatever text the holder already had.
        try {
            holder.tv_dm_2.setText(""+decimalFormat.format(mDatas.get(position).getExchangeValue()));
            holder.tv_dm_3.setText(""+mDatas.get(position).getExchangeDiamond());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Statuses 1 and 2 show the same pending label and color, 3 shows success, 4 shows
        // failure, and any other value clears the label.
        if (1 == mDatas.get(position).getExchangeStatus()) {
            holder.tv_dm_4.setText("审核中");
            holder.tv_dm_4.setTextColor(Color.parseColor("#999999"));
        } else if (2 == mDatas.get(position).getExchangeStatus()) {
            holder.tv_dm_4.setText("审核中");
            holder.tv_dm_4.setTextColor(Color.parseColor("#999999"));
        } else if (3 == mDatas.get(position).getExchangeStatus()) {
            holder.tv_dm_4.setText("兑换成功");
            holder.tv_dm_4.setTextColor(Color.parseColor("#33CC14"));
        } else if (4 == mDatas.get(position).getExchangeStatus()) {
            holder.tv_dm_4.setText("兑换失败");
            holder.tv_dm_4.setTextColor(Color.parseColor("#FF454F"));
        } else {
            holder.tv_dm_4.setText("");
            holder.tv_dm_4.setTextColor(Color.parseColor("#999999"));
        }

        /**
         * 将点击、长按事件监听交给列表项，由adapter为每个列表项设置回调，起到了一个中转的作用，
         * 这使得我们在需要的地方才设置事件监听，而不是提前在列表项上设置。
         */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound; with no listener set,
                // the click does nothing.
                if (listener != null)
                    listener.onClick(position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null)
                    longClickListener.onClick(position);
                // Returning true marks the long press as handled, so Android does not also deliver
                // a click for it.
                return true;
            }
        });

    }
    @Override
    public int getItemCount() {
        // A null or empty list still reports one item, so the placeholder row is shown.
        if (mDatas != null && mDatas.size() >= 1) {
            return mDatas.size();
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type: all data rows when there is data, otherwise the single
        // placeholder.
        if (mDatas != null && mDatas.size() >= 1) {
            return NOT_EMPTY_VIEW;
        } else {
            return EMPTY_VIEW;
        }
    }

    public void refresh(List<ExchangeInfoList.MyExchangeInfoList> maccountInfoEntityList){
        // mDatas must be non-null here; new records go after the current last one and the whole
        // list is redrawn.
        int end = this.mDatas.size();
        mDatas.addAll(end,maccountInfoEntityList);
        notifyDataSetChanged();
    }

    /**
     * Reads the stored JSON of the signed-in user, parses its "userinfo" field as a nested JSON
     * string and reads "status" from it. Only "1" yields true; "0", "2", any other value or a
     * parse failure leave the result false.
     */
    private boolean anchorStatus(){
        boolean result = false;
        /** 本地获取 */
        String json = UserInfoDao.queryUserInfo(SignOutUtil.getUserId()).getJson();
        Log.e("anchorStatus",""+json);
        String status = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            String userInfo0 = jsonObject.getString("userinfo");
            JSONObject jsonObject1 = new JSONObject(userInfo0);
            status = jsonObject1.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(TextUtils.equals(status,"0")){
            result = false;
        } else if(TextUtils.equals(status,"1")){
            result = true;
        } else if(TextUtils.equals(status,"2")){
            result = false;
        }

        return result;
    }

    /**
     * Has the same single-method shape as OnItemClickListener; the adapter calls it on a long
     * press with the row position.
     */
    public interface OnItemLongClickListener {
        void onClick(int position);
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
