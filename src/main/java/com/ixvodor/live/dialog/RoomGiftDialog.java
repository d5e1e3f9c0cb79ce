/*
 * A bottom-anchored dialog fragment for sending gifts in a room, with four tabbed pages in a
 * ViewPager: gifts, privileges, fan team and card pack. Its header shows the viewer's level badge,
 * experience progress and the diamonds still needed. onCreate restores roomId and registers with
 * EventBus, onCreateView wires the tabs and fires the level request, onStart sizes the window, and
 * onDestroy unregisters. The level response fills the header and keeps the fan-team join price
 * both in a public field and in shared preferences. Two EventBus message ids close the dialog from
 * elsewhere.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.jasonutil.util.MySharedPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.fragment.CardFragment;
import com.ixvodor.live.ui.roomgift.GiftFansFragment;
import com.ixvodor.live.ui.roomgift.GiftFragment;
import com.ixvodor.live.ui.roomgift.GiftPrivilegeFragment;
import com.ixvodor.live.ui.roomgift.modle.UserLevelInfo;
import com.ixvodor.live.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomGiftDialog extends DialogFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The room handed to each gift page. It is kept across recreation through the saved-state
     * bundle.
     */
    public String roomId;
    private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
    //用户当前等级
    private ImageView user_level;
    private ProgressBar pb_level;
    private TextView tv_level;
    private TextView tv_next_level;
    /**
     * Null until the level response arrives, then holds the value the server sent.
     */
    public String joinFansTeamDiamond;

    public String getJoinFansTeamDiamond() {
        return joinFansTeamDiamond;
    }

    public void setJoinFansTeamDiamond(String joinFansTeamDiamond) {
        this.joinFansTeamDiamond = joinFansTeamDiamond;
    }


    private TextView tv_1_1;

    /**
     * The framework uses this empty constructor when it recreates the fragment, so roomId must
     * also come back through the bundle.
     */
    public RoomGiftDialog() {
    }

    public RoomGiftDialog(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "roomId" so that onCreate can read it back after the fragment is recreated.
        outState.putString("roomId", roomId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getString("roomId");
        }
        // The style is set in onCreate because it has to be in place before onCreateDialog builds
        // the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReplyMsgDialog);

        // Pairs with unregister in onDestroy. EventBus throws if the same instance is registered
        // twice, so this runs once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before this view becomes the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_room_gift, container, false);
        //获取控件，进一步和数据绑定
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        user_level = view.findViewById(R.id.user_level);
        pb_level = view.findViewById(R.id.pb_level);
        tv_level = view.findViewById(R.id.tv_level);
        tv_next_level = view.findViewById(R.id.tv_next_level);
        tv_1_1 = view.findViewById(R.id.tv_1_1);
        tv_1_1.setOnClickListener(v -> dismiss());
        // The child fragment manager ties the gift pages to this dialog's lifetime rather than to
        // the host activity.
        RoomGiftPageAdapter adapter = new RoomGiftPageAdapter(getChildFragmentManager(),roomId);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs never rebuilds
        // one.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // The request is asynchronous, so the header views keep their layout defaults until the
        // response arrives.
        getUserLevelInfo();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the bottom, full-width, content-height layout with the keyboard
        // hidden is applied each time the dialog becomes visible.
        setLayout();
    }

    private void setLayout() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        setCancelable(true);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    /**
     * 显示礼物弹窗
     * @param fragmentManager
     */
    public static void showDialog(FragmentManager fragmentManager, String roomId) {
        // Each call creates a new instance for the given room and shows it under the tag "tag".
        // Two calls show two dialogs.
        RoomGiftDialog bottomSheet = new RoomGiftDialog(roomId);
        bottomSheet.show(fragmentManager, "tag");
    }

    // 收到这两类消息时关闭弹窗
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int eventMsgId = event.getMsgId();
        // Either of these message ids dismisses the dialog, and any other id is ignored. Delivery
        // uses the main thread, where dismiss must run.
        if (eventMsgId == 93) {
            dismiss();
        } else if (eventMsgId == 77) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because unregistering happens in onDestroy, events keep arriving for as long as the
        // fragment exists, even after its view is gone.
        EventBus.getDefault().unregister(this);
    }


    private void getUserLevelInfo() {
        Log.e("getUserLevelInfo","--1--");
        mChatRoomImpl.getUserLevelInfo( new OnSuccess(getContext(),new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String res) {
                try {
                    Log.e("getUserLevelInfo","--onSuccess--"+res);
                    Gson gson = new Gson();
                    Log.e("getUserLevelInfo", "--11111--");
                    UserLevelInfo userLevelInfo = gson.fromJson(res, UserLevelInfo.class);
                    Log.e("getUserLevelInfo", "--22222--");
                    // The current level is turned into text and mapped to a badge drawable through
                    // getLevelIcon.
                    user_level.setImageDrawable(getResources().getDrawable(getLevelIcon(userLevelInfo.getData().getCurrentLevel() + "")));
                    Log.e("getUserLevelInfo", "--33333--");
                    // The bar's max is the experience needed for the next level and its progress
                    // is the current experience, so a max of 1000 with progress 250 fills a
                    // quarter.
                    pb_level.setMax(userLevelInfo.getData().getNextExperience());
                    Log.e("getUserLevelInfo", "--4444--");
                    pb_level.setProgress(userLevelInfo.getData().getCurrentExperience());
                    Log.e("getUserLevelInfo", "--55555--");
                    tv_level.setText(userLevelInfo.getData().getNextLevel());
                    Log.e("getUserLevelInfo", "--666666--");
                    tv_next_level.setText("距升级："+userLevelInfo.getData().getNeedDiamond()+"钻石");
                    Log.e("getUserLevelInfo", "--onSuccess--"+res);
                    // The join price is always copied into the field, but it is persisted under
                    // "join_fans_diamonds" only when non-empty, so a missing value never replaces
                    // a stored one.
                    joinFansTeamDiamond = userLevelInfo.getData().getJoinFansTeamDiamond();
                    if (!TextUtils.isEmpty(joinFansTeamDiamond))
                    {
                        MySharedPreferences.getInstance().setString("join_fans_diamonds", joinFansTeamDiamond)  ;
                    }


                } catch (Exception e) {
                    // A parse error or missing data lands here. Because the steps run in order,
                    // the header can end up partly filled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String err) {
                // A failed request is only logged, and the header keeps its defaults.
                Log.e("setNodeInfo","--onSuccess--"+err);
            }
        }));


    }

    /**
     * Maps the texts "LV1" to "LV16" to badge drawables. Null, empty or any other text falls back
     * to the level 1 badge, so "LV17" or "lv2" both show level 1.
     */
    private int getLevelIcon(String str) {
        int resId ;
        if (TextUtils.isEmpty(str)) {
            return  R.mipmap.new_level1;
        }
        switch (str) {
            case "LV1":
            {
                resId = R.mipmap.new_level1;
                break;
            }
            case "LV2":
                resId = R.mipmap.new_level2;
                break;
            case "LV3":
                resId = R.mipmap.new_level3;
                break;
            case "LV4":
                resId = R.mipmap.new_level4;
                break;
            case "LV5":
                resId = R.mipmap.new_level5;
                break;
            case "LV6":
                resId = R.mipmap.new_level6;
                break;
            case "LV7":
                resId = R.mipmap.new_level7;
                break;
            case "LV8":
                resId = R.mipmap.new_level8;
                break;
            case "LV9":
                resId = R.mipmap.new_level9;
                break;
            case "LV10":
                resId = R.mipmap.new_level10;
                break;
            case "LV11":
                resId = R.mipmap.new_level11;
                break;
            case "LV12":
                resId = R.mipmap.new_level12;
                break;
            case "LV13":
                resId = R.mipmap.new_level13;
                break;
            case "LV14":
                resId = R.mipmap.new_level14;
                break;
            case "LV15":
                resId = R.mipmap.new_level15;
                break;
            case "LV16":
                resId = R.mipmap.new_level16;
                break;
            default:
                resId = R.mipmap.new_level1;
        }

        return resId;
    }



    /**
     * Static, so it holds no reference to the dialog. The pages are built once in the constructor
     * in a fixed order, and titles is a parallel list: index i in both lists is the same tab.
     */
    static class RoomGiftPageAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        private String roomId;

        public RoomGiftPageAdapter(@NonNull FragmentManager fm, String roomId) {
            super(fm);
            GiftFragment fragment = new GiftFragment(roomId);
            fragments.add(fragment);
            titles.add("礼物");
            GiftPrivilegeFragment giftPrivilegeFragment = new GiftPrivilegeFragment(roomId);
            fragments.add(giftPrivilegeFragment);
            titles.add("特权");
            GiftFansFragment giftFansFragment = new GiftFansFragment(roomId);
            fragments.add(giftFansFragment);
            titles.add("粉丝团");
            CardFragment cardFragment = new CardFragment();
            fragments.add(cardFragment);
            titles.add("卡包");
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from fragments, so titles must keep the same length or getPageTitle
            // goes out of range.
            return fragments.size();
        }
    }
}
