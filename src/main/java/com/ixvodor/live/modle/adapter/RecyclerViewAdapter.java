/*
 * Binds a list of red packet rows to a RecyclerView and decides each row's state from its start
 * and end times against a server-corrected clock. On bind each HongMode receives its position and
 * view holder, so the countdown timers can write straight into that row's views. When a row's
 * window has passed it loses one packet: the window moves forward by a fixed stamp and the next
 * detail's send log id is taken, until the last packet removes the row. Removals are posted to the
 * main looper and matched by object. The patchHongTime flag chooses which forward offset is used.
 */
package com.ixvodor.live.modle.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.faster.LADateTime;
import com.lormetro.bear.faster.LAUi;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.SPUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.HongDetailMode;
import com.ixvodor.live.modle.HongMode;
import com.ixvodor.live.ui.liveplayer.LivePlayerActivity;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewViewHolder> {

    private Activity activity;
    private List<HongMode> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * Only ever set to true, by setHongNumber; once a row has played its animation or shown as
     * grabbed, every later rollover uses the patch offsets.
     */
    private boolean patchHongTime = false;
    private HongDetailMode redSendMode;
    /**
     * Starts at -1 and records the position last passed to removeHong or
     * superNotifyHongDataChange.
     */
    private int currentPositon = -1;

    /**
     * 删除红包
     */
    private void deleteHong(HongMode hong) {
        // Removes the row it was posted for, whatever removals ran before it, and rebinds so the
        // screen and the rows' positions follow.
        if (itemList.remove(hong)) {
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新全部数据
     */
    Runnable notifyAll = new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    };

    /**
     * Stores the position that caculateTime passes on to setHongNumber for grabbed rows.
     */
    public void setCurrentPositon(int currentPositon) {
        this.currentPositon = currentPositon;
    }
    /**
     * 构造 Adapter
     *
     * @param activity
     * @param itemList
     */
    public RecyclerViewAdapter(Activity activity, List<HongMode> itemList) {
        // Both arguments are required; getItemCount and binding read itemList without a null
        // check.
        if (activity == null || itemList == null) {
            throw new IllegalArgumentException("params can't be null");
        }
        this.activity = activity;
        this.itemList = itemList;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_item_hong, parent, false);
        return new RecyclerViewViewHolder(view);
    }

    /**
     * 移除一个红包
     *
     * @param id
     */
    public void removeHong(int id) {
        if(itemList !=null){
            // Matches on each mode's stored position, not its list index; the first mode whose
            // position equals id is chosen.
            for(HongMode info : itemList){
                if(info.getPosition() == id){
                    setCurrentPositon(id);
                    // The removal is posted, so it runs after the current bind or callback returns
                    // and removes the mode object itself.
                    new Handler(activity.getMainLooper()).post(() -> deleteHong(info));

                    // Stops after the first match, so the list is never changed while this loop
                    // walks it.
                    break;
                }
            }
        }
    }


    private void hongAnimationPlayControl(RecyclerViewViewHolder holder, boolean isPlay) {
        if(isPlay){
            holder.HongDrawNoraml.setVisibility(View.INVISIBLE);
            holder.HongDrawImage.setVisibility(View.VISIBLE);
            LAUi.getInstance().playHeartAnimation(holder.HongDrawImage);

            // Reading the first row's count flips patchHongTime to true through setHongNumber
            // whenever the list is non-empty.
            if (itemList != null && itemList.size() > 0) {
                int hongNumber0 = itemList.get(0).getHongNumber();
                setHongNumber(0,hongNumber0);
            }
        } else {
            holder.HongDrawNoraml.setVisibility(View.VISIBLE);
            holder.HongDrawImage.clearAnimation();
            holder.HongDrawImage.setVisibility(View.GONE);
        }
    }

    private void caculateTime(HongMode mode, RecyclerViewViewHolder holder) {
        long startTime = mode.getStartTime();
        long endTime = mode.getEndTime();
        mode.getSendTime();
        // The stored offset defaults to 0, in which case nTime is just the device's current
        // timestamp.
        long serverTime = SPUtils.getInstance().getLong("fixServerTime",0);
        long nTime = LADateTime.getInstance().getCurrentTimeStamp() - serverTime;
        // Milliseconds until the packet starts; 5000 means five seconds are left.
        long time = startTime - nTime;
        int number = mode.getHongNumber();
        holder.mTvNum.setText(""+ number);
        //如果获取的红包未开始
        if (time > 0) { //未开始
            mode.setType(2);
            holder.mTxtTitle.setText(LADateTime.getInstance().timeConvertMS((int) time / 1000));
            if(mode.getHongNumber()>=2){
                holder.mTvNum.setVisibility(View.VISIBLE);
            }else{
                holder.mTvNum.setVisibility(View.INVISIBLE);
            }
            mode.setRemainingTime(holder.mTxtTitle.getText().toString().trim()+"s");
            hongAnimationPlayControl(holder, false);

        } else if (startTime < nTime && endTime > nTime){ //已开始
            //更新数量
            holder.mTvNum.setVisibility(View.VISIBLE);
            mode.setType(1);
            // Whole seconds left before the end, e.g. 90500 ms gives 90.
            int rTime = (int) ((endTime - nTime)/1000);
            String s = LADateTime.getInstance().timeConvertMS(rTime);
            if(mode.isGoted()){
                hongAnimationPlayControl(holder, false);
                holder.mTxtTitle.setText("已抢");
                // For a grabbed row this only turns patchHongTime on.
                setHongNumber(currentPositon, number);
            }else{
                hongAnimationPlayControl(holder, true);
                mode.setGoted(false);
                holder.mTxtTitle.setText(s);
            }
            mode.setRemainingTime(s+"s");
            if(mode.getHongNumber()>=2){
                holder.mTvNum.setVisibility(View.VISIBLE);
            }else{
                holder.mTvNum.setVisibility(View.INVISIBLE);
            }
        } else {
            //如果获取的红包已经结束

            LaLog.d("hong-- cacluateTime5="+mode.getHongNumber());
            // Count left after the packet that just ended; with 1 it is 0 and the row is removed
            // below.
            int num = mode.getHongNumber() - 1;
            //把领取状态置为未抢
            setHongGotedStatus(false,mode.getPosition());
            if(num > 0){

                if(patchHongTime){
                    mode.setEndTime(endTime + LivePlayerActivity.patchTime5MinStamp);
                    mode.setStartTime(startTime + LivePlayerActivity.patchTime5MinStamp);
                    // In patch mode the first detail is dropped before one is chosen, so with
                    // three details and a count of 3 the list shrinks to two and get(1) below
                    // picks the last.
                    mode.getHongDetailMode().remove(0);
                }else{
                    mode.setEndTime(endTime + LivePlayerActivity.time5MinStamp);
                    mode.setStartTime(startTime + LivePlayerActivity.time5MinStamp);
                }
                List<HongDetailMode> hongDetailMode = mode.getHongDetailMode();
                if(hongDetailMode.size()> 0){
                    // An index outside the detail list, such as num exceeding its size, is caught
                    // and printed, and the count is then left unchanged.
                    try{
                        //修改红包id
                        redSendMode = hongDetailMode.get(num - 1);
                        LaLog.d("hong-- 剩余红包redSendMode11="+redSendMode.toString());
                        mode.setRedSendLogId(redSendMode.getRedSendLogIDS());

                        if(patchHongTime){
                            LaLog.d("hong-- 剩余patchHongTime="+num);
                            // These recompute the same shifted times from the original startTime
                            // and endTime, so the window moves one offset, not two.
                            mode.setEndTime(endTime + LivePlayerActivity.patchTime5MinStamp);
                            mode.setStartTime(startTime + LivePlayerActivity.patchTime5MinStamp);
                            holder.mTvNum.setText(String.valueOf(num));
                            mode.setHongNumber(num);
                        }else{
                            LaLog.d("hong-- 剩余patchHongTime2="+num);
                            // Outside patch mode the count and detail list only shrink when more
                            // than two packets were held.
                            if(number > 2) {
                                mode.getHongDetailMode().remove(0);
                                //修改红包数量
                                mode.setHongNumber(num);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(num >= 2){
                    holder.mTvNum.setVisibility(View.VISIBLE);
                }else {
                    // With one packet left the badge shows the detail list size instead of num.
                    holder.mTvNum.setText(String.valueOf(hongDetailMode.size()));
                }
            }

            // Last packet: the row is removed through the posted deleteHong, which notifies.
            if(num == 0){
                hongAnimationPlayControl(holder, false);
                // Removal is posted, so this holder is still bound when the method returns.
                removeHong(mode.getPosition());
                if(patchHongTime){
                    mode.setEndTime(endTime + LivePlayerActivity.patchTime5MinStamp);
                    mode.setStartTime(startTime + LivePlayerActivity.patchTime5MinStamp);
                    holder.mTvNum.setText(String.valueOf(num));
                }
            }
        }
    }

    /**
     * @param holder   数据绑定
     * @param position 锁定位置
     */
    @Override
    public void onBindViewHolder(final RecyclerViewViewHolder holder, final int position) {
        final HongMode mode = itemList.get(position);
        // Both lines set the position on the same object; the timers and removeHong later rely on
        // it.
        itemList.get(position).setPosition(position);
        mode.setPosition(position);
        //传出holder，到mode，自动倒计时页面更新用
        mode.setHolder(holder);
        //计算时间
        caculateTime(mode, holder);

        // Captures the bind-time position; onItemClickListener must be set before any row is
        // clicked, as it is called without a null check.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(mode, position);
            }
        });
    }

    public void setHongNumber(int position, int number) {
         // Only raises patchHongTime; neither argument is read.
         patchHongTime = true;
         try {
             itemList.size();
         }catch (Exception e) {
             e.printStackTrace();
         }
    }

    /**
     * 设置红包领取状态，模拟红包被抢
     * @param gotStatus
     * @param position
     */
    public void setHongGotedStatus(boolean gotStatus, int position) {
        // Guards the upper bound only; position counts list indices, so a stale position can name
        // another row.
        if (itemList != null && itemList.size() > 0 && itemList.size() > position) {
            this.itemList.get(position).setGoted(gotStatus);
        }
    }

    /**
     * 删除指定位置的红包，列表为空时清空数据并在主线程通知刷新
     */
    public void superNotifyHongDataChange(int postion,boolean isNew) {
        setCurrentPositon(postion);
        // removeHong only posts the removal, so the size read below is still the count before it,
        // and the clear branch runs only when the list was already empty.
        removeHong(postion);

        if (itemList != null) {
            if (itemList.size() == 0) {
                clearAllHongData();
                handleNotifiyAll();
            }
        }
    }

    /**
     * Posting lets this be called from code not on the main thread, where RecyclerView
     * notifications must run.
     */
    private void handleNotifiyAll() {
        //防止在子线程执行，需要传递activity
        new Handler(activity.getMainLooper()).post(notifyAll);
    }

    public void clearAllHongData() {
        // Drops each mode's references to both timers and empties its detail list before the list
        // itself is cleared.
        for (HongMode mode : itemList) {
            mode.setPeterTimeCountRefreshMore(null);
            mode.setPeterTimeCountRefresh(null);
            if(mode.getHongDetailMode() != null) {
                mode.getHongDetailMode().clear();
            }
        }
        if (itemList != null) {
            itemList.clear();
        }
        // Notifies directly, so callers need to be on the main thread.
        notifyDataSetChanged();
    }

    public void setItemList(List<HongMode> itemList) {
        // Replaces the list without notifying; positions stored on modes still refer to the old
        // list until rows are rebound.
        this.itemList = itemList;
    }

    public List<HongMode> getItemList() {
        return itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * item click handle
     */
    public interface OnItemClickListener {
        void onItemClick(HongMode mode, int position);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * ViewHolder
     */
    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

        /**
         * These views are read through mode.getHolder() by the countdown timers, so their ids must
         * exist in the row layout.
         */
        TextView mTxtTitle;
        RelativeLayout frameLayout;
        TextView mTvNum;
        ImageView HongDrawImage;
        ImageView HongDrawNoraml;

        public RecyclerViewViewHolder(View view) {
            super(view);
            mTxtTitle = view.findViewById(R.id.HongDrawClose);
            frameLayout = view.findViewById(R.id.frameLayout);
            mTvNum = view.findViewById(R.id.tvNumber);
            HongDrawImage = view.findViewById(R.id.HongDrawImage);
            HongDrawNoraml = view.findViewById(R.id.HongImageNormal);
        }

    }

}
