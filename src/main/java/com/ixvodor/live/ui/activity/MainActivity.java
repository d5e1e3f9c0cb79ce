package com.ixvodor.live.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.example.jasonutil.util.MySharedPreferences;
import com.example.jasonutil.util.UtilTool;
import com.google.gson.reflect.TypeToken;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.presenter.net.InternetException;
import com.ixvodor.live.base.BaseMainAcitvity;
import com.ixvodor.live.dialog.HongDialog;
import com.ixvodor.live.modle.FlowReminder;
import com.ixvodor.live.modle.MoreMode;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.NoticeCount;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.ReplyTaskSignInMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.ui.fragment.MainUserFragment;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: BaseMainAcitvity's tabs (home, advisory, live, follow, mine) over the bottom menu.
 * Besides the tabs it keeps what the other screens read from it: the flow reminder of the live
 * rooms and their guests' watch limit ("room_text"), the advert marks (one poster a category a run, ShowAdvert), and the sign-in gift that
 * the update check hands on to (showDailySignInGift), the unread notice count of the mine tab. It switches tabs on JumpAppPositionEvent ("tab-page",
 * both from 1) and on a new intent's "jumpPosition", and shows the same tab again when recreated.
 */
public class MainActivity extends BaseMainAcitvity {

    /** The tab shown, kept over a recreation. */
    private static final String CURRENT_TAB = "currentTab";
    /** The login-only tab of the bottom menu. */
    private static final int TAB_FOLLOW = 3;

    /** The live rooms' mobile-data reminder, loaded at start; null until then. */
    public static FlowReminder flowReminder;
    /** The advert categories, each showing its poster once a run (ShowAdvert.checkShowAdvertMark). */
    public static List<AdvertMark> showAdvertMarkList = new ArrayList<>();

    private int currentTab = 0;
    /** False during super.onCreate, where the base registers for the jumps and reads jumpPosition. */
    private boolean created;
    /** The user's unread notices (all kinds), shown on the mine tab. */
    private int messageTotalCount = 0;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private Disposable signInDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated screen opens the tab it showed, through the jump positions that the base reads.
        if (savedInstanceState != null && getIntent().getStringArrayListExtra("jumpPosition") == null) {
            ArrayList<String> tab = new ArrayList<>();
            tab.add(String.valueOf(savedInstanceState.getInt(CURRENT_TAB)));
            getIntent().putStringArrayListExtra("jumpPosition", tab);
        }
        super.onCreate(savedInstanceState);
        created = true;
        initAdvertMarks();
        getFlowReminder();
        getRoomText();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNoticeCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_TAB, currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ArrayList<String> jumpPosition = intent.getStringArrayListExtra("jumpPosition");
        if (jumpPosition != null && jumpPosition.size() > 0) {
            changeFragment(UtilTool.parseInt(jumpPosition.get(0)), true);
        }
    }

    @Override
    public void changeFragment(int tab, boolean isJump) {
        super.changeFragment(tab, isJump);
        if (tab >= 0 && tab <= 4) {
            currentTab = tab;
        }
    }

    /**
     * Opens the tab of a jump ("2-3": the second tab; the tab's own page follows the same sticky
     * event). The follow tab asks a logged-out user to log in, as its menu button does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJumpAppEvent(MessageEvent.JumpAppPositionEvent event) {
        String position = event.getPosition();
        if (TextUtils.isEmpty(position) || !position.contains("-")) {
            return;
        }
        int tab = UtilTool.parseInt(position.split("-")[0]) - 1;
        if (tab < 0 || tab > 4) {
            return;
        }
        if (tab == TAB_FOLLOW && !SignOutUtil.getIsLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("sourcePage", "MainMenu2");
            startActivity(intent);
            return;
        }
        if (!created) {
            // A jump posted before the screen opened: its tab is the first one shown.
            ArrayList<String> jump = new ArrayList<>();
            jump.add(String.valueOf(tab));
            getIntent().putStringArrayListExtra("jumpPosition", jump);
            return;
        }
        changeFragment(tab, false);
    }

    /**
     * After the update check (no update, or its dialog closed): the daily sign-in gift of a
     * logged-in user who has not signed in today.
     */
    public void showDailySignInGift() {
        if (!SignOutUtil.getIsLogin() || isFinishing()) {
            return;
        }
        signInDisposable = AnchorImpl.api().signIn()
                .compose(Convert.io_main())
                .subscribe(bean -> {
                    ReplyTaskSignInMode data = bean.getData();
                    if (data == null || data.getIsSigned() == 1 || isFinishing()) {
                        return;
                    }
                    MoreMode moreMode = new MoreMode();
                    moreMode.setNumber1(data.getSignInDays());
                    moreMode.setNumber2(7 - data.getSignInDays());
                    moreMode.setLevel1(data.getObtainPoints());
                    moreMode.setLevel2(data.getObtainDiamonds());
                    new HongDialog.PosterBuilder(this, moreMode).getDialog().create().show();
                }, new InternetException() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /** The unread notices of the logged-in user, 0 when logged out. */
    public int getMessageTotalCount() {
        return messageTotalCount;
    }

    private void getNoticeCount() {
        if (!SignOutUtil.getIsLogin()) {
            messageTotalCount = 0;
            return;
        }
        mAnchorImpl.getNoticeCount(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<NoticeCount> bean = (NetJsonBean<NoticeCount>) GsonTool.json2Bean(json,
                        new TypeToken<NetJsonBean<NoticeCount>>() {
                        }.getType());
                if (bean != null && bean.isSuccess() && bean.getData() != null
                        && bean.getData().getUserNoticeCount() != null) {
                    messageTotalCount = bean.getData().getUserNoticeCount().getTotalCount();
                    // The mine tab read the count when it was made: show the new one there.
                    for (Fragment f : getSupportFragmentManager().getFragments()) {
                        if (f instanceof MainUserFragment && f.getView() != null) {
                            ((MainUserFragment) f).updateMessageCount(messageTotalCount);
                        }
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    private void initAdvertMarks() {
        if (!showAdvertMarkList.isEmpty()) {
            return;
        }
        for (int id = 1; id <= 17; id++) {
            showAdvertMarkList.add(new AdvertMark(id));
        }
    }

    private void getFlowReminder() {
        mAnchorImpl.getFlowReminder(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<FlowReminder> bean = (NetJsonBean<FlowReminder>) GsonTool.json2Bean(json,
                        new TypeToken<NetJsonBean<FlowReminder>>() {
                        }.getType());
                if (bean != null && bean.isSuccess() && bean.getData() != null) {
                    flowReminder = bean.getData();
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    /** The guests' watch limit of the live rooms, kept as its answer under "room_text" (LivePlayerActivity.checkTouristTime). */
    private void getRoomText() {
        mAnchorImpl.getRoomText(new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String json) {
                NetJsonBean<?> bean = GsonTool.json2Bean(json, NetJsonBean.class);
                if (bean != null && bean.isSuccess() && bean.getData() != null) {
                    MySharedPreferences.getInstance().setString("room_text", json);
                }
            }

            @Override
            public void onFault(String errorMsg) {
            }
        }));
    }

    @Override
    protected void onDestroy() {
        if (signInDisposable != null) {
            signInDisposable.dispose();
        }
        super.onDestroy();
    }

    /** An advert category (ShowAdvert's categoryId) and whether its poster may still show this run. */
    public static class AdvertMark {
        private final int id;
        private boolean show = true;

        public AdvertMark(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
