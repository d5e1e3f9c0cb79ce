/*
 * Shows an anchor's fans club as a bottom sheet, with a header for the anchor, the club name and
 * the fan value, and a pager holding a member list page, a task page and a privilege page. When
 * the view is created it builds the pages and then requests the header info. Each successful
 * response refreshes the header, the tab titles, the ParaInfo given to the list and task pages,
 * and the visibility of the two join prompts. Joining and renaming go through AnchorImpl, and each
 * request's OnSuccess callback is kept in a field so onDestroyView can dispose it. The dialog also
 * listens on EventBus, where it reloads or closes on given message ids, and it acts as the
 * FansClubEventInterface of its list and task pages.
 */
package com.ixvodor.live.ui.fansclub;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.nesp.android.cling.util.ListUtils;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.ConfirmDialog;
import com.ixvodor.live.dialog.LoadingProgressDialog;
import com.ixvodor.live.modle.FansClubHeaderInfo;
import com.ixvodor.live.modle.JoinFansTeam;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.activity.HtmlActivity;
import com.ixvodor.live.ui.adapter.TitleFragmentPagerAdapter;
import com.ixvodor.live.ui.fansclub.fragment.FansListFragment;
import com.ixvodor.live.ui.fansclub.fragment.FansPrivilegeFragment;
import com.ixvodor.live.ui.fansclub.fragment.FansTaskFragment;
import com.ixvodor.live.ui.fansclub.views.FansClubTabLayout;
import com.ixvodor.live.ui.fansclub.views.UserIconView;
import com.ixvodor.live.ui.myaccount.ExchangeCenterActivity;
import com.ixvodor.live.utils.ClickUtil;
import com.ixvodor.live.utils.ConstantsURL;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FansClubDialog extends DialogFragment implements FansClubEventInterface {

    /**
     * Sends the header info, join and rename requests.
     */
    private AnchorImpl anchorImpl = new AnchorImpl();
    private View mRootView;
    private FansClubTabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    private ArrayList<Fragment> fragments;
    private FansListFragment fansListFragment;
    private FansTaskFragment fansTaskFragment;
    private TitleFragmentPagerAdapter titleFragmentPagerAdapter;
    /**
     * Id of the anchor whose club is shown. It is sent with the header and join requests and
     * compared with the signed-in user's id to decide whether the rename button shows.
     */
    private String anchorId ;
    private View btEditName;
    private EditFansClubNameDialog editFansClubNameDialog;
    /**
     * Callback of the latest header request; loadData disposes the previous one before it starts
     * another.
     */
    private OnSuccess onSuccess;
    /**
     * Last header info received, null until the first load succeeds; every method here that reads
     * it checks for null first.
     */
    private FansClubHeaderInfo data;
    private OnSuccess modifyNameOnSuccess;
    private OnSuccess joinOnSuccess;
    private View afcdLayoutOpen3;
    private View afcdLayoutOpen1,afcd_bt_open1;
    /**
     * Page to open once the tabs first exist, where -1 means none; loadDataSuccess resets it to -1
     * after use, so later reloads keep the page the user is on.
     */
    private int initPosition = -1;
    private View btRank;
    private TextView dfc_tv_fans_club_name,dfc_tv_user_name,dfc_tv_value,tvNeedCoin;
    private UserIconView dfc_user_icon;
    private LoadingProgressDialog dialog;

    public FansClubDialog() {}

    public FansClubDialog(String anchorId) {
        // The id also goes into the arguments because onCreate reads it back from there.
        this.anchorId = anchorId;
        Bundle args = new Bundle();
        args.putString("anchorId", anchorId);
        setArguments(args);
    }

    public FansClubDialog(String anchorId, int initPosition) {
        // Chains to the one-argument constructor first so the arguments bundle exists before the
        // position is added to it.
        this(anchorId);
        this.initPosition = initPosition;
        getArguments().putInt("initPosition", initPosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in the arguments, so a dialog the system recreates shows the same club.
        anchorId = getArguments().getString("anchorId");
        // Defaults to -1 when absent, so a dialog built without a position opens no particular
        // page.
        initPosition = getArguments().getInt("initPosition", -1);
    }

    private void init(){
        // Called from onCreateView, which runs after onCreateDialog has built the dialog, so
        // getDialog() has a window here.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent); //设置window背景
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        lp.gravity = Gravity.BOTTOM;//可设置dialog的位置
        // The cast truncates, so a 2340-pixel-tall screen gives 2012.4 and a height of 2012
        // pixels.
        int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.86); // 高度为屏幕高度的86%
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.basedialog_anim_style2);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is sized before the layout is inflated into it.
        init();
        mRootView = inflater.inflate(R.layout.dialog_fans_club, container,false);
        initView();
        return mRootView;
    }

    /**
     * Builds the three pages and wires the listeners, then starts the first header load and
     * registers on EventBus; the pager gets no adapter here, and loadDataSuccess attaches it once
     * the tab titles are known.
     */
    protected void initView() {
        tabLayout = mRootView.findViewById(R.id.fans_tab_layout);
        viewPager = mRootView.findViewById(R.id.vp_view_pager);
        btEditName = mRootView.findViewById(R.id.dfc_bt_edit_name);
        afcdLayoutOpen3 = mRootView.findViewById(R.id.afcd_layout_open3);
        tvNeedCoin = mRootView.findViewById(R.id.afcd_tv_need_coin);
        btRank = mRootView.findViewById(R.id.dfc_bt_rank);
        afcdLayoutOpen1 = mRootView.findViewById(R.id.afcd_layout_open1);
        afcd_bt_open1 = mRootView.findViewById(R.id.afcd_bt_open1);

        dfc_user_icon = mRootView.findViewById(R.id.dfc_user_icon);
        dfc_tv_user_name = mRootView.findViewById(R.id.dfc_tv_user_name);
        dfc_tv_fans_club_name = mRootView.findViewById(R.id.dfc_tv_fans_club_name);
        dfc_tv_value = mRootView.findViewById(R.id.dfc_tv_value);

        // Only an anchor viewing their own club sees the rename button.
        btEditName.setVisibility(anchorId.equals(SignOutUtil.getUserId()) ? View.VISIBLE : View.GONE);

        fragments = new ArrayList<>();
        // The list and task pages start with a ParaInfo holding only the anchor id and 0;
        // updateParaInfo replaces it with the full one once the header loads.
        fansListFragment = FansListFragment.newInstance(new ParaInfo(anchorId,0));
        fansListFragment.setEventInterface(this);
        fragments.add(fansListFragment);
        fansTaskFragment = FansTaskFragment.newInstance(new ParaInfo(anchorId,0));
        fansTaskFragment.setEventInterface(this);
        fragments.add(fansTaskFragment);
        // The privilege page gets neither an event interface nor a ParaInfo.
        fragments.add(new FansPrivilegeFragment());

        titleFragmentPagerAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // With three pages, a limit of 3 keeps every page in memory once it has been created.
        viewPager.setOffscreenPageLimit(3);
        btEditName.setOnClickListener(v -> showEditDialog());
        initListener();
        loadData();
        // Registration is the last step here and is undone in onDestroyView.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The join prompts depend on the page, so they are redrawn on every page change.
                updateOpenUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The prompt on the first page jumps to the third page, where updateOpenUI can show the
        // join prompt.
        afcd_bt_open1.setOnClickListener(v -> viewPager.setCurrentItem(2));
        afcdLayoutOpen3.setOnClickListener(v -> joinFansClub());
        btRank.setOnClickListener(v -> showRankDialog());

        dfc_user_icon.setOnClickListener(v -> {
            if (!ClickUtil.hasExecute())return;
            IntentStart.toHomepage(getContext(), anchorId);
        });
    }

    private void showRankDialog() {
        FansRankListDialog fansRankListDialog = new FansRankListDialog(anchorId);
        fansRankListDialog.show(getChildFragmentManager(), FansRankListDialog.class.getName());
    }

    /**
     * Shows the spinner and sends the join request. A users_diamond_not_enough code offers the
     * exchange screen instead of an error toast, and any other failure toasts the server message.
     */
    private void joinFansClub() {
        if (IntentStart.starLogin(getContext()))return;
        showLoadingDialog();
        // Kept in a field so onDestroyView can dispose it.
        OnSuccess joinOnSuccess = this.joinOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                joinError(errMsg);
            }

            @Override
            public void onSuccess(String json) {
                NetJsonBean<JoinFansTeam> netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<JoinFansTeam>>() {}.getType());
                if (netJsonBean.isSuccess()){
                    joinSuccess(netJsonBean.getMsg());
                    // A non-zero draw count also opens the GRADE_LUCK_DRAW_URL page in
                    // HtmlActivity after joining.
                    if (netJsonBean.getData().getDrawCount()!=0){
                        Bundle bundle = new Bundle();
                        bundle.putString("source_page", "抽奖");
                        bundle.putString("title", "抽奖");
                        bundle.putString("url", ConstantsURL.GRADE_LUCK_DRAW_URL);
                        IntentStart.starLogin(getActivity(), HtmlActivity.class, bundle);
                    }
                }else {
                    // This branch closes the spinner itself because it does not go through onFault
                    // and joinError.
                    if ("users_diamond_not_enough".equals(netJsonBean.getCode())){
                        dismissLoadingDialog();
                        showRechargeDialog();
                    }else {
                        // Other server failures take the same path as network faults.
                        onFault(netJsonBean.getMsg());
                    }
                }
            }
        });
        anchorImpl.joinFansTeam(anchorId, joinOnSuccess);
    }

    private void showRechargeDialog(){
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "提示", "您的钻石不足，是否立即去兑换")
                .setBtnConfirm("立即兑换");
        confirmDialog.setOnClickListener(new ConfirmDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming opens ExchangeCenterActivity, and cancelling only closes the prompt.
                IntentStart.star(getContext(), ExchangeCenterActivity.class);
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.showDialog();
    }

    /**
     * Sets the local user status to 2 and redraws at once, which hides both join prompts because
     * updateOpenUI shows them only for status 3. It then pushes the new ParaInfo, reloads the
     * header and posts message 97 carrying the anchor id.
     */
    private void joinSuccess(String msg){
        dismissLoadingDialog();
        Toast.makeText(getContext(), "成功加入粉丝团", Toast.LENGTH_SHORT).show();
        if (data!=null){
            data.setUserStatus(2);
            updateOpenUI(viewPager.getCurrentItem());
        }
        updateParaInfo();
        loadData();
        MessageEvent messageEvent1 = new MessageEvent(97);
        messageEvent1.setRoomID(anchorId);
        EventBus.getDefault().post(messageEvent1);
    }

    private void joinError(String errorMsg){
        dismissLoadingDialog();
        ToastUtils.show(getContext(), errorMsg);
    }

    private void loadData() {
        // Disposes any pending header callback before a new request is made.
        if (onSuccess!=null)onSuccess.dispose();
        showLoadingDialog();
        OnSuccess onSuccess = this.onSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                loadDataError(errMsg);
            }

            @Override
            public void onSuccess(String json) {
                NetJsonBean<FansClubHeaderInfo> netJsonBean = GsonTool.json2Bean(json, new TypeToken<NetJsonBean<FansClubHeaderInfo>>() {
                }.getType());
                if (netJsonBean.isSuccess()){
                    loadDataSuccess(netJsonBean.getData());
                }else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });
        anchorImpl.fansTeamHeadInfo(anchorId, onSuccess);
    }

    /**
     * Stores the header, closes the spinner, refreshes the page parameters, rebuilds the tab
     * titles, then redraws the header and the join prompts for the current page.
     */
    private void loadDataSuccess(FansClubHeaderInfo fansClubHeaderInfo){
        data = fansClubHeaderInfo;
        dismissLoadingDialog();
        updateParaInfo();
        // When the label list is empty the tab step is skipped, and on a first load the pager is
        // then left without an adapter, while the header and prompts still update.
        if (!ListUtils.isEmpty(fansClubHeaderInfo.getLableList())){
            titles = new ArrayList<>();
            for (int i = 0; i < fansClubHeaderInfo.getLableList().size(); i++) {
                FansClubHeaderInfo.LableListBean lableListBean = fansClubHeaderInfo.getLableList().get(i);
                // The first title gets a second line with the member total, so a label "A" with a
                // total of 12 becomes "A\n12人"; other labels turn each comma into a line break, so
                // "B,C" becomes "B\nC".
                if (i == 0){
                    titles.add(lableListBean.getLableName() +"\n"+ fansClubHeaderInfo.getFansTeamMemberTotal()+"人");
                }else {
                    titles.add(lableListBean.getLableName().replace(",","\n"));
                }
            }
            // The adapter is attached only once, and later reloads only rename the existing tabs.
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(titleFragmentPagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.initViewTabs(titles);
            } else {
                tabLayout.updateTab(titles);
            }
            // Applied only after the adapter exists, because a ViewPager without an adapter has no
            // page to select.
            if (initPosition != -1){
                viewPager.setCurrentItem(initPosition);
                initPosition = -1;
            }
        }
        updateTopUI();
        updateOpenUI(viewPager.getCurrentItem());
    }

    /**
     * Builds the page parameters from the header data, with the anchor flag true when isAnchor is
     * 1, plus the user status and circle id; the list and task pages share the same object.
     */
    private void updateParaInfo() {
        if (data==null)return;
        ParaInfo paraInfo =  new ParaInfo(anchorId,0,data.getIsAnchor() == 1,data.getUserStatus(), data.getCircleId());
        fansListFragment.setParaInfo(paraInfo);
        fansTaskFragment.setParaInfo(paraInfo);
    }

    private void updateTopUI() {
        if (data==null)return;
        // Passes the anchor image and whether isLive equals 1 to the icon view.
        dfc_user_icon.updateUI(data.getAnchorImg(), data.getIsLive() == 1);
        dfc_tv_user_name.setText(String.format("%s粉丝团", data.getAnchorName()));
        dfc_tv_fans_club_name.setText(data.getFansGroupName());
        dfc_tv_value.setText(String.valueOf(data.getSumFanRank()));
        tvNeedCoin.setText(String.valueOf(data.getNeedCoin()));
    }

    private void loadDataError(String ms){
        dismissLoadingDialog();
        ToastUtils.show(getContext(),ms);
    }

    private void showEditDialog() {
        // Closes any earlier rename dialog before a new one is shown, filled with the current club
        // name when the header has loaded.
        if (editFansClubNameDialog!=null)editFansClubNameDialog.dismiss();
        EditFansClubNameDialog editFansClubNameDialog = this.editFansClubNameDialog = new EditFansClubNameDialog();
        if (data !=null) editFansClubNameDialog.setName(data.getFansGroupName());
        editFansClubNameDialog.show(getChildFragmentManager(), "EditFansClubNameDialog");
        // The listener sends the entered name to modifyName.
        editFansClubNameDialog.setOnEditNameAffirmListener(name -> modifyName(name));
    }

    private void modifyName(String name) {
        // StringUtils.isEmpty treats both null and "" as empty, so neither one sends a request.
        if (StringUtils.isEmpty(name)){
            ToastUtils.show(getContext(),"请输入名字");
            return;
        }

        OnSuccess modifyNameOnSuccess = this.modifyNameOnSuccess = new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
            @Override
            public void onFault(String errMsg) {
                modifyNameError(errMsg);
            }

            @Override
            public void onSuccess(String json) {
                NetJsonBean netJsonBean = GsonTool.json2Bean(json,new TypeToken<NetJsonBean>() {
                }.getType());
                if (netJsonBean.isSuccess()){
                    // The cached name is updated before modifyNameSuccess so that its updateTopUI
                    // shows the new name.
                    if (data!=null)data.setFansGroupName(name);
                   modifyNameSuccess(netJsonBean.getMsg());
                }else {
                    onFault(netJsonBean.getMsg());
                }
            }
        });
        anchorImpl.modifyFansTeamName(name, modifyNameOnSuccess);
    }

    private void modifyNameSuccess(String msg){
        dismissLoadingDialog();
        if (editFansClubNameDialog!=null)editFansClubNameDialog.dismiss();
        ToastUtils.show(getContext(),"修改成功");
        updateTopUI();
    }

    private void modifyNameError(String errorMsg){
        dismissLoadingDialog();
        ToastUtils.show(getContext(),errorMsg);
    }

    /**
     * First picks a prompt by page: page 0 shows the first prompt, page 1 shows neither, and page
     * 2 or later shows the join prompt. Both are then hidden unless header data exists, the user
     * status is 3 and isAnchor is not 1. For example, page 2 with status 3 and isAnchor 0 leaves
     * only the join prompt visible.
     */
    private void updateOpenUI(int position){
        if (position==0){
            afcdLayoutOpen1.setVisibility(View.VISIBLE);
            afcdLayoutOpen3.setVisibility(View.GONE);
        }else if (position==1){
            afcdLayoutOpen1.setVisibility(View.GONE);
            afcdLayoutOpen3.setVisibility(View.GONE);
        }else {
            afcdLayoutOpen1.setVisibility(View.GONE);
            afcdLayoutOpen3.setVisibility(View.VISIBLE);
        }

        if (data!=null){
            if (data.getUserStatus() !=3 || data.getIsAnchor() ==1){
                afcdLayoutOpen1.setVisibility(View.GONE);
                afcdLayoutOpen3.setVisibility(View.GONE);
            }
        }else {
            afcdLayoutOpen1.setVisibility(View.GONE);
            afcdLayoutOpen3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes the three request callbacks, unregisters from EventBus to pair with initView,
        // and closes the spinner before the views are torn down.
        if (modifyNameOnSuccess!=null)modifyNameOnSuccess.dispose();
        if (onSuccess!=null)onSuccess.dispose();
        if (joinOnSuccess!=null)joinOnSuccess.dispose();
        EventBus.getDefault().unregister(this);
        dismissLoadingDialog();
        super.onDestroyView();
    }

    @Override
    public void changeTab(int tabIndex) {
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    public void watchLive() {
        // Both watchLive and toFinish only close this dialog.
        dismiss();
    }

    @Override
    public void toFinish() {
        dismiss();
    }

    /**
     * Runs on the main thread because both branches touch views; message 6 reloads the header, 98
     * closes the dialog, and any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMsgId()) {
            case 6:
                loadData();
                break;
            case 98:
                dismiss();
                break;
        }
    }

    /**
     * Each call closes the earlier dialog, then creates a new one and replaces the field, so a
     * load started while another is pending leaves no dialog behind.
     */
    public void showLoadingDialog(){
        dismissLoadingDialog();
        dialog = new LoadingProgressDialog(getContext(), R.style.LoadingProgressDialog2);
        dialog.createDialog();
        dialog.showDialog();
    }

    public void dismissLoadingDialog(){
        // Does nothing before the first showLoadingDialog call.
        if (dialog!=null)dialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change closes the dialog rather than laying it out again.
        dismiss();
    }
}
