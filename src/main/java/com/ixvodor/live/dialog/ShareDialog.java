/*
 * Builds a popup share panel whose grid shows the names in the caller's platforms list, each with
 * the icon at the same index in ICONS. The caller's list is the adapter's data, so initData
 * refills it with all six names and refreshes the grid. A tapped cell reports its adapter position
 * to ListOnClick, and goShare then maps that position to the matching share helper or to copying
 * the link.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jasonutil.util.UtilTool;
import com.ixvodor.live.R;
import com.ixvodor.live.thirdparty.QqShare;
import com.ixvodor.live.thirdparty.WXUtil;
import com.ixvodor.live.thirdparty.WeiBoShare;
import com.ixvodor.live.utils.ToastUtils;

import java.util.List;

/**
 * The share panel: initData fills the platforms, showAtLocation opens it (at the bottom, or at the
 * right in landscape), and a tap hands the platform's position to the ListOnClick, which shares
 * the page with goShare. Positions: 0 WeChat, 1 moments, 2 QQ, 3 QQ space, 4 Weibo, 5 copy link.
 */
public class ShareDialog extends PopupWindow {
    /**
     * NAMES and ICONS are parallel arrays: index i of one belongs with index i of the other and
     * with position i in goShare.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博", "复制链接"};
    private static final int[] ICONS = {R.mipmap.share_wechat, R.mipmap.share_moments, R.mipmap.share_qq,
            R.mipmap.share_qzone, R.mipmap.share_weibo, R.mipmap.share_link};

    private final FragmentActivity activity;
    private final List<String> platforms;
    private final boolean isHorizontal;
    private ListOnClick listOnClick;

    public ShareDialog(FragmentActivity activity, List<String> platforms, boolean isHorizontal) {
        super(activity);
        this.activity = activity;
        this.platforms = platforms;
        this.isHorizontal = isHorizontal;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        RecyclerView rv = view.findViewById(R.id.rv_share);
        // In landscape the panel has three columns and is half the screen wide, full height, at
        // the right. In portrait it has four columns, full width, and is as high as its content.
        rv.setLayoutManager(new GridLayoutManager(activity, isHorizontal ? 3 : 4));
        rv.setAdapter(new PlatformAdapter());
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        // For example, a landscape screen 2400 pixels wide gives a panel 1200 pixels wide.
        setWidth(isHorizontal ? activity.getResources().getDisplayMetrics().widthPixels / 2
                : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(isHorizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** 获取平台集合 */
    public ShareDialog initData() {
        // This clears and refills the list the caller passed in, so whatever it held is replaced
        // by the six fixed names in NAMES order.
        platforms.clear();
        for (String name : NAMES) {
            platforms.add(name);
        }
        RecyclerView rv = getContentView().findViewById(R.id.rv_share);
        // The adapter reads the same list, so it must be told that the data changed.
        rv.getAdapter().notifyDataSetChanged();
        return this;
    }

    public ShareDialog showAtLocation() {
        // Anchored to the decor view so it shows over the whole window; END places the landscape
        // panel at the right edge.
        showAtLocation(activity.getWindow().getDecorView(), isHorizontal ? Gravity.END : Gravity.BOTTOM, 0, 0);
        return this;
    }

    public ShareDialog setListOnClick(ListOnClick listOnClick) {
        this.listOnClick = listOnClick;
        return this;
    }

    /**
     * Shares the page to the platform at position and closes the panel. True when the page was
     * handed over (the app is installed, or the link copied).
     */
    public boolean goShare(Activity activity, String url, String title, String desc, String imageUrl, int position) {
        // The panel closes first, whichever platform is chosen, even for an unknown position.
        dismiss();
        switch (position) {
            case 0:
            case 1:
                // Both WeChat targets go through WXUtil, which is given the position as well.
                return WXUtil.getInstance().shareWeb(activity, position, url, title, desc);
            case 2:
                return QqShare.getInstance().shareWeb(activity, url, title, desc);
            case 3:
                return QqShare.getInstance().shareQzoneWeb(activity, url, title, desc);
            case 4:
                // A new WeiBoShare is created and initialised with the activity on every share.
                WeiBoShare weiBoShare = new WeiBoShare();
                weiBoShare.init(activity);
                return weiBoShare.shareWeb(url, title, desc);
            case 5:
                // Copying needs no installed app, so it always counts as handed over.
                UtilTool.copyToClipboard(activity, url);
                ToastUtils.show(activity, "链接已复制");
                return true;
            default:
                // Any other position, such as -1 from a cell no longer in the adapter, shares
                // nothing and returns false.
                return false;
        }
    }

    public interface ListOnClick {
        void onClickItem(int position);
    }

    private class PlatformAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_share, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_share_name)).setText(platforms.get(position));
            ((ImageView) holder.itemView.findViewById(R.id.iv_share_icon)).setImageResource(ICONS[position]);
            holder.itemView.setOnClickListener(v -> {
                if (listOnClick != null) {
                    // The position is read at tap time rather than captured at binding, so it
                    // reflects the cell's current place.
                    listOnClick.onClickItem(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return platforms.size();
        }
    }
}
