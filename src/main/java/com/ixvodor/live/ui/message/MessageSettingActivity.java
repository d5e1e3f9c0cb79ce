/*
 * Shows a screen of nine on/off notice switches, loads their current values from the server when
 * created, and sends each change the user makes back as a single-key map. onCreate binds the
 * views, registers with EventBus and sets this activity as the checked-change listener of every
 * switch, then calls getUserNoticeInfo. The load sets the switches through setChecked, which
 * re-enters onCheckedChanged; the isPressed check there keeps those programmatic updates from
 * being saved. Network results arrive through OnSuccess callbacks kept in fields, so onDestroy can
 * dispose them while also unregistering from EventBus.
 */
package com.ixvodor.live.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.SettingNoticeInfo;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.StateUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnCheckedChangeListener so a single onCheckedChanged serves all nine switches, which
 * it tells apart by view id.
 */
public class MessageSettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * These fields are filled by the ViewInjector during ButterKnife.inject and are null before
     * that call. They are package-private so the injector can assign them.
     */
    ImageView backBtn;
    TextView titleText;
    ImageView barRightBtn;
    Switch webActivityNotice;
    Switch reservationNotice;
    Switch godPlanNotice;
    Switch circlePostNotice;
    Switch commentNotice;
    Switch likeNotice;
    Switch attentionNotice;
    Switch rewardNotice;
    Switch systemNotice;

    private Context mContext;
    /**
     * Kept so that onDestroy can dispose the load request.
     */
    private OnSuccess userNoticeInfoOnSuccess;
    /**
     * Holds the callback of the latest save. Each pressed toggle replaces it, and it stays null
     * until the first toggle.
     */
    private OnSuccess saveUserNoticeInfoOnSuccess;
    private AnchorImpl mAnchorImpl = new AnchorImpl();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        // Must run after setContentView and before any field is used below, because inject looks
        // the views up in the inflated layout.
        ButterKnife.inject(this);
        StateUtils.setLightStatusBar(this, true);
        StateUtils.setStatusBarColor(this, R.color.white);
        mContext = this;
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        titleText.setText("设置");
        barRightBtn.setVisibility(View.GONE);
        // Listeners are attached before the load starts, so the server values applied later pass
        // through onCheckedChanged, where isPressed filters them out.
        webActivityNotice.setOnCheckedChangeListener(this);
        reservationNotice.setOnCheckedChangeListener(this);
        godPlanNotice.setOnCheckedChangeListener(this);
        circlePostNotice.setOnCheckedChangeListener(this);
        commentNotice.setOnCheckedChangeListener(this);
        likeNotice.setOnCheckedChangeListener(this);
        attentionNotice.setOnCheckedChangeListener(this);
        rewardNotice.setOnCheckedChangeListener(this);
        systemNotice.setOnCheckedChangeListener(this);

        getUserNoticeInfo();
    }

    private void getUserNoticeInfo() {
        userNoticeInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                // The anonymous TypeToken subclass carries the full generic type
                // NetJsonBean<SettingNoticeInfo> to Gson, which a plain class literal could not
                // do.
                NetJsonBean<SettingNoticeInfo> netJsonBean = (NetJsonBean<SettingNoticeInfo>) GsonTool
                        .json2Bean(json, new TypeToken<NetJsonBean<SettingNoticeInfo>>() {
                        }.getType());
                if (netJsonBean.isSuccess()) {
                    // If data or noticeInfo is missing, every switch keeps its layout default and
                    // no message is shown.
                    if (netJsonBean.getData() != null && netJsonBean.getData().getNoticeInfo() != null) {
                        SettingNoticeInfo.NoticeInfoBean noticeInfo = netJsonBean.getData().getNoticeInfo();
                        // A server value of exactly 1 checks the switch; any other value, such as
                        // 0 or 2, unchecks it.
                        webActivityNotice.setChecked(noticeInfo.getWebActivityNotice() == 1);
                        reservationNotice.setChecked(noticeInfo.getReservationNotice() == 1);
                        godPlanNotice.setChecked(noticeInfo.getGodPlanNotice() == 1);
                        circlePostNotice.setChecked(noticeInfo.getCirclePostNotice() == 1);
                        commentNotice.setChecked(noticeInfo.getCommentNotice() == 1);
                        likeNotice.setChecked(noticeInfo.getLikeNotice() == 1);
                        attentionNotice.setChecked(noticeInfo.getAttentionNotice() == 1);
                        rewardNotice.setChecked(noticeInfo.getRewardNotice() == 1);
                        systemNotice.setChecked(noticeInfo.getSystemNotice() == 1 ? true : false);
                    }
                } else {
                    // For a response flagged as unsuccessful, the server's msg is shown as a toast
                    // and the switches keep their current state.
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.getUserNoticeInfo(userNoticeInfoOnSuccess);
    }

    /**
     * Sends only the keys in map; onCheckedChanged passes one key per toggle. On failure the
     * switch is not rolled back: it stays where the user left it, and only a toast reports the
     * error.
     */
    private void saveUserNoticeInfo(Map<String, Object> map) {
        saveUserNoticeInfoOnSuccess = new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<Object> netJsonBean = (NetJsonBean<Object>) GsonTool
                        .json2Bean(json, new TypeToken<NetJsonBean<Object>>() {
                        }.getType());
                if (!netJsonBean.isSuccess()) {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        mAnchorImpl.saveUserNoticeInfo(map, saveUserNoticeInfoOnSuccess);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only while the user is touching the switch, so setChecked calls made
        // by getUserNoticeInfo send nothing. For example, when the load turns likeNotice on, the
        // switch is not pressed and no save is made.
        if (buttonView.isPressed()) {
            // Example: the user switches commentNotice off, which produces {"commentNotice": 0},
            // and saveUserNoticeInfo posts that map.
            Map<String, Object> map = new HashMap<>();
            switch (buttonView.getId()) {
                case R.id.webActivityNotice:
                    map.put("webActivityNotice", isChecked ? 1 : 0);
                    break;
                case R.id.reservationNotice:
                    map.put("reservationNotice", isChecked ? 1 : 0);
                    break;
                case R.id.godPlanNotice:
                    map.put("godPlanNotice", isChecked ? 1 : 0);
                    break;
                case R.id.circlePostNotice:
                    map.put("circlePostNotice", isChecked ? 1 : 0);
                    break;
                case R.id.commentNotice:
                    map.put("commentNotice", isChecked ? 1 : 0);
                    break;
                case R.id.likeNotice:
                    map.put("likeNotice", isChecked ? 1 : 0);
                    break;
                case R.id.attentionNotice:
                    map.put("attentionNotice", isChecked ? 1 : 0);
                    break;
                case R.id.rewardNotice:
                    map.put("rewardNotice", isChecked ? 1 : 0);
                    break;
                case R.id.systemNotice:
                    map.put("systemNotice", isChecked ? 1 : 0);
                    break;
                default:
                    break;
            }
            saveUserNoticeInfo(map);
        }
    }

    /**
     * The injector binds this to backBtn, and closing the screen is its only action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        event.getMsgId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // userNoticeInfoOnSuccess is always set by onCreate. saveUserNoticeInfoOnSuccess stays
        // null unless the user toggled a switch, which is why both are null-checked.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (userNoticeInfoOnSuccess != null) {
            userNoticeInfoOnSuccess.dispose();
        }
        if (saveUserNoticeInfoOnSuccess != null) {
            saveUserNoticeInfoOnSuccess.dispose();
        }
    }
}
