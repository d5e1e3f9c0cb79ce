/*
 * Binds each guessing entry into a list row: the poster, a status badge, the reward pool, two or
 * three options with their share ratios, the user's pick, the winning option and, in one mode, the
 * user's bet and result. The option labels, the amount field and the wager button write into the
 * bound item's guess info, then call notifyItemChanged so convert redraws the selection and the
 * expected-win line from that model. countpreWin derives the expected payout from the typed
 * amount, the chosen option's diamonds and the pool. guessWager posts the bet through AnchorImpl,
 * swaps in the guess info the server returns and broadcasts an EventBus message.
 */
package com.ixvodor.live.ui.guessing.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.modle.GuessListBean;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.liveplayer.view.DensityUtils;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.SimpEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row uses the item_guessing layout. optionType is shared by all rows and is read both at
 * bind time and at click time, so rows that are already bound show a new value only after they are
 * rebound.
 */
public class GuessingAdapter extends BaseQuickAdapter<GuessListBean.DataListBean, BaseViewHolder> {
    /**
     * Network helper; only guessWager uses it.
     */
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private Context mContext;
    /**
     * Optional row-click callback; while it is null, row clicks do nothing.
     */
    private ListClickListener mListener;
    /**
     * Row mode: 3 shows the bet and result block, and 1 lets the avatar open the poster's live
     * room; any other value does neither.
     */
    private int optionType;

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    /**
     * mContext loads images and drawables, shows toasts and dialogs, and starts activities, so it
     * must be able to launch activities.
     */
    public GuessingAdapter(List<GuessListBean.DataListBean> data, Context context) {
        super(R.layout.item_guessing, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GuessListBean.DataListBean item) {
        // Tags the row with the item it now shows. The amount field's watcher compares its own
        // item against this tag, so a watcher built for an earlier item on a recycled holder
        // doesn't write into that item.
        helper.itemView.setTag(R.id.wagerSize, item);
        // All display steps share one try block. An exception skips the remaining display steps
        // for this row and is only printed, but the listeners below are still attached.
        try {
            GlideUtil.showNetCircleImg(mContext, item.getUserInfo().getAvatar(), helper.getView(R.id.avatar));
            helper.setText(R.id.userName, item.getUserInfo().getUsername() + "发起竞猜");
            /**
             * 竞猜标题
             */
            helper.setText(R.id.dateFormat, item.getGuessInfo().getDateFormat());
            helper.setText(R.id.title, item.getGuessInfo().getTitle());
            String rewardPool = item.getGuessInfo().getRewardPool();//累计奖池
            // The colour span starts after the four-character prefix and covers the pool value
            // plus the two-character unit. For a pool of "1200" the text is 10 characters long and
            // the span covers indices 4 to 10, the part "1200金钻".
            SpannableString spannableString = new SpannableString(String.format("累计奖池%s金钻", rewardPool));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3434")),
                    4, 4 + rewardPool.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.rewardPool, spannableString);


            /**
             * 竞猜状态：
             * 1：进行中
             * 2：封盘中
             * 3：已作废
             * 4：已流局
             * 5：已结算
             */
            int guessStatus = item.getGuessInfo().getGuessStatus();
            TextView guessingState = helper.getView(R.id.guessingState);
            // Recolours the view's GradientDrawable background in place. A status outside 1 to 5
            // keeps whatever text and colour this view showed before.
            GradientDrawable background = (GradientDrawable) guessingState.getBackground();
            switch (guessStatus) {
                case 1:
                    helper.setText(R.id.guessingState, "进行中");
                    background.setColor(Color.parseColor("#20B915"));
                    break;
                case 2:
                    helper.setText(R.id.guessingState, "封盘中");
                    background.setColor(Color.parseColor("#FF3434"));
                    break;
                case 3:
                    helper.setText(R.id.guessingState, "已作废");
                    background.setColor(Color.parseColor("#6E6E6E"));
                    break;
                case 4:
                    helper.setText(R.id.guessingState, "已流局");
                    background.setColor(Color.parseColor("#6E6E6E"));
                    break;
                case 5:
                    helper.setText(R.id.guessingState, "已结算");
                    background.setColor(Color.parseColor("#E0E0E0"));
                    break;
            }


            /**
             * 下注结果|用户参与状态
             * 0用户参与未中奖
             * 1用户参与中奖
             * 2用户已参与
             * 3用户未参与
             */
            int guessResultStatus = item.getGuessInfo().getGuessResultStatus();
            // setGone with true shows the view and with false hides it. Result status 3 (not
            // joined) hides the icon, and a value outside 0 to 3 leaves the icon as it was.
            switch (guessResultStatus) {
                case 0:
                    helper.setImageResource(R.id.guessResultStatus, R.mipmap.guessing_error_icon);
                    helper.setGone(R.id.guessResultStatus, true);
                    break;
                case 1:
                    helper.setImageResource(R.id.guessResultStatus, R.mipmap.guessing_correct);
                    helper.setGone(R.id.guessResultStatus, true);
                    break;
                case 2:
                    helper.setImageResource(R.id.guessResultStatus, R.mipmap.guessing_bet_icon);
                    helper.setGone(R.id.guessResultStatus, true);
                    break;
                case 3:
                    helper.setGone(R.id.guessResultStatus, false);
                    break;
            }


            /**
             * 投注按钮
             */
            helper.setGone(R.id.wagerLayout, guessStatus == 1 && guessResultStatus == 3);

            /**
             * 选项状态
             */
            helper.getView(R.id.labelName1).setEnabled(guessStatus == 1 && guessResultStatus == 3);
            // The three option labels follow the same rule as the wager block: they are clickable
            // only while the guess is ongoing (1) and the user has not joined (3).
            helper.getView(R.id.labelName2).setEnabled(guessStatus == 1 && guessResultStatus == 3);
            helper.getView(R.id.labelName3).setEnabled(guessStatus == 1 && guessResultStatus == 3);


            ProgressBar progressBar = helper.getView(R.id.progress_bar);
            // Compares against the string "0". A guess with no participants gets the progress_bar2
            // drawable, and any other value gets progress_bar.
            if (TextUtils.equals(item.getGuessInfo().getParticipantCount(), "0")) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_bar2));
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progress_bar));
            }

            /**
             * 选项列表
             */
            List<GuessListBean.DataListBean.GuessInfoBean.OptionListBean> optionList = item.getGuessInfo().getOptionList();
            // Only lists of exactly two or three options show the answer, bar and percentage
            // views; any other count hides all three.
            if (optionList != null && (optionList.size() == 2 || optionList.size() == 3)) {
                helper.setGone(R.id.answerLayout, true);
                helper.setGone(R.id.progress_bar, true);
                helper.setGone(R.id.percentageLayout, true);
                // With two options the middle label and its ratio are hidden and the second option
                // goes into the third slot, so labelName3 and portionRatio3 always hold the last
                // option.
                if (optionList.size() == 2) {
                    helper.setGone(R.id.labelLayout2, false);
                    helper.setGone(R.id.vsImage, true);
                    helper.setGone(R.id.portionRatio2, false);
                    helper.setText(R.id.labelName1, optionList.get(0).getLabelName());
                    helper.setText(R.id.portionRatio1, optionList.get(0).getPortionRatio() + "%");
                    helper.setText(R.id.labelName3, optionList.get(1).getLabelName());
                    helper.setText(R.id.portionRatio3, optionList.get(1).getPortionRatio() + "%");
                    // The bar's primary level is the first option's ratio and the secondary layer
                    // is cleared. For ratios 40 and 60 the bar fills to 40, and the remaining 60
                    // is the other side.
                    progressBar.setProgress(optionList.get(0).getPortionRatio());
                    progressBar.setSecondaryProgress(0);
                } else if (optionList.size() == 3) {
                    helper.setGone(R.id.labelLayout2, true);
                    helper.setGone(R.id.vsImage, false);
                    helper.setGone(R.id.portionRatio2, true);
                    helper.setText(R.id.labelName1, optionList.get(0).getLabelName());
                    helper.setText(R.id.portionRatio1, optionList.get(0).getPortionRatio() + "%");
                    helper.setText(R.id.labelName2, optionList.get(1).getLabelName());
                    helper.setText(R.id.portionRatio2, optionList.get(1).getPortionRatio() + "%");
                    helper.setText(R.id.labelName3, optionList.get(2).getLabelName());
                    helper.setText(R.id.portionRatio3, optionList.get(2).getPortionRatio() + "%");
                    progressBar.setProgress(optionList.get(0).getPortionRatio());
                    // The secondary level stacks the first two ratios, so the bar shows three
                    // bands. With 30, 50 and 20 the primary ends at 30, the secondary at 80, and
                    // the rest stands for the third option.
                    progressBar.setSecondaryProgress(optionList.get(0).getPortionRatio() + optionList.get(1).getPortionRatio());
                }
            } else {
                helper.setGone(R.id.answerLayout, false);
                helper.setGone(R.id.progress_bar, false);
                helper.setGone(R.id.percentageLayout, false);

            }

            /**
             * 置空选项
             */
            helper.getView(R.id.labelName1).setSelected(false);
            helper.getView(R.id.labelName2).setSelected(false);
            helper.getView(R.id.labelName3).setSelected(false);
            // All three labels are cleared first because a recycled holder keeps the previous
            // row's selected state. The loop then selects the slot whose option id equals
            // userChooseOptionId, with a two-option list's second option in the third slot. An id
            // of 0, or one not in the list, leaves all three unselected.
            int userChooseOptionId = item.getGuessInfo().getUserChooseOptionId();

            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).getOptionId() == userChooseOptionId) {
                    if (optionList.size() == 2) {
                        if (i == 0) {
                            helper.getView(R.id.labelName1).setSelected(true);
                            helper.getView(R.id.labelName2).setSelected(false);
                            helper.getView(R.id.labelName3).setSelected(false);
                        } else if (i == 1) {
                            helper.getView(R.id.labelName1).setSelected(false);
                            helper.getView(R.id.labelName2).setSelected(false);
                            helper.getView(R.id.labelName3).setSelected(true);
                        }
                    } else {
                        if (i == 0) {
                            helper.getView(R.id.labelName1).setSelected(true);
                            helper.getView(R.id.labelName2).setSelected(false);
                            helper.getView(R.id.labelName3).setSelected(false);
                        } else if (i == 1) {
                            helper.getView(R.id.labelName1).setSelected(false);
                            helper.getView(R.id.labelName2).setSelected(true);
                            helper.getView(R.id.labelName3).setSelected(false);
                        } else if (i == 2) {
                            helper.getView(R.id.labelName1).setSelected(false);
                            helper.getView(R.id.labelName2).setSelected(false);
                            helper.getView(R.id.labelName3).setSelected(true);
                        }
                    }
                    break;
                }
            }
            /**
             * 获胜选项
             */
            helper.setGone(R.id.winImage1, false);
            // The winner markers are hidden for every row and shown again only for settled guesses
            // (status 5). They use the same slot mapping as the selection above.
            helper.setGone(R.id.winImage2, false);
            helper.setGone(R.id.winImage3, false);
            if (item.getGuessInfo().getGuessStatus() == 5) {
                int guessWinOptionId = item.getGuessInfo().getGuessWinOptionId();
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getOptionId() == guessWinOptionId) {
                        if (optionList.size() == 2) {
                            if (i == 0) {
                                helper.setGone(R.id.winImage1, true);
                                helper.setGone(R.id.winImage2, false);
                                helper.setGone(R.id.winImage3, false);
                            } else if (i == 1) {
                                helper.setGone(R.id.winImage1, false);
                                helper.setGone(R.id.winImage2, false);
                                helper.setGone(R.id.winImage3, true);
                            }
                        } else {
                            if (i == 0) {
                                helper.setGone(R.id.winImage1, true);
                                helper.setGone(R.id.winImage2, false);
                                helper.setGone(R.id.winImage3, false);
                            } else if (i == 1) {
                                helper.setGone(R.id.winImage1, false);
                                helper.setGone(R.id.winImage2, true);
                                helper.setGone(R.id.winImage3, false);
                            } else if (i == 2) {
                                helper.setGone(R.id.winImage1, false);
                                helper.setGone(R.id.winImage2, false);
                                helper.setGone(R.id.winImage3, true);
                            }
                        }
                        break;
                    }
                }
            }
            helper.setText(R.id.litteTitle, item.getGuessInfo().getLitteTitle());

            // The participant count is inserted as the raw string from the guess info.
            helper.setText(R.id.participantCount, String.format("（本局已有%s人参与）", item.getGuessInfo().getParticipantCount()));
            // Only mode 3 shows the bet amount and outcome; every other mode hides the whole
            // result block.
            if (optionType == 3) {
                helper.setGone(R.id.resultLayout, true);
                helper.setGone(R.id.resultText, true);

                String betDiamond = item.getGuessInfo().getBetDiamond();
                SpannableString spannableString1 = new SpannableString(String.format("投注%s金钻", betDiamond));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3434"));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 16));
                // The span skips the two-character prefix and covers only the amount. For "50" it
                // covers indices 2 to 4, so the amount is red and 16sp while the prefix and unit
                // keep the view's own style.
                spannableString1.setSpan(colorSpan, 2, 2 + betDiamond.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString1.setSpan(sizeSpan, 2, 2 + betDiamond.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.bettingText, spannableString1);

                // Ongoing or sealed guesses hide the result line. Void and no-contest guesses show
                // a refund notice. A status outside 1 to 5 keeps the visible result line with its
                // earlier text.
                switch (guessStatus) {
                    case 1:
                    case 2:
                        helper.setGone(R.id.resultText, false);
                        break;
                    case 3:
                        helper.setText(R.id.resultText, "本单作废金钻退回账户");
                        break;
                    case 4:
                        helper.setText(R.id.resultText, "本单流局金钻退回账户");
                        break;
                    case 5:
                        String result = "";
                        // Any settled result other than 1 (won) is shown as spent. Both words are
                        // two characters long, so the span offset of 2 still lands on the settled
                        // amount.
                        if (guessResultStatus == 1) {
                            result = "赢取";
                        } else {
                            result = "消耗";
                        }
                        String count = item.getGuessInfo().getSettleDiamond();
                        SpannableString spannableString2 = new SpannableString(String.format("%s%s金钻", result, count));
                        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#FF3434"));
                        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(DensityUtils.sp2px(mContext, 16));
                        spannableString2.setSpan(colorSpan1, 2, 2 + count.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableString2.setSpan(sizeSpan1, 2, 2 + count.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        helper.setText(R.id.resultText, spannableString2);
                        break;
                }

            } else {
                helper.setGone(R.id.resultLayout, false);
            }
            SimpEditText wagerSizeView = helper.getView(R.id.wagerSize);
            // Restores the amount typed for this item, which lives in its guess info across
            // rebinds, and puts the cursor at its end. Otherwise the field is cleared so a
            // recycled view doesn't show another row's amount.
            if (!TextUtils.isEmpty(item.getGuessInfo().getEditTextString())) {
                wagerSizeView.setText(item.getGuessInfo().getEditTextString());
                wagerSizeView.setSelection(item.getGuessInfo().getEditTextString().length());
            } else {
                wagerSizeView.setText("");
            }
            // Recomputes the expected-win line from the restored pick and amount.
            countpreWin(helper, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is fetched again outside the try block, so the listeners are attached even
        // when a display step threw.
        SimpEditText wagerSizeView = helper.getView(R.id.wagerSize);


        // A logged-out click opens LoginActivity and stops there. Otherwise the click hides the
        // keyboard, stores option 0's id as the pick and rebinds the row, and convert then redraws
        // the selection and the expected win.
        helper.getView(R.id.labelName1).setOnClickListener(v -> {
            if (!SignOutUtil.getIsLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            KeyboardUtils.hideSoftInput(wagerSizeView);
            item.getGuessInfo().setUserChooseOptionId(item.getGuessInfo().getOptionList().get(0).getOptionId());
            notifyItemChanged(helper.getAdapterPosition());
        });
        helper.getView(R.id.labelName2).setOnClickListener(v -> {
            if (!SignOutUtil.getIsLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            KeyboardUtils.hideSoftInput(wagerSizeView);
            item.getGuessInfo().setUserChooseOptionId(item.getGuessInfo().getOptionList().get(1).getOptionId());
            notifyItemChanged(helper.getAdapterPosition());
        });
        // When only two options exist, the third label stands for the second option, matching the
        // display mapping in convert.
        helper.getView(R.id.labelName3).setOnClickListener(v -> {
            if (!SignOutUtil.getIsLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            }
            KeyboardUtils.hideSoftInput(wagerSizeView);
            List<GuessListBean.DataListBean.GuessInfoBean.OptionListBean> optionList = item.getGuessInfo().getOptionList();
            if (optionList.size() == 2) {
                item.getGuessInfo().setUserChooseOptionId(item.getGuessInfo().getOptionList().get(1).getOptionId());
            } else {
                item.getGuessInfo().setUserChooseOptionId(item.getGuessInfo().getOptionList().get(2).getOptionId());
            }
            notifyItemChanged(helper.getAdapterPosition());
        });


        // Focusing the amount field while logged out only opens the login screen; the field keeps
        // its focus.
        wagerSizeView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!SignOutUtil.getIsLogin()) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        wagerSizeView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button's enabled state follows whether the field has text. It is set before
                // the tag check, so it tracks the visible field whichever item this watcher was
                // built for.
                helper.getView(R.id.wagerBtn).setEnabled(s.length() > 0);
                // Reference comparison with the item tagged at bind time. A watcher for an older
                // item returns here without touching any model.
                if (helper.itemView.getTag(R.id.wagerSize) != item) {
                    return;
                }
                // Keeping the text in the model lets convert restore it after notifyItemChanged or
                // recycling, and countpreWin reads it from there.
                item.getGuessInfo().setEditTextString(s.toString());
                countpreWin(helper, item);
            }
        });


        helper.getView(R.id.wagerBtn).setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(wagerSizeView);
            // A pick id of 0 means no option has been chosen. The amount is not checked here and
            // goes to guessWager unchanged.
            if (item.getGuessInfo().getUserChooseOptionId() != 0) {
                guessWager(item, helper);
            } else {
                ToastUtils.showShort("请选择下注选项");
            }

        });
        helper.getView(R.id.avatar).setOnClickListener(v -> {
            // Only mode 1 rows jump to the poster's live room; the numeric uid is passed as a
            // string.
            if (optionType == 1) {
                IntentStart.jumpLiveRoom(mContext, item.getUserInfo().getLiveInputType(), 1,
                        item.getUserInfo().getTitle(),
                        item.getUserInfo().getPullm3u8(),
                        item.getUserInfo().getUid() + "",
                        item.getUserInfo().getCoverImage());
            }

        });

        helper.itemView.setOnClickListener(v -> {
                    if (mListener != null) {
                        // The position is read from the holder when the click happens, not
                        // captured at bind time.
                        mListener.onListClick(helper.getAdapterPosition(), item);
                    }
                }
        );
    }

    /**
     * The share is wager / (wager + chosen option's portionDiamond), and the win is (int)((wager +
     * pool) * share). With a wager of 100, portionDiamond 300 and a pool of 1000, the share is
     * 0.25 and the line shows 275. With a pool of 0 the typed wager itself is shown. No pick or an
     * empty amount clears the line. A non-numeric pool or amount throws; the exception is caught
     * and printed, and the previous text stays.
     */
    private void countpreWin(BaseViewHolder helper, GuessListBean.DataListBean item) {
        try {
            int userChooseOptionId = item.getGuessInfo().getUserChooseOptionId();
            if (userChooseOptionId == 0 || TextUtils.isEmpty(item.getGuessInfo().getEditTextString())) {
                helper.setText(R.id.expectDiamonds, "");
                return;
            }
            String superscript = "";
            int rewardPool = Integer.parseInt(item.getGuessInfo().getRewardPool());
            List<GuessListBean.DataListBean.GuessInfoBean.OptionListBean> optionList = item.getGuessInfo().getOptionList();
            // If the chosen id is not in the list, superscript stays empty and the line shows only
            // the prefix and the unit.
            for (int i = 0; i < optionList.size(); i++) {
                if (optionList.get(i).getOptionId() == userChooseOptionId) {
                    double wager = Double.parseDouble(item.getGuessInfo().getEditTextString());
                    // The wager is added to the option's own portionDiamond, so the new bet counts
                    // on its own side of the ratio.
                    double bet = wager / (wager + optionList.get(i).getPortionDiamond());
                    if (rewardPool == 0) {
                        // The cast truncates, so a typed "12.9" is shown as 12.
                        superscript = String.valueOf((int) wager);
                    } else {
                        int win = (int) ((wager + rewardPool) * bet);
                        superscript = String.valueOf(win);
                    }
                    break;
                }
            }
            SpannableString spannableString = new SpannableString(String.format("预赢%s金钻", superscript));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3434"));
            spannableString.setSpan(colorSpan, 2, 2 + superscript.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.expectDiamonds, spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setListClickListener(ListClickListener listener) {
        mListener = listener;
    }

    public interface ListClickListener {
        void onListClick(int position, GuessListBean.DataListBean item);
    }

    /**
     * Sends the guess id, the picked option id and the typed amount. On success the item's guess
     * info is replaced by the one the server returns and the row is redrawn. Failures either open
     * the exchange prompt or show a toast.
     */
    public void guessWager(GuessListBean.DataListBean item, BaseViewHolder helper) {
        // The button is disabled while the request is in flight to block repeat submissions;
        // onSuccess and onFault both turn it back on.
        helper.getView(R.id.wagerBtn).setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("guessId", item.getGuessInfo().getGuessId());
        params.put("optionId", item.getGuessInfo().getUserChooseOptionId());
        // The amount is sent as the typed string, not parsed into a number.
        params.put("diamond", item.getGuessInfo().getEditTextString());
        mAnchorImpl.guessWager(params, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String success) {
                helper.getView(R.id.wagerBtn).setEnabled(true);
                NetJsonBean<GuessListBean.DataListBean> bean = GsonTool.json2Bean(success, new TypeToken<NetJsonBean<GuessListBean.DataListBean>>() {
                }.getType());
                if (bean.isSuccess()) {
                    item.setGuessInfo(bean.getData().getGuessInfo());
                    // The row is found again through getData().indexOf, since the holder may show
                    // another item by now. The header count is added because adapter positions
                    // count header views before the data rows.
                    int index = getData().indexOf(item);
                    if (index >= 0) {
                        notifyItemChanged(index + getHeaderLayoutCount());
                    }
                    // Event code 104 tells other subscribers that a bet succeeded.
                    EventBus.getDefault().post(new MessageEvent(104));
                } else {
                    // The insufficient-balance code opens the exchange prompt; any other failed
                    // response shows the server's message as a toast.
                    if ("users_gold_diamond_not_enough".equals(bean.getCode())) {
                        showRechargeDialog();
                    } else {
                        Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFault(String errMsg) {
                helper.getView(R.id.wagerBtn).setEnabled(true);
                Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Confirming opens ExchangeCenterActivity; cancelling only closes the dialog.
     */
    private void showRechargeDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mContext, "提示", "您的金钻不足，是否立即去兑换").setBtnConfirm("立即兑换");
        confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                IntentStart.star(mContext, ExchangeCenterActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showDialog();
    }
}
