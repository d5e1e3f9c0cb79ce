/*
 * Binds the views of a prize order screen into package-private fields of the activity and wires up
 * click handling. inject resolves each id from the source through ButterKnife's Finder, casts the
 * view to the field's declared type and stores it on the target. Three of those views, the back
 * button, the address area and the commit button, also get a listener that forwards every click to
 * target.onViewClicked, which branches on the view id. reset later clears every field that inject
 * set, so inject must run before the activity touches its views.
 */
package com.ixvodor.live.ui.activity.luckdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

/**
 * Typed on T so one injector serves PrizeOrderActivity and any subclass; it writes the target's
 * fields directly because they are package-private in the same package.
 */
public class PrizeOrderActivity$$ViewInjector<T extends PrizeOrderActivity> implements ButterKnife.Injector<T> {

    /**
     * Every lookup is a required one, so a layout that lacks any of these ids makes injection fail
     * with the quoted description instead of leaving a null field. The description strings only
     * feed that error message.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in the local variable so the same object can be stored in the
        // field and also receive the click listener below.
        view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
        // ButterKnife's debouncing listener ignores further clicks until the main thread has had
        // another pass, so rapid repeated taps that arrive before then are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without a click handler are found and cast in one expression. castView fails if
        // the view's class does not match the field type, for example a view under titleText that
        // is not a TextView.
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.titleText, "field 'titleText'"), R.id.titleText, "field 'titleText'");
        target.apoIvAddress = finder.castView(finder.findRequiredView(source, R.id.apo_iv_address, "field 'apoIvAddress'"), R.id.apo_iv_address, "field 'apoIvAddress'");
        target.apoTvName = finder.castView(finder.findRequiredView(source, R.id.apo_tv_name, "field 'apoTvName'"), R.id.apo_tv_name, "field 'apoTvName'");
        target.mobile = finder.castView(finder.findRequiredView(source, R.id.mobile, "field 'mobile'"), R.id.mobile, "field 'mobile'");
        target.apoTvAddress = finder.castView(finder.findRequiredView(source, R.id.apo_tv_address, "field 'apoTvAddress'"), R.id.apo_tv_address, "field 'apoTvAddress'");
        target.apoIvMore = finder.castView(finder.findRequiredView(source, R.id.apo_iv_more, "field 'apoIvMore'"), R.id.apo_iv_more, "field 'apoIvMore'");
        target.addAddress = finder.castView(finder.findRequiredView(source, R.id.addAddress, "field 'addAddress'"), R.id.addAddress, "field 'addAddress'");
        view = finder.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'onViewClicked'");
        target.addressLayout = finder.castView(view, R.id.addressLayout, "field 'addressLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.apoIvGoodsCover = finder.castView(finder.findRequiredView(source, R.id.apo_iv_goods_cover, "field 'apoIvGoodsCover'"), R.id.apo_iv_goods_cover, "field 'apoIvGoodsCover'");
        target.prizeName = finder.castView(finder.findRequiredView(source, R.id.prizeName, "field 'prizeName'"), R.id.prizeName, "field 'prizeName'");
        target.prizeNumber = finder.castView(finder.findRequiredView(source, R.id.prizeNumber, "field 'prizeNumber'"), R.id.prizeNumber, "field 'prizeNumber'");
        target.prizeSource = finder.castView(finder.findRequiredView(source, R.id.prizeSource, "field 'prizeSource'"), R.id.prizeSource, "field 'prizeSource'");
        target.spendDiamond = finder.castView(finder.findRequiredView(source, R.id.spendDiamond, "field 'spendDiamond'"), R.id.spendDiamond, "field 'spendDiamond'");
        target.prizeInfoLayout = finder.castView(finder.findRequiredView(source, R.id.prizeInfoLayout, "field 'prizeInfoLayout'"), R.id.prizeInfoLayout, "field 'prizeInfoLayout'");
        // apoPriceLine is declared as a plain View, so the found view is stored without a cast.
        target.apoPriceLine = finder.findRequiredView(source, R.id.apo_price_line, "field 'apoPriceLine'");
        target.apoTvFreightDesc = finder.castView(finder.findRequiredView(source, R.id.apo_tv_freight_desc, "field 'apoTvFreightDesc'"), R.id.apo_tv_freight_desc, "field 'apoTvFreightDesc'");
        target.apoTvFreight = finder.castView(finder.findRequiredView(source, R.id.apo_tv_freight, "field 'apoTvFreight'"), R.id.apo_tv_freight, "field 'apoTvFreight'");
        view = finder.findRequiredView(source, R.id.apo_bt_commit, "field 'apoBtCommit' and method 'onViewClicked'");
        target.apoBtCommit = finder.castView(view, R.id.apo_bt_commit, "field 'apoBtCommit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Nulls exactly the nineteen fields that inject assigns, releasing the view references. The
     * click listeners set during inject stay on the views themselves.
     */
    @Override
    public void reset(T target) {
        target.backBtn = null;
        target.titleText = null;
        target.apoIvAddress = null;
        target.apoTvName = null;
        target.mobile = null;
        target.apoTvAddress = null;
        target.apoIvMore = null;
        target.addAddress = null;
        target.addressLayout = null;
        target.apoIvGoodsCover = null;
        target.prizeName = null;
        target.prizeNumber = null;
        target.prizeSource = null;
        target.spendDiamond = null;
        target.prizeInfoLayout = null;
        target.apoPriceLine = null;
        target.apoTvFreightDesc = null;
        target.apoTvFreight = null;
        target.apoBtCommit = null;
    }
}
