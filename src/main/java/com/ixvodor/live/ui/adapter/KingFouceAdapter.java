/*
 * Shows users as RecyclerView rows with avatar, name, live badge, fan count or signature, a follow
 * button and an optional horizontal strip of skills. The value passed to setType picks the row
 * layout when holders are created. It then steers each bind: which views show, which follow flag
 * is read and where an avatar tap leads. A follow-button tap goes through setAttent, which needs a
 * login and asks the presenter to change the follow state. On success it tells the listener to
 * refresh, flips the row's flag locally and rebinds that row.
 */
package com.ixvodor.live.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetro.bear.engine.gif.GifImageView;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.LoadingDialog;
import com.lormetro.bear.immersion.ColorDrawer;
import com.lormetro.bear.model.adapter.SmartRecyclerAdapter;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.response.AttentionList;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.pushorder.UserAttentionPushOderDetailsActivity;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.List;

public class KingFouceAdapter extends SmartRecyclerAdapter<AttentionList, KingFouceAdapter.ViewHolder> {

    /**
     * Receives row and avatar taps and the refresh request after a successful follow change. It
     * may be null, and then those events are dropped.
     */
    private ListClickListener mListener;
    /**
     * Display mode, 0 by default. Bind handles 1, 2, 3 and -2 specially, and any other value gets
     * the default row.
     */
    private int type;
    /**
     * Static, so setLoading on one adapter is seen by every instance.
     */
    private static boolean isLoading;

