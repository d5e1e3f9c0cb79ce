/*
 * Shows a bottom-anchored card with one user's profile and follow state in a live room, and lets
 * the viewer follow or unfollow that user or open their homepage. setUserId stores the user and
 * room ids and calls getUserInfo, which requests the profile through AnchorImpl and fills the
 * injected views from the userInfo and relateInfo parts of the reply. A tap on the follow row
 * leads to careAnchor, which sends the new follow mark and, on success, reloads the profile so the
 * row shows the server's state. The views are bound only in onCreate, so the reply handler depends
 * on onCreate having run before it writes to them.
 */
package com.ixvodor.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.NetJsonBean;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.modle.response.AttentionTotal;
import com.ixvodor.live.modle.response.UserCenterInfoResp;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.ixvodor.live.utils.CommonUtils;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.GsonTool;
import com.ixvodor.live.utils.IntentStart;

import java.util.HashMap;
import java.util.Map;

public class UserInfoDialog extends Dialog {

  // Views are bound by UserInfoDialog$$ViewInjector
  TextView nickName;
  ImageView userLevel;
  ImageView userKing;
  ImageView anchor;
  TextView sigName;
  TextView fansNumber;
  TextView circleNumber;
  TextView followNumber;
  TextView sendNumber;
  LinearLayout careLL;
  TextView followText;
  TextView userCenter;
  RoundedImageView ivAvatar;
  private Context mContext;
  private int userId;
  private String roomId;
  private AnchorImpl mAnchorImpl = new AnchorImpl();
  /**
   * Both hold the last successful reply and stay null until one arrives, so a tap on the follow
   * row before loading is ignored.
   */
  private UserCenterInfoResp.UserInfoBean userInfo;
  private UserCenterInfoResp.RelateInfoBean relateInfo;
  private OnClickListener onClickListener;


