/*
 * Shows a news post's pictures as a swipeable banner with a page counter, together with the post's
 * title, excerpt, keywords, the author's avatar, a follow button, and comment and like counts. All
 * data comes from a NewsCollectInfoBean passed as the newsInfo extra. initView copies it into
 * fields, fills the views, starts the banner and then asks the server for the counts, the like
 * state and the follow state. Those results are kept in atlasInfo and markGZ, which later clicks
 * read: the like toggle flips atlasInfo's status, and the follow button chooses between following
 * directly and asking first. EventBus messages 6 and 7, and closing the comment dialog, fetch the
 * same counts again.
 */
package com.ixvodor.live.ui.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvodor.live.R;
import com.ixvodor.live.dialog.GalleryCommentDialogFragment;
import com.ixvodor.live.modle.AtlasInfo;
import com.ixvodor.live.modle.BaseMapInfo;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.NewsCollectInfoBean;
import com.ixvodor.live.modle.SpecialNews;
import com.ixvodor.live.modle.response.LikeTotalNum;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.newtwork.OnSuccess;
import com.ixvodor.live.presenter.PersenterCommon;
import com.ixvodor.live.ui.activity.login.LoginActivity;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;
import com.ixvodor.live.utils.MessageEvent;
import com.ixvodor.live.utils.SignOutUtil;
import com.ixvodor.live.utils.StateUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageCycleActivity extends AppCompatActivity implements View.OnClickListener {

    TextView photoIndex;
    Banner banner;
    TextView tv_title;
    TextView tv_content;
    TextView tv_photo_type;
    ImageView iv_user_icon;
    Button btn_subject;
    ImageView backBtn;
    LinearLayout ll_comment;
    TextView commentText;
    LinearLayout likeLayout;
    TextView likeText;

    private int newId;
    private String newTitle;
    private String newPostExcerpt;
    private List<NewsCollectInfoBean.NewInfoBean.ImageInfoListBean> images = new ArrayList<>();
    private Context mContext;
    /**
     * Author uid; 0 means no author is known, which hides the follow button and disables the
     * avatar click.
     */
    private int touid = 0;
    /**
     * True while the server reports that the current user follows the author; it chooses the
     * branch taken by the follow click.
     */
    private boolean markGZ = false;
    private String userName = "";
    private String avatar;
    private NewsCollectInfoBean newsInfo;
    private SpecialNews specialNews;
    private AnchorImpl mAnchorImpl = new AnchorImpl();
    /**
     * Set only by a successful getNewUserOperateRelateInfo response; the like handler reads and
     * flips its status.
     */
    private AtlasInfo atlasInfo;
    private List<String> newPostKeywordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cycle);
        StateUtils.setLightStatusBar(this, false);
        StateUtils.setStatusBarColor(this, R.color.black);
        // Views must be injected before initView, which attaches listeners to them.
        ButterKnife.inject(this);
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void initView() {
        mContext = this;
        backBtn.setOnClickListener(this);
        btn_subject.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        iv_user_icon.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Without any extras, nothing is filled and no request is made.
        if (bundle != null) {
            if (bundle.getSerializable("newsInfo") != null) {
                newsInfo = (NewsCollectInfoBean) bundle.getSerializable("newsInfo");
                newId = newsInfo.getNewInfo().getNewId();
                newTitle = newsInfo.getNewInfo().getTitle();
                newPostExcerpt = newsInfo.getNewInfo().getPostExcerpt();
                newPostKeywordList.clear();
                if (newsInfo.getNewInfo().getPostKeywordList() != null) {
                    newPostKeywordList.addAll(newsInfo.getNewInfo().getPostKeywordList());
                }
                touid = newsInfo.getUserInfo().getUid();
                userName = newsInfo.getUserInfo().getUsername();
                avatar = newsInfo.getUserInfo().getAvatar();
                images.clear();
                images.addAll(newsInfo.getNewInfo().getImageInfoList());
            } else if (bundle.getSerializable("specialNews") != null) {
                // A specialNews extra on its own leaves the screen unfilled and sends no request.
                return;
            }
            // Starts at the first picture, so five images give 1/5.
            photoIndex.setText("1/" + images.size());
            // Text setup is wrapped so that a failure here still lets the avatar, banner and
            // request below run.
            try {
                tv_title.setText(newTitle);
                if (!TextUtils.isEmpty(newPostExcerpt)) {
                    tv_content.setText(newPostExcerpt);
                    tv_content.setVisibility(View.VISIBLE);
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                String photoType = "";
                // Each non-empty keyword replaces photoType rather than appending to it, so only
                // the last one survives; the keywords a, empty, b end up as #b#.
                for (int i = 0; i < newPostKeywordList.size(); i++) {
                    if (!TextUtils.isEmpty(newPostKeywordList.get(i))) {
                        photoType = newPostKeywordList.get(i) + "#";
                    }
                }
                if (!TextUtils.isEmpty(photoType)) {
                    tv_photo_type.setText("#" + photoType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlideUtil.showNetCircleImg(this, avatar, iv_user_icon);
            btn_subject.setVisibility(touid != 0 ? View.VISIBLE : View.GONE);
            bannerViewInit(images);
            // Requested after the banner starts; the response sets the counts, the like state and
            // the follow button.
            getNewUserOperateRelateInfo();
        }
    }

    /**
     * 初始化轮播图
     */
    private void bannerViewInit(final List<NewsCollectInfoBean.NewInfoBean.ImageInfoListBean> images) {
        // 监听回调
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Banner positions are zero-based, so position 2 of 5 images reads 3/5.
                photoIndex.setText(position + 1 + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置适配器
        banner.setAdapter(new CycleImageAdapter(images));
        //设置指示器样式
        banner.setIndicatorGravity(2);
        // Auto-loop is turned off before start, so the picture changes only when the user swipes.
        banner.isAutoLoop(false);
        banner.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_comment:
                GalleryCommentDialogFragment fragment = GalleryCommentDialogFragment.newInstance(newId);
                fragment.show(getSupportFragmentManager(), "galleryCommentDialogFragment");
                // Once comments change in the dialog, the counts are fetched again.
                fragment.setCommentsListener(() -> {
                    getNewUserOperateRelateInfo();
                });
                break;
            case R.id.likeLayout:
                user_news_like_operate();
                break;
            case R.id.btn_subject://关注
                // When already following, the user is asked for confirmation first; when not
                // following, the request is sent straight away. Both paths end in setAttent.
                if (markGZ) {
                    setGZ();
                } else {
                    setAttent();
                }
                break;
            case R.id.backBtn:
                finish();
                break;
            case R.id.iv_user_icon:
                // Opens the author's homepage only when an author uid is known.
                if (touid != 0) {
                    IntentStart.toHomepage(mContext, touid + "");
                }
                break;
        }
    }

    /**
     * 设置关注
     */
    private void setAttent() {
        // A logged-out user is sent to the login screen and no request is made.
        if (!SignOutUtil.getIsLogin()) {
            IntentStart.star(this, LoginActivity.class);
            return;
        }
        // The same call is used both to follow and to unfollow; the isattent value in the reply
        // decides the button state, with 0 meaning not following.
        PersenterCommon.getInstance().setAttent(SignOutUtil.getUserId(), touid + "", new OnSuccess(ImageCycleActivity.this, new OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                try {
                    // Any parse or cast failure is caught below and leaves the button unchanged.
                    Map map = (Map) BaseMapInfo.getInfo((BaseMapInfo) o).get(0);
                    if (Integer.parseInt(map.get("isattent").toString()) == 0) {//未关注
                        btn_subject.setText("关注");
                        btn_subject.setSelected(false);
                        markGZ = false;
                    } else {//已关注
                        btn_subject.setText("已关注");
                        btn_subject.setSelected(true);
                        markGZ = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFault(String userCode) {

            }
        }));

    }

    private void setGZ() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定取消关注'" + userName + "'主播吗？");
        // The positive button has no listener and only closes the dialog; the negative button is
        // the one that runs setAttent.
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setAttent();
                dialog.dismiss();
            }
        });
        //参数都设置完成了，创建并显示出来
        builder.create().show();
    }

    /**
     * 图片评论数 点赞数
     */
    private void getNewUserOperateRelateInfo() {
        Map<String, Object> params = new HashMap<>();
        // The request is keyed by the post id taken from the newsInfo extra.
        params.put("postId", newId);
        mAnchorImpl.getNewUserOperateRelateInfo(params, new com.ixvodor.live.modle.OnSuccess(mContext, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String info) {
                NetJsonBean<AtlasInfo> netJsonBean = (NetJsonBean<AtlasInfo>) GsonTool.json2Bean(info, new TypeToken<NetJsonBean<AtlasInfo>>() {
                }.getType());
                // The reply is parsed into a NetJsonBean of AtlasInfo, and isSuccess decides
                // between updating the views and showing a toast.
                if (netJsonBean.isSuccess()) {
                    atlasInfo = netJsonBean.getData();
                    // Totals are shown as plain numbers, and likeLayout is selected only when
                    // likeStatus is 1.
                    commentText.setText(atlasInfo.getCommentTotalNum() + "");
                    likeText.setText(atlasInfo.getLikeTotalNum() + "");
                    likeLayout.setSelected(atlasInfo.getLikeStatus() == 1);
                    // Uses the same rule as setAttent's reply: 0 means not following.
                    if (atlasInfo.getAttentionStatus() == 0) {//未关注
                        btn_subject.setText("关注");
                        btn_subject.setSelected(false);
                        markGZ = false;
                    } else {//已关注
                        btn_subject.setText("已关注");
                        btn_subject.setSelected(true);
                        markGZ = true;
                    }
                } else {
                    // A reply that is not successful shows the server message and leaves all views
                    // as they were.
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //点赞操作
    private void user_news_like_operate() {
        Map<String, Object> params = new HashMap<>();
        params.put("postId", newId);
        // Sends the post id with likeType 1, and the same call is made whether or not the post is
        // already liked.
        params.put("likeType", "1");
        mAnchorImpl.user_news_like_operate(params, new com.ixvodor.live.modle.OnSuccess(mContext, new com.ixvodor.live.modle.OnSuccess.OnSuccessListener() {
            @Override
            public void onSuccess(String info) {
                NetJsonBean<LikeTotalNum> netJsonBean = (NetJsonBean<LikeTotalNum>) GsonTool.json2Bean(info, new TypeToken<NetJsonBean<LikeTotalNum>>() {
                }.getType());
                if (netJsonBean.isSuccess()) {
                    // Depends on atlasInfo from an earlier successful counts request. The local
                    // status is flipped from 0 to 1 or from 1 to 0 rather than read from the
                    // reply, while the total comes from the reply.
                    atlasInfo.setLikeStatus(atlasInfo.getLikeStatus() == 0 ? 1 : 0);
                    likeText.setText(netJsonBean.getData().getLikeTotalNum() + "");
                    likeLayout.setSelected(atlasInfo.getLikeStatus() == 1 ? true : false);
                } else {
                    Toast.makeText(mContext, netJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * @param messageEvent 接收EventBus消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Messages 6 and 7 both fetch the counts and follow state again; other ids are ignored.
        switch (messageEvent.getMsgId()) {
            case 6:
                getNewUserOperateRelateInfo();
                break;
            case 7:
                getNewUserOperateRelateInfo();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
