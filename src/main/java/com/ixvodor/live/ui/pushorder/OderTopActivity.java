/*
 * Shows a ranked list of up to 50 users fetched from the server, filtered through drop-down menus
 * that are also loaded from the server. jumpOderTop starts the screen with a gameType and a
 * reportType, and init sets up the title bar and list, sends the first list query, then fetches
 * the menu tree. Tapping one of the three filter rows (gameLL, reportRL, reportNumLL) opens
 * selectView with SelectAdapter listing one level of that tree. A pick updates the row labels and
 * the shared 1-based selectOneType, selectTwoType and selectThreeType, then repeats the query.
 * Game types 3 and 4 use a three-level tree, and every other type uses two levels with the game
 * row hidden.
 */
package com.ixvodor.live.ui.pushorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.base.BaseRcvAdapter;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.PlanMenuBean;
import com.ixvodor.live.modle.PlanMenuInfo;
import com.ixvodor.live.modle.response.PlanTopTalentListResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.ui.widget.UserPhotoView;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.StateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields are filled by OderTopActivity$$ViewInjector, so they must keep package
 * visibility and these exact names.
 */
public class OderTopActivity extends BaseActivity {

    ImageView backBtn;
    TextView titleText;
    View titleView;
    TextView gameTV;
    RelativeLayout gameLL;
    TextView reportTv;
    RelativeLayout reportRL;
    TextView reportNumTv;
    LinearLayout reportNumLL;
    LinearLayout topHeadLL;
    TextView selectModeTv;
    LinearLayout selectView;
    RecyclerView mRecyclerView;
    RecyclerView selectRecycler;

    /**
     * These defaults apply only when the start intent carries no extras at all.
     */
    private int gameType = 3;
    private int reportType = 1;

    /**
     * Both values travel as Bundle ints under the keys that getIntentData reads back.
     */
    public static void jumpOderTop (Context context,int gameType,int reportType){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("gameType",gameType);
        bundle.putInt("reportType",reportType);
        intent.putExtras(bundle);
        intent.setClass(context, OderTopActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oder_top;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // With a bundle present, a missing key reads as 0 from getInt. Only a null bundle keeps
        // the defaults 3 and 1.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            gameType = bundle.getInt("gameType");
            reportType = bundle.getInt("reportType");
        }
    }

    @Override
    protected void init() {
        // The list adapter must exist before initData's request can answer and call
        // notifyDataSetChanged on it. The menu labels fill in later, once getMenuList's reply
        // arrives.
        initView();
        initRecyclerView();
        initData();
    }