    public KingFouceAdapter(Context context, List<AttentionList> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen only here, so setType has to be called before the RecyclerView
        // creates holders. Changing it later leaves rows that were inflated from the old layout.
        if (type == 1) {
            return new ViewHolder(getInflaterView(R.layout.item_smartadatper_attion, parent));
        }
        return new ViewHolder(getInflaterView(R.layout.item_fouce_king, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list the row root is hidden and none of the other views are bound.
        if (data.size() == 0) {
            holder.frameLayout.setVisibility(View.GONE);
            return;
        }
        // 设置是否显示请求中
        if (this.type == 2) {
            if (position == 0) {
                if (isLoading) {
                    holder.loadImageView.setVisibility(View.INVISIBLE);
                } else {
                    holder.loadImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.loadImageView.setVisibility(View.GONE);
            }
        } else {
            holder.loadImageView.setVisibility(View.GONE);
        }
        final AttentionList attentionList = data.get(position);
        //设置用户头像
        holder.avatar.setPhotoData(attentionList.getAvatar(), attentionList.getIsKing());
        //设置主播姓名
        holder.username.setText(attentionList.getUsername());
        // 直播间管理列表不显示直播状态
        if (type != 1) {
            // Only an isLive value of exactly 1 shows the badge. Type 1 leaves the badge as the
            // layout declares it.
            holder.isLive.setVisibility(attentionList.getIsLive() == 1 ? View.VISIBLE : View.GONE);
        }
        //设置粉丝数量，部分类型改为个性签名
        holder.fansTotal.setText("粉丝：" + attentionList.getFansTotal());
        holder.fansTotal.setVisibility(View.VISIBLE);
        // Types 2, 3 and -2 hide the fan count and put the signature into the same view instead.
        // The fixed text passed to defaultEmpty is the fallback.
        if (type == 2
                || type == 3
                || type == -2) {
            holder.fansTotal.setVisibility(View.GONE);
            holder.fansTotal.setText(DataService.getInstance().defaultEmpty(attentionList.getSignAture(), "这个家伙很懒什么都没有留下"));
        }
        //设置是否关注
        if (type == 2) {
            // Type 2 keeps its follow state in subscriptionMark, so it is copied into isAttention
            // before the button is styled. setAttent's success path flips subscriptionMark for
            // this type, and the next bind copies the new value over.
            attentionList.setIsAttention(attentionList.getSubscriptionMark());
        }
        // Any value other than 0 counts as followed.
        if (attentionList.getIsAttention() == 0) {
            holder.followBtn.setText("+ 关注");
            holder.followBtn.setEnabled(true);
            holder.followBtn.setBackgroundResource(R.drawable.shaper_circle_detail);
            holder.followBtn.setTextColor(ColorDrawer.string2Int("#FFFFFF"));
        } else {
            holder.followBtn.setText("已关注");
            holder.followBtn.setSelected(true);
            holder.followBtn.setBackgroundResource(R.drawable.shaper_circle_detail_checked);
            holder.followBtn.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        holder.followBtn.setOnClickListener(v -> {
            if (attentionList.getIsAttention() == 1) {
                String message = String.format("您确定取消关注<font color=\"#ED1D1C\">‘%s’</font>吗?", attentionList.getUsername());
                // Unfollowing asks for confirmation first, and the cast means the adapter's
                // context must be an AppCompatActivity on this path. The HTML message shows the
                // user name in red.
                LoadingDialog.showConfimDialog(
                        ((AppCompatActivity) mContext),
                        message,
                        b -> setAttent(attentionList.getUid() + "", position));
            } else {
                // 直接关注
                setAttent(attentionList.getUid() + "", position);
            }
        });
        holder.frameLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onListClick(position, attentionList);
            }
        });
        // 设置擅长技能视图
        if (type == 2 || type == 3) {
            // A null or empty skill list hides the strip. Otherwise a new layout manager and
            // adapter are attached on every bind.
            if (attentionList.getSpecialSkill() == null || attentionList.getSpecialSkill().size() <= 0) {
                holder.specialSkill.setVisibility(View.GONE);
            } else {
                initSpecialSkillView(holder.specialSkill, attentionList.getSpecialSkill());
                holder.specialSkill.setVisibility(View.VISIBLE);
            }
        } else {
            holder.specialSkill.setVisibility(View.GONE);
        }
        holder.avatar.setOnClickListener(v -> {
            // 动态关注跳转到动态列表
            if (type == 2) {
                // Type 2 opens the user's detail screen with the uid as a string instead of
                // notifying the listener.
                UserAttentionPushOderDetailsActivity.start(mContext, String.valueOf(attentionList.getUid()));
            } else {
                // 其他类型交给列表点击回调
                if (mListener != null) {
                    mListener.onListClick(position, attentionList);
                }
            }
        });
    }


    @Override
    public void notifyDataSetChanged(List<AttentionList> list) {
        // The list reference is stored as given, so later changes the caller makes to it show up
        // after the next refresh.
        data = list;
        notifyDataSetChanged();
    }

    /**
     * 创建擅长技能视图
     *
     * @param specialSkill
     * @param specialSkillList
     */
    private void initSpecialSkillView(RecyclerView specialSkill, List<String> specialSkillList) {
        // 创建水平布局的LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        specialSkill.setLayoutManager(layoutManager);
        // 设置specialSkill适配器
        specialSkill.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_special_skill, specialSkillList) {
            @Override
            protected void convert(BaseViewHolder holder, String skill) {
                // A null or empty skill hides its text view. A single-space skill also hides the
                // whole outer strip, and any other skill makes the strip visible again, so each
                // bound skill can change the strip's visibility.
                if (TextUtils.isEmpty(skill)) {
                    holder.setVisible(R.id.specialSkillText, false);
                } else {
                    if (skill.equals(" ") || skill.equals("")) {
                        holder.getView(R.id.specialSkillText).setVisibility(View.GONE);
                        //技能为空白时隐藏整个技能列表
                        specialSkill.setVisibility(View.GONE);
                    } else {
                        //当技能字段不为空时，将技能列表设置为显示
                        specialSkill.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.specialSkillText, true);
                        holder.setText(R.id.specialSkillText, skill);
                    }
                }
            }
        });
    }

    public void setListClickListener(ListClickListener clicklistener) {
        mListener = clicklistener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout frameLayout;
        UserPhotoView avatar;
        GifImageView isLive;
        TextView fansTotal;
        TextView followBtn;
        TextView username;
        GifImageView loadImageView;
        RecyclerView specialSkill;

        public ViewHolder(View view) {
            super(view);
            // Runs the generated KingFouceAdapter$ViewHolder$$ViewInjector, which fills the fields
            // above from the item view.
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 设置关注
     *
     * @param utid
     */
    private void setAttent(String utid, int position) {
        // Without a login the user is sent to LoginActivity and no request is made.
        if (!SignOutUtil.getIsLogin()) {
            IntentStart.star(mContext, LoginActivity.class);
        } else {
            // The same call is made whether the row is followed or not, and the local flag changes
            // only in onSuccess.
            PersenterCommon.getInstance().setAttent(SignOutUtil.getUserId(),
                    utid, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {

                        @Override
                        public void onSuccess(Object object) {
                            if (mListener != null) {
                                // 关注回调刷新数据
                                mListener.onRefreshdata();
                            }
                            // Flips the stored flag, for example isAttention 1 becomes 0. For type
                            // 2 the test reads isAttention, which bind copied from
                            // subscriptionMark, and the result goes back into subscriptionMark so
                            // the next bind picks it up.
                            if (KingFouceAdapter.this.type == 2) {
                                if (data.get(position).getIsAttention() == 0) {
                                    data.get(position).setSubscriptionMark(1);
                                } else {
                                    data.get(position).setSubscriptionMark(0);
                                }
                            } else {
                                if (data.get(position).getIsAttention() == 0) {
                                    data.get(position).setIsAttention(1);
                                } else {
                                    data.get(position).setIsAttention(0);
                                }
                            }
                            // Rebinds only this row, so the button text and colours follow the new
                            // flag.
                            notifyItemChanged(position);
                        }

                        // A failed request changes nothing locally.
                        @Override
                        public void onFault(String msg) {

                        }
                    }));
        }
    }

    public interface ListClickListener {

        /**
         * 列表点击监听
         *
         * @param pos
         * @param attentionList
         */
        void onListClick(int pos, AttentionList attentionList);

        /**
         * 关注回调记得刷新数据
         */
        void onRefreshdata();
    }

    /**
     * Must be set before holders are created, as the layout is chosen in onCreateViewHolder.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes the static flag that bind reads only for row 0 when type is 2.
     */
    public void setLoading(boolean isLoading) {
        KingFouceAdapter.isLoading = isLoading;
    }
}