  /**
   * The context is kept for resources, toasts and the cast in onViewClicked, so the unfollow
   * confirmation needs it to be an AppCompatActivity.
   */
  public UserInfoDialog(@NonNull Context context) {
    super(context, R.style.dialog);
    mContext = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_live_player_userinfo);
    //ButterKnife初始化 必须在setContentView后面
    ButterKnife.inject(this);
    Window window = getWindow();
    final WindowManager.LayoutParams attributes = window.getAttributes();
    DisplayMetrics dm = new DisplayMetrics();
    getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Full width with wrapped height, pinned to the bottom, makes the card span the screen and
    // rise from its lower edge.
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    attributes.gravity = Gravity.BOTTOM;
    window.setAttributes(attributes);
  }

  /**
   * Every call replaces both ids and sends a fresh request.
   */
  public void setUserId(int userId, String roomId) {
    this.userId = userId;
    this.roomId = roomId;
    getUserInfo();
  }

  private void getUserInfo() {
    Map<String, Object> map = new HashMap<>();
    map.put("uid", userId);
    map.put("roomId", roomId);
    mAnchorImpl.getUserCenterInfo(map, new OnSuccess(getContext(), new OnSuccess.OnSuccessListener() {
      @Override
      public void onSuccess(String json) {
        // The TypeToken keeps the generic type, so Gson parses the nested data as
        // UserCenterInfoResp and not as a plain map.
        NetJsonBean<UserCenterInfoResp> data = (NetJsonBean<UserCenterInfoResp>) GsonTool
            .json2Bean(json, new TypeToken<NetJsonBean<UserCenterInfoResp>>() {
            }.getType());
        // When the reply is not a success, nothing is updated and the views keep whatever they
        // showed before.
        if (data.isSuccess()) {
          userInfo = data.getData().getUserInfo();
          relateInfo = data.getData().getRelateInfo();
          if (userInfo != null) {
            nickName.setText(userInfo.getUserName());
            GlideUtil.showNetCircleImg(getContext(), userInfo.getAvatar(), ivAvatar);
            // Only isKing == 1 shows the badge; any other value hides it.
            userKing.setVisibility(userInfo.getIsKing() == 1 ? View.VISIBLE : View.GONE);
            // An empty or null signature leaves the text the layout already holds.
            if (!TextUtils.isEmpty(userInfo.getSignature())) {
              sigName.setText(userInfo.getSignature());
            }
          }
          if (relateInfo != null) {
            // An empty level hides the icon; otherwise CommonUtils.getLevelIcon maps the level
            // string to a drawable resource.
            if (!TextUtils.isEmpty(relateInfo.getUserLevel())) {
              userLevel.setVisibility(View.VISIBLE);
              userLevel.setImageResource(CommonUtils.getLevelIcon(relateInfo.getUserLevel()));
            } else {
              userLevel.setVisibility(View.GONE);
            }
            anchor.setVisibility(relateInfo.getIsAnchor() == 1 ? View.VISIBLE : View.GONE);
            // Only 0 counts as not following and gets an unselected row with an icon. Any other
            // value, for example 1, shows the selected, followed state without an icon.
            if (relateInfo.getIsAttention() == 0) {
              careLL.setSelected(false);
              followText.setText("关注");
              Drawable drawable = mContext.getResources().getDrawable(R.mipmap.video_attention_normal);
              // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
              // here from its minimum size.
              drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
              followText.setCompoundDrawables(drawable, null, null, null);
            } else {
              careLL.setSelected(true);
              followText.setText("已关注");
              followText.setCompoundDrawables(null, null, null, null);
            }
            // Appending "" makes a String, because setText(int) would treat the count as a string
            // resource id.
            fansNumber.setText(relateInfo.getFansNum() + "");
            circleNumber.setText(relateInfo.getCircleNum() + "");
            followNumber.setText(relateInfo.getAttentionNum() + "");
            sendNumber.setText(relateInfo.getSendGitf());
          }
        }
      }

      @Override
      public void onFault(String errorMsg) {

      }
    }));
  }


  /**
   * Dispatches by view id for the two clickable views bound by the injector.
   */
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.careLL:
        if (relateInfo == null) {
          break;
        }
        // Unfollowing (isAttention == 1) asks for confirmation first and sends mark 0 only if the
        // user confirms; any other value follows at once with mark 1.
        if (relateInfo.getIsAttention() == 1) {
          String msg = String.format("您确定取消关注‘%s’吗?", userInfo.getUserName());
          MDialogUtil.normalDialog((AppCompatActivity) mContext, msg, () -> {
            careAnchor(0);
          });
        } else {
          careAnchor(1);
        }
        break;
      case R.id.userCenter:
        // The dialog is dismissed before navigating so it does not stay over the homepage.
        dismiss();
        IntentStart.toHomepage(mContext,userId+"");
        break;
    }
  }

  /**
   * Sends the follow mark, 1 to follow or 0 to unfollow as passed by onViewClicked, with the shown
   * user's id under the roomId key.
   */
  private void careAnchor(int subscriptionMark) {
    Map<String, Object> map = new HashMap<>();
    map.put("roomId", userId + "");
    map.put("subscriptionMark", subscriptionMark);
    mAnchorImpl.careAnchor(map, new OnSuccess(mContext, new OnSuccess.OnSuccessListener() {
      @Override
      public void onSuccess(String json) {
        NetJsonBean<AttentionTotal> data = (NetJsonBean<AttentionTotal>) GsonTool
            .json2Bean(json, new TypeToken<NetJsonBean<AttentionTotal>>() {
            }.getType());
        if (data.isSuccess()) {
          // Reloading, instead of flipping the state locally, takes both the follow state and the
          // counts from the server.
          getUserInfo();
        } else {
          // A server-side refusal shows its message, and a transport failure shows the error text
          // from onFault.
          Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFault(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
      }
    }));
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public interface OnClickListener {
    void onCare();

    void onUserCenter();
  }
}