  private void  initView(){
      StateUtils.setLightStatusBar(this, false);
      StateUtils.setStatusBarColor(this, R.color.r_FF3434);
      titleText.setText("TOP达人榜");
      titleText.setTextColor(Color.WHITE);
      titleView.setBackgroundResource(R.color.r_FF3434);
      backBtn.setImageResource(R.mipmap.nav_back_normal);
  }

    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list object as topList, so the clear and addAll in the query
        // callback show up without handing it a new list.
        mPlanTopAdapter = new TopAdapter(this,topList);
        mRecyclerView.setAdapter(mPlanTopAdapter);
    }

    /**
     * Runs on every filter-row tap and builds a fresh adapter and listener each time. The listener
     * gets the menu level as type, the picked item's menu type as selectType, and the row index as
     * pos.
     */
    private void  initSelectRecycler(){
        selectRecycler.setLayoutManager(new LinearLayoutManager(this));
        selectAdapter = new SelectAdapter(this);
        selectRecycler.setAdapter(selectAdapter);
        selectAdapter.setOnCheckListener(new SelectAdapter.CheckListener() {
            @Override
            public void onCheckListener(int type,int selectType, int pos) {
                switch (type){
                    case 1:
                        // Only the game row changes here. The second and third selections and
                        // their labels are kept as they were.
                        selectOneType = selectType;
                        gameTV.setText(oneMenu.get(pos).getMenuName());
                        break;
                    case 2:
                        selectTwoType = selectType;
                        // A new second-level choice resets the third level to its first entry, so
                        // the label set below and the next query agree.
                        selectThreeType = 1;
                        if (gameType == 3 || gameType == 4){
                            // The selected type is used as a 1-based list index, so this lookup is
                            // only right while each menu's type equals its position plus one.
                            PlanMenuBean.TalentListMenu one = oneMenu.get(selectOneType - 1);
                            PlanMenuBean.TalentListMenu two = one.getNextLevelMenu().get(pos);
                            reportTv.setText(two.getMenuName());
                            selectModeTv.setText(two.getMenuName());
                            reportNumTv.setText(two.getNextLevelMenu().get(0).getMenuName());
                        }else {
                            // Without a game level the top of the tree stands for the second
                            // filter, so the picked top-level entry names reportTv, and its first
                            // child names reportNumTv.
                            PlanMenuBean.TalentListMenu one = oneMenu.get(pos);
                            String menuName = one.getMenuName();
                            selectModeTv.setText(menuName);
                            reportTv.setText(menuName);
                            reportNumTv.setText(one.getNextLevelMenu().get(0).getMenuName());
                        }
                        break;
                    case 3:
                        selectThreeType = selectType;
                        if (gameType == 3 || gameType == 4){
                            PlanMenuBean.TalentListMenu one = oneMenu.get(selectOneType - 1);
                            PlanMenuBean.TalentListMenu two = one.getNextLevelMenu().get(selectTwoType - 1);
                            PlanMenuBean.TalentListMenu three = two.getNextLevelMenu().get(pos);
                            reportNumTv.setText(three.getMenuName());
                        }else {
                            // For two-level games selectTwoType indexes the top of the tree. With
                            // selectTwoType 2, the choices come from the children of
                            // oneMenu.get(1).
                            PlanMenuBean.TalentListMenu one = oneMenu.get(selectTwoType - 1);
                            PlanMenuBean.TalentListMenu two = one.getNextLevelMenu().get(pos);
                            reportNumTv.setText(two.getMenuName());
                        }
                        break;
                }
                // Every pick re-queries the list. For gameType 3 with picks 1, 2, 1 the request
                // carries talentListType 3, ballQueryType 1, queryType 2 and subQueryType 1. Other
                // games send ballQueryType 0 through the two-argument overload.
                if (gameType == 3 || gameType == 4){
                    getOderTop(gameType,selectOneType,selectTwoType,selectThreeType);
                }else {
                    getOderTop(selectTwoType,selectThreeType);
                }
                // The panel closes only after the query has been sent. The rows update when the
                // reply arrives.
                selectView.setVisibility(View.GONE);
            }
        });
    }

    private void initData(){
        if (gameType == 3 || gameType == 4){
            gameLL.setVisibility(View.VISIBLE);
            // The first query uses reportType for the second level, before any menu exists. The
            // first and third levels use the default 1.
            getOderTop(gameType,selectOneType,reportType,selectThreeType);
        }else{
            gameLL.setVisibility(View.GONE);
            getOderTop(reportType,selectThreeType);
        }
        // Keeps the second-level selection in step with the query just sent, so the select panel
        // checks the matching entry.
        selectTwoType = reportType;
        getMenuList();
    }

    private void getMenuList(){
        planMenuOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<PlanMenuInfo> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PlanMenuInfo>>() {}.getType());
                // oneMenu stays empty on a failed or empty reply, and the filter rows then have
                // nothing to list.
                if (netJsonBean.isSuccess() && netJsonBean.getData() != null && netJsonBean.getData().getPlanMenuInfo() != null){
                    PlanMenuBean data = netJsonBean.getData().getPlanMenuInfo();
                    // The items are appended, so a second successful reply would duplicate the top
                    // level.
                    oneMenu.addAll(data.getTalentListMenu());
                    loadMenu();
                }
            }

            @Override
            public void onFault(String result) {
            }
        });
        // Requests the menu tree with the fixed value 2 and the current gameType. The reply
        // arrives through planMenuOnSuccess.
        mAnchorImpl.init_plan_list_menu(planMenuOnSuccess,2,gameType);
    }

    /**
     * Needs a non-empty tree and reportType of at least 1. For reportType 2 the report labels come
     * from index 1 of the first game's children.
     */
    private void loadMenu(){
        if (gameType == 3 || gameType == 4){
            gameTV.setText(oneMenu.get(0).getMenuName());
            reportTv.setText(oneMenu.get(0).getNextLevelMenu().get(reportType - 1).getMenuName());
            selectModeTv.setText(oneMenu.get(0).getNextLevelMenu().get(reportType - 1).getMenuName());
            // The third-level label always starts from the first entry, which matches the
            // selectThreeType of 1 sent by initData.
            reportNumTv.setText(oneMenu.get(0).getNextLevelMenu().get(0).getNextLevelMenu().get(0).getMenuName());
        }else {
            reportTv.setText(oneMenu.get(reportType - 1).getMenuName());
            selectModeTv.setText(oneMenu.get(reportType - 1).getMenuName());
            reportNumTv.setText(oneMenu.get(0).getNextLevelMenu().get(0).getMenuName());
        }
    }

    private OnSuccess topOnSuccess;
    private OnSuccess planMenuOnSuccess;
    /**
     * These are 1-based selections for the three menu levels. Their starting value of 1 points at
     * the first entry of each level.
     */
    private int selectOneType = 1,selectTwoType = 1,selectThreeType = 1;
    /**
     * Used for games without a game level. talentListType comes from gameType and ballQueryType is
     * fixed at 0.
     */
    private void getOderTop(int queryType,int subQueryType){
        getOderTop(gameType,0,queryType,subQueryType);
    }

    /**
     * Each call replaces topOnSuccess, so onDestroy disposes only the most recent query callback.
     */
    private void getOderTop(int talentListType,int ballQueryType,int queryType,int subQueryType){
        Map<String, Object> params = new HashMap<>();
        params.put("talentListType",talentListType);
        params.put("ballQueryType",ballQueryType);
        params.put("queryType",queryType);
        params.put("subQueryType",subQueryType);
        // The server is asked for at most 50 entries, and no further pages are requested.
        params.put("pageSize", 50);
        topOnSuccess = new OnSuccess(this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetJsonBean<PlanTopTalentListResp> netJsonBean = GsonTool.json2Bean(result, new TypeToken<NetJsonBean<PlanTopTalentListResp>>() {}.getType());
                if (netJsonBean.isSuccess()){
                    // On success the list is replaced rather than appended, so each filter change
                    // shows only the newest result.
                    topList.clear();
                    topList.addAll(netJsonBean.getData().getPlanTopTalentList());
                    mPlanTopAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFault(String result) {

            }
        });
        mAnchorImpl.get_top_talent_list(params,topOnSuccess);
    }

    private AnchorImpl mAnchorImpl = new AnchorImpl();
    private TopAdapter mPlanTopAdapter;
    private List<PlanTopTalentListResp.PlanTopTalentListBean> topList = new ArrayList<>();
    private List<PlanMenuBean.TalentListMenu> oneMenu = new ArrayList<>();
    private SelectAdapter selectAdapter;

    /**
     * Shared handler for all bound clicks, told apart by view id. Each filter row opens selectView
     * and lists the tree level below the current higher selections, with the current choice
     * checked.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.gameLL:
                selectView.setVisibility(View.VISIBLE);
                initSelectRecycler();
                selectAdapter.setMenuList(oneMenu,1,selectOneType);
                selectAdapter.notifyDataSetChanged();
                break;
            case R.id.reportRL:
                selectView.setVisibility(View.VISIBLE);
                initSelectRecycler();
                if (gameType == 3 || gameType == 4){
                    // For two- and three-level games, the second level is the children of the
                    // selected game. The else branch uses the top of the tree instead.
                    selectAdapter.setMenuList(oneMenu.get(selectOneType - 1).getNextLevelMenu(),2,selectTwoType);
                }else {
                    selectAdapter.setMenuList(oneMenu,2,selectTwoType);
                }
                selectAdapter.notifyDataSetChanged();
                break;
            case R.id.reportNumLL:
                selectView.setVisibility(View.VISIBLE);
                initSelectRecycler();
                if (gameType == 3 || gameType == 4){
                    // Walks the selected game and the selected second-level entry down to their
                    // children, using the same 1-based indices as the pick handler.
                    selectAdapter.setMenuList(oneMenu.get(selectOneType - 1).getNextLevelMenu().get(selectTwoType - 1).getNextLevelMenu(),3,selectThreeType);
                }else {
                    selectAdapter.setMenuList(oneMenu.get(selectTwoType - 1).getNextLevelMenu(),3,selectThreeType);
                }
                selectAdapter.notifyDataSetChanged();
                break;
            case R.id.dismissView:
                selectView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Disposes the pending request callbacks so that a reply arriving after the screen closes is
     * not delivered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (topOnSuccess != null) {
            topOnSuccess.dispose();
        }
        if (planMenuOnSuccess != null) {
            planMenuOnSuccess.dispose();
        }
    }

    /**
     * Renders the ranked list. The first three rows show medal images, and the rest show their
     * rank number.
     */
    public static class TopAdapter extends BaseRcvAdapter {
        private Context context;
        private List<PlanTopTalentListResp.PlanTopTalentListBean> topList;

        public TopAdapter(Context context, List<PlanTopTalentListResp.PlanTopTalentListBean> topList) {
            this.context = context;
            // Keeps the caller's list rather than a copy. The activity's updates therefore reach
            // the adapter directly.
            this.topList = topList;
        }

        @Override
        protected Context getContext() {
            return this.context;
        }

        @Override
        protected List getObjectList() {
            return this.topList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the list, so that the row keeps its match_parent width and margins.
            return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_order_top_info, parent, false));
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int i) {
            return new ItemViewHolder(View.inflate(this.context ,R.layout.item_order_top_info , null));
        }

        /**
         * Skips binding when the list is empty. A null entry leaves the row's old content but
         * still gets a click listener.
         */
        @Override
        protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
            if(!(holder instanceof ItemViewHolder) || topList.isEmpty()) return;
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final PlanTopTalentListResp.PlanTopTalentListBean topInfo = topList.get(position);
            if(topInfo != null) {
                // Medal rows clear their text so only the background image shows, and use the
                // highlight colour for the score.
                if (position == 0){
                    itemHolder.planTop_tv.setBackgroundResource(R.mipmap.anchor_gold_normal);
                    itemHolder.planTop_tv.setText("");
                    itemHolder.scale_tv.setTextColor(getContext().getResources().getColor(R.color.c_FC3441));
                }else if (position == 1){
                    itemHolder.planTop_tv.setBackgroundResource(R.mipmap.anchor_silver_normal);
                    itemHolder.planTop_tv.setText("");
                    itemHolder.scale_tv.setTextColor(getContext().getResources().getColor(R.color.c_FC3441));
                }else if (position == 2){
                    itemHolder.planTop_tv.setBackgroundResource(R.mipmap.anchor_bronze_normal);
                    itemHolder.planTop_tv.setText("");
                    itemHolder.scale_tv.setTextColor(getContext().getResources().getColor(R.color.c_FC3441));
                }else{
                    itemHolder.planTop_tv.setBackground(null);
                    // Ranks are 1-based, so position 3 shows "4". The background is cleared
                    // because a recycled holder may still carry a medal.
                    itemHolder.planTop_tv.setText(String.valueOf(position+1));
                    itemHolder.scale_tv.setTextColor(getContext().getResources().getColor(R.color.c_959395));
                }

                itemHolder.avatar.setPhotoData(topInfo.getUserInfo().getAvatar(),topInfo.getUserInfo().getIsKing());
                itemHolder.nickName_tv.setText(topInfo.getUserInfo().getUsername());
                itemHolder.scale_tv.setText(getPlanResult(topInfo));
            }

            // Tapping a row opens that user's homepage, found by uid.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentStart.toHomepage(context , String.valueOf(topInfo.getUserInfo().getUid()));
                }
            });
        }

        /**
         * Returns the first non-empty of three fields. A win ratio of "65" is shown as "65%", and
         * with all three empty the row shows an empty score.
         */
        private String getPlanResult(PlanTopTalentListResp.PlanTopTalentListBean o) {
            if (!TextUtils.isEmpty(o.getContentLabel())) { //用优先级判断字段，用于自定义显示内容
                return o.getContentLabel();
            } else if (!TextUtils.isEmpty(o.getPlanWinRatio())) {
                return o.getPlanWinRatio()+"%";
            } else if (!TextUtils.isEmpty(o.getWinRate())) {
                return o.getWinRate()+"%";
            } else {
                return "";
            }
        }

        private static class ItemViewHolder extends RecyclerView.ViewHolder{
            private TextView planTop_tv;
            private TextView scale_tv;
            private TextView nickName_tv;
            private UserPhotoView avatar;
            public ItemViewHolder(View view) {
                super(view);
                planTop_tv = (TextView)view.findViewById(R.id.planTop_tv);
                scale_tv = (TextView)view.findViewById(R.id.scale_tv);
                nickName_tv = (TextView)view.findViewById(R.id.nickName_tv);
                avatar = (UserPhotoView) view.findViewById(R.id.avatar);
            }

        }
    }

    /**
     * Lists one level of the menu tree. type records which level it is, and selectType is the menu
     * type shown as checked.
     */
    public static class  SelectAdapter extends BaseRcvAdapter {
        private int type;
        private int selectType;
        private Context context;
        private List<PlanMenuBean.TalentListMenu> menuList;

        public SelectAdapter(Context context){
            this.context = context;
        }

        /**
         * This does not refresh the list itself. The callers call notifyDataSetChanged after it.
         */
        public void setMenuList(List<PlanMenuBean.TalentListMenu> menuList, int type, int selectType){
            this.menuList = menuList;
            this.type = type;
            this.selectType = selectType;
        }

        @Override
        protected Context getContext() {
            return this.context;
        }

        @Override
        protected List getObjectList() {
            return this.menuList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the list, so that the row keeps its match_parent width and margins.
            return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_order_select_info, parent, false));
        }

        @Override
        protected RecyclerView.ViewHolder getItemViewHolder(int i) {
            return new ItemViewHolder(View.inflate(this.context, R.layout.item_order_select_info, null));
        }

        @Override
        protected void bindViewData(RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof ItemViewHolder) || this.menuList.isEmpty()) return;
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final PlanMenuBean.TalentListMenu menu = this.menuList.get(position);
            itemHolder.typeName.setText(menu.getMenuName());

            // Only rows whose menu type equals selectType show the checkbox and the darker text
            // colour.
            if (menu.getMenuType() == this.selectType){
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                itemHolder.typeName.setTextColor(getContext().getResources().getColor(R.color.c_262626));
            }else{
                itemHolder.checkBox.setVisibility(View.GONE);
                itemHolder.typeName.setTextColor(getContext().getResources().getColor(R.color.c_929093));
            }

            // Reports the level, the item's menu type and its row index. The activity uses the
            // type as the new selection and the index to read labels.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkListener != null){
                        checkListener.onCheckListener(type,menu.getMenuType(),position);
                    }
                }
            });

        }

        private  CheckListener checkListener;
        /**
         * This is private to the activity, so only code in this file can implement it.
         */
        private interface CheckListener{
             void onCheckListener(int type,int selectType,int pos);
        }
        public void setOnCheckListener(CheckListener checkListener){
            this.checkListener = checkListener;
        }

        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView typeName;
            private CheckBox checkBox;

            public ItemViewHolder(View view) {
                super(view);

                typeName = (TextView) view.findViewById(R.id.typetv);
                checkBox = (CheckBox)  view.findViewById(R.id.checkBox);
            }
        }

    }

}
