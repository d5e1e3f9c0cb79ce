/*
 * Binds the goods detail screen's title bar, info views, refresh layout and bottom commit view
 * into the package-private fields of GoodsDetailsActivity, and can clear them again. inject looks
 * up each view by resource id in the source through the ButterKnife finder and casts it to the
 * type of the field it fills. reset nulls the same nine fields.
 */
package com.ixvodor.live.ui.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.mall.views.GoodsAttrSelectView;
import com.ixvodor.live.ui.mall.views.GoodsBottomCommitView;
import com.ixvodor.live.ui.mall.views.GoodsDescribeInfoView;
import com.ixvodor.live.ui.mall.views.GoodsTopInfoView;

public class GoodsDetailsActivity$$ViewInjector<T extends GoodsDetailsActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.barRightBtn, "field 'barRightBtn'");
        target.barRightBtn = finder.castView(view, R.id.barRightBtn, "field 'barRightBtn'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.agd_top_info_view, "field 'agdTopInfoView'");
        target.agdTopInfoView = finder.castView(view, R.id.agd_top_info_view, "field 'agdTopInfoView'");
        view = finder.findRequiredView(source, R.id.agd_goods_attr_select_view, "field 'agdGoodsAttrSelectView'");
        target.agdGoodsAttrSelectView = finder.castView(view, R.id.agd_goods_attr_select_view, "field 'agdGoodsAttrSelectView'");
        view = finder.findRequiredView(source, R.id.agd_goods_describe_info_view, "field 'agdGoodsDescribeInfoView'");
        target.agdGoodsDescribeInfoView = finder.castView(view, R.id.agd_goods_describe_info_view, "field 'agdGoodsDescribeInfoView'");
        view = finder.findRequiredView(source, R.id.agd_fresh_layout, "field 'agdFreshLayout'");
        target.agdFreshLayout = finder.castView(view, R.id.agd_fresh_layout, "field 'agdFreshLayout'");
        view = finder.findRequiredView(source, R.id.agd_goods_bottom_commit_view, "field 'agdGoodsBottomCommitView'");
        target.agdGoodsBottomCommitView = finder.castView(view, R.id.agd_goods_bottom_commit_view, "field 'agdGoodsBottomCommitView'");
    }

    @Override 
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.barRightBtn = null;
        target.titleView = null;
        target.agdTopInfoView = null;
        target.agdGoodsAttrSelectView = null;
        target.agdGoodsDescribeInfoView = null;
        target.agdFreshLayout = null;
        target.agdGoodsBottomCommitView = null;
    }
}
