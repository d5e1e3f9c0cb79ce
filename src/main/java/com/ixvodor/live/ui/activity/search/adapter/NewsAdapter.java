/*
 * Binds news search results into one of four layouts chosen by item type: types 1 and 3 show a
 * single image, type 2 shows up to three images with a count, and type 0 uses the empty layout.
 * convert first runs covertComment for every type, which shows a featured comment when the layout
 * has a comment area, and then fills the views for that type. Each type method clears the row's
 * click listener, fills the fields inside a try block and attaches a new listener. A failure
 * partway is only printed, which leaves the row partly filled.
 */
package com.ixvodor.live.ui.activity.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.LegendCommentInfo;
import com.ixvodor.live.modle.NewsCollectInfoBean;
import com.ixvodor.live.modle.SearchNewsCollectInfoListBean;
import com.ixvodor.live.ui.activity.search.KeywordColorUtil;
import com.ixvodor.live.ui.chatroom.EmoticonUtil;
import com.ixvodor.live.utils.GlideUtil;
import com.ixvodor.live.utils.IntentStart;

import java.util.List;

public class NewsAdapter extends BaseMultiItemQuickAdapter<SearchNewsCollectInfoListBean, BaseViewHolder> {
    /**
     * Keyword to highlight in titles. It is empty until set.
     */
    private String searchContent = "";

    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    public NewsAdapter(List<SearchNewsCollectInfoListBean> data) {
        super(data);
        // getItemType on each item picks one of the four layouts registered here, for types 0 to
        // 3.
        addItemType(1, R.layout.item_information_type_one);
        addItemType(2, R.layout.item_information_type_two);
        addItemType(3, R.layout.item_information_type_three);
        addItemType(0, R.layout.item_information_type_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchNewsCollectInfoListBean item) {
        covertComment(helper, item);
        switch (item.getItemType()) {
            case 1:
                typeOne(helper, item);
                break;
            case 2:
                typeTwo(helper, item);
                break;
            case 3:
                typeThree(helper, item);
                break;
            // Type 0 gets nothing beyond the comment handling above.
            default:
        }
    }

    private void covertComment(BaseViewHolder helper, SearchNewsCollectInfoListBean item) {
        View commentView = helper.getView(R.id.item_layout_comment);
        // Layouts without the comment area return null here and are skipped.
        if (commentView != null) {
            NewsCollectInfoBean dataBean = item.getNewsCollectInfo();
            if (dataBean != null && dataBean.getLegendComment() != null) {
                LegendCommentInfo legendCommentInfo = dataBean.getLegendComment();
                String comment = legendCommentInfo.getComment();
                // An empty comment hides the area, so a recycled row does not keep an earlier
                // comment.
                if (StringUtils.isEmpty(comment)) {
                    commentView.setVisibility(View.GONE);
                } else {
                    commentView.setVisibility(View.VISIBLE);
                    // Builds the line as an icon, a 2dp gap, the commenter's name and a colon in
                    // light gray, another 2dp gap, then the comment in a darker gray with
                    // emoticons converted. Each setForegroundColor applies to the text appended
                    // just before it.
                    SpanUtils.with((TextView) helper.getView(R.id.item_tv_comment))
                            .appendImage(R.mipmap.deity_comment)
                            .appendSpace(SizeUtils.dp2px(2))
                            .append(legendCommentInfo.getUserName() + ": ")
                            .setForegroundColor(Color.parseColor("#999999"))
                            .appendSpace(SizeUtils.dp2px(2))
                            .append((EmoticonUtil.getCommentEmoSpanStr(mContext, new SpannableString(comment))))
                            .setForegroundColor(Color.parseColor("#6E6E6E"))
                            .create();
                }
            } else {
                commentView.setVisibility(View.GONE);
            }
        }
    }

    private void typeOne(BaseViewHolder helper, SearchNewsCollectInfoListBean item) {
        try {
            // Clearing the listener first means that if a getter below throws, the row does not
            // keep the previous item's click action.
            helper.itemView.setOnClickListener(null);
            helper.setText(R.id.title, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), item.getNewsCollectInfo().getNewInfo().getTitle(), searchContent));
            helper.setText(R.id.username, item.getNewsCollectInfo().getUserInfo().getUsername());
            helper.setText(R.id.timeDistance, item.getNewsCollectInfo().getRelateInfo().getTimeDistance());
            helper.setText(R.id.pageView, item.getNewsCollectInfo().getRelateInfo().getPageView());
            helper.setText(R.id.comment, item.getNewsCollectInfo().getRelateInfo().getCommentCount());
            helper.itemView.setOnClickListener(view -> {
                IntentStart.jumpEvent(mContext, item.getNewsCollectInfo().getEventInfo());
            });
            // Uses only the first image. An empty list throws here, and the catch prints it, after
            // the text and listener are already set.
            GlideUtil.setImg(mContext, item.getNewsCollectInfo().getNewInfo().getImageInfoList().get(0).getImageInfo().getImageUrl(), (ImageView) helper.getView(R.id.image1), R.mipmap.default_video);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void typeTwo(BaseViewHolder helper, SearchNewsCollectInfoListBean item) {
        try {
            helper.itemView.setOnClickListener(null);
            helper.setText(R.id.title, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), item.getNewsCollectInfo().getNewInfo().getTitle(), searchContent));
            ImageView[] imageView = new ImageView[]{helper.getView(R.id.image1), helper.getView(R.id.image2), helper.getView(R.id.image3)};
            List<NewsCollectInfoBean.NewInfoBean.ImageInfoListBean> list = item.getNewsCollectInfo().getNewInfo().getImageInfoList();
            // All three slots are hidden first and then up to three are shown, so a row bound
            // earlier with more images loses the extra ones.
            imageView[0].setVisibility(View.GONE);
            imageView[1].setVisibility(View.GONE);
            imageView[2].setVisibility(View.GONE);
            // Loops min(size, 3) times. For example, with 5 images, slots 0 to 2 are filled and
            // shown.
            for (int i = 0; i < (list.size() > 3 ? 3 : list.size()); i++) {
                GlideUtil.setImg(mContext, list.get(i).getImageInfo().getImageUrl(), imageView[i], R.mipmap.default_video);
                imageView[i].setVisibility(View.VISIBLE);
            }
            // With three or more images the count is shown, for example "5" for five images, and
            // fewer images hide it. Here setGone with true makes the view visible.
            if (list.size() >= 3) {
                helper.setText(R.id.imageNumber, list.size() + "");
                helper.setGone(R.id.imageNumber, true);
            } else {
                helper.setGone(R.id.imageNumber, false);
            }
            helper.setText(R.id.username, item.getNewsCollectInfo().getUserInfo().getUsername());
            helper.setText(R.id.timeDistance, item.getNewsCollectInfo().getRelateInfo().getTimeDistance());
            helper.setText(R.id.pageView, item.getNewsCollectInfo().getRelateInfo().getPageView());
            helper.setText(R.id.comment, item.getNewsCollectInfo().getRelateInfo().getCommentCount());
            helper.itemView.setOnClickListener(view -> {
                // Event type 5 opens toNewImageCycle with the whole news info, and every other
                // type goes through jumpEvent.
                if (item.getNewsCollectInfo().getEventInfo().getType() == 5) {
                    IntentStart.toNewImageCycle(mContext, item.getNewsCollectInfo());
                } else {
                    IntentStart.jumpEvent(mContext, item.getNewsCollectInfo().getEventInfo());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void typeThree(BaseViewHolder helper, SearchNewsCollectInfoListBean item) {
        try {
            helper.itemView.setOnClickListener(null);
            helper.setText(R.id.title, KeywordColorUtil.findSearch(Color.parseColor("#FF3441"), item.getNewsCollectInfo().getNewInfo().getTitle(), searchContent));
            helper.setText(R.id.username, item.getNewsCollectInfo().getUserInfo().getUsername());
            helper.setText(R.id.timeDistance, item.getNewsCollectInfo().getRelateInfo().getTimeDistance());
            helper.setText(R.id.pageView, item.getNewsCollectInfo().getRelateInfo().getPageView());
            helper.setText(R.id.comment, item.getNewsCollectInfo().getRelateInfo().getCommentCount());
            helper.itemView.setOnClickListener(view -> {
                IntentStart.jumpEvent(mContext, item.getNewsCollectInfo().getEventInfo());
            });
            // Same single-image binding as type 1, but the listener is set before this line, so an
            // empty list still leaves the row clickable.
            GlideUtil.setImg(mContext, item.getNewsCollectInfo().getNewInfo().getImageInfoList().get(0).getImageInfo().getImageUrl(), (ImageView) helper.getView(R.id.image1), R.mipmap.default_video);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
