/*
 * Binds the views of SendProjectFragment's layout to its fields and releases them again. inject
 * looks up each of twenty ids in source through the ButterKnife Finder, casts each view to its
 * field's widget type and writes it straight into the target's field. reset sets the same twenty
 * fields back to null. The fragment's set-up methods read these fields, so they must be assigned
 * before that code runs, and every field that inject assigns has a matching line in reset.
 */
package com.ixvodor.live.ui.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvodor.live.R;
import com.ixvodor.live.ui.pushorder.views.RewardView;

/**
 * T is bounded to SendProjectFragment so that inject and reset can reach its fields directly. This
 * works only because those fields are not private and live in the same package as this class.
 */
public class SendProjectFragment$$ViewInjector<T extends com.ixvodor.live.ui.live.SendProjectFragment> implements ButterKnife.Injector<T> {
    /**
     * source is what the Finder searches for each id, and target is the fragment that receives the
     * views. Each binding is a single statement, so the order of the bindings carries no meaning.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each binding passes the field description twice. findRequiredView uses it when an id is
        // missing, and castView uses it when a view has the wrong type. A layout change therefore
        // shows up as an error naming the field, not as a null found later.
        target.tv_project_title = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_project_title,
                "field 'tv_project_title'"), R.id.tv_project_title, "field 'tv_project_title'");
        target.sp_spinner_1 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_spinner_1, "field 'sp_spinner_1'"),
                R.id.sp_spinner_1, "field 'sp_spinner_1'");
        target.rl_event_name = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_event_name,
                "field 'rl_event_name'"), R.id.rl_event_name, "field 'rl_event_name'");
        target.tv_league_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_league_name,
                "field 'tv_league_name'"), R.id.tv_league_name, "field 'tv_league_name'");
        target.sp_spinner_3 = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_spinner_3, "field 'sp_spinner_3'"),
                R.id.sp_spinner_3, "field 'sp_spinner_3'");
        target.sp_spinner_type = (Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_spinner_type,
                "field 'sp_spinner_type'"), R.id.sp_spinner_type, "field 'sp_spinner_type'");
        target.tv_project_content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_project_content,
                "field 'tv_project_content'"), R.id.tv_project_content, "field 'tv_project_content'");
        target.tv_project_analyze_content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tv_project_analyze_content,
                "field 'tv_project_analyze_content'"), R.id.tv_project_analyze_content,
                "field 'tv_project_analyze_content'");
        target.btn_send_project = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_send_project,
                "field 'btn_send_project'"), R.id.btn_send_project, "field 'btn_send_project'");
        target.tv_project_analyze_content_size = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.tv_project_analyze_content_size, "field 'tv_project_analyze_content_size'"),
                R.id.tv_project_analyze_content_size, "field 'tv_project_analyze_content_size'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout,
                "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        // Some field names differ from their ids, as rlPlayType is bound to rl_play_type here. The
        // description string always names the field, not the id, so renaming a field means
        // changing both the assignment and its two description strings.
        target.rlPlayType = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_play_type,
                "field 'rlPlayType'"), R.id.rl_play_type, "field 'rlPlayType'");
        target.spfLayoutRecommend = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.spf_layout_recommend,
                "field 'spfLayoutRecommend'"), R.id.spf_layout_recommend, "field 'spfLayoutRecommend'");
        target.marketValueLL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.marketValueLL,
                "field 'marketValueLL'"), R.id.marketValueLL, "field 'marketValueLL'");
        target.marketValueTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.marketValueTv,
                "field 'marketValueTv'"), R.id.marketValueTv, "field 'marketValueTv'");
        target.marketOddLL = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.marketOddLL,
                "field 'marketOddLL'"), R.id.marketOddLL, "field 'marketOddLL'");
        target.marketOddTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.marketOddTv,
                "field 'marketOddTv'"), R.id.marketOddTv, "field 'marketOddTv'");
        target.etRecommend = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.spf_et_recommend,
                "field 'etRecommend'"), R.id.spf_et_recommend, "field 'etRecommend'");
        target.spfNeedPay = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.spf_sw_need_pay,
                "field 'spfNeedPay'"), R.id.spf_sw_need_pay, "field 'spfNeedPay'");
        // RewardView is cast like any other View subclass. The layout entry with this id must be
        // that widget, or castView rejects it.
        target.rewardView = (RewardView) finder.castView((View) finder.findRequiredView(source, R.id.sps_reward_view, "field 'rewardView'"),
                R.id.sps_reward_view, "field 'rewardView'");
    }

    /**
     * Clears the same twenty fields that inject sets, so the fragment stops holding its old views.
     * Any use of these fields after reset and before the next inject meets null.
     */
    @Override public void reset(T target) {
        target.tv_project_title = null;
        target.sp_spinner_1 = null;
        target.rl_event_name = null;
        target.tv_league_name = null;
        target.sp_spinner_3 = null;
        target.sp_spinner_type = null;
        target.tv_project_content = null;
        target.tv_project_analyze_content = null;
        target.btn_send_project = null;
        target.tv_project_analyze_content_size = null;
        target.refreshLayout = null;
        target.rlPlayType = null;
        target.spfLayoutRecommend = null;
        target.marketValueLL = null;
        target.marketValueTv = null;
        target.marketOddLL = null;
        target.marketOddTv = null;
        target.etRecommend = null;
        target.spfNeedPay = null;
        target.rewardView = null;
    }
}
