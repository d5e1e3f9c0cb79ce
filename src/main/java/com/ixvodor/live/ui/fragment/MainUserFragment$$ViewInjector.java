/*
 * Binds the views of MainUserFragment's layout into the fragment's package-private fields and
 * hooks the clickable ones to the fragment's single click handler. inject looks up each id in the
 * source view through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target. For views that also handle taps, it attaches a DebouncingOnClickListener that forwards
 * the tapped view to target.onViewClicked. reset nulls the same fields again. The fragment calls
 * inject from onCreateView and ButterKnife.reset from onDestroyView, so the fields are only usable
 * between those two calls.
 */
package com.ixvodor.live.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;

/**
 * {@link MainUserFragment} view injector.
 */
public class MainUserFragment$$ViewInjector<T extends MainUserFragment> implements ButterKnife.Injector<T> {

    /**
     * Called through ButterKnife.inject(this, view) with the inflated fragment layout as source.
     * Every lookup is required: if an id is absent from the layout, findRequiredView throws, and
     * castView throws if the view's class does not match the field. Either way binding stops
     * partway, and the description string passed in names the field or method in the error
     * message.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every view that needs both a field and a click listener, so the lookup is
        // done once and the same instance is stored and wired.
        View view;
        // Plain field binding with no listener; the lookup result is cast straight into the field.
        target.refreshLayout = finder.castView(finder.findRequiredView(source, 
                R.id.refreshLayout, "field 'refreshLayout'"), 
                R.id.refreshLayout, "field 'refreshLayout'");
        // The description mentions both the field and onViewClicked because this one lookup serves
        // both bindings.
        view = finder.findRequiredView(source, R.id.signInBtn, "field 'signInBtn' and method 'onViewClicked'");
        target.signInBtn = finder.castView(view, R.id.signInBtn, "field 'signInBtn'");
        // DebouncingOnClickListener lets one click through and ignores further clicks until it
        // re-enables itself, so a fast double tap does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // Passes the tapped view itself, because onViewClicked chooses its action by
                // switching on view.getId().
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.messageLayout, "field 'messageLayout' and method 'onViewClicked'");
        target.messageLayout = finder.castView(view, R.id.messageLayout, "field 'messageLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Badge whose visibility and text are set by updateMessageCount.
        target.messageCount = finder.castView(finder.findRequiredView(source, 
                R.id.messageCount, "field 'messageCount'"), 
                R.id.messageCount, "field 'messageCount'");
        view = finder.findRequiredView(source, R.id.setupBtn, "field 'setupBtn' and method 'onViewClicked'");
        target.setupBtn = finder.castView(view, R.id.setupBtn, "field 'setupBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.avatarView = finder.castView(finder.findRequiredView(source, 
                R.id.avatarView, "field 'avatarView'"), 
                R.id.avatarView, "field 'avatarView'");
        view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onViewClicked'");
        target.registerBtn = finder.castView(view, R.id.registerBtn, "field 'registerBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // loginLayout and userInfoLayout are shown alternately by switchUI according to the login
        // state.
        target.loginLayout = finder.castView(finder.findRequiredView(source, 
                R.id.loginLayout, "field 'loginLayout'"), 
                R.id.loginLayout, "field 'loginLayout'");
        target.userInfoLayout = finder.castView(finder.findRequiredView(source, 
                R.id.userInfoLayout, "field 'userInfoLayout'"), 
                R.id.userInfoLayout, "field 'userInfoLayout'");
        // The layout id iv_avatar differs from the field name ivAvatar, and onViewClicked matches
        // on R.id.iv_avatar.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.isAnchor = finder.castView(finder.findRequiredView(source, 
                R.id.isAnchor, "field 'isAnchor'"), 
                R.id.isAnchor, "field 'isAnchor'");
        target.userName = finder.castView(finder.findRequiredView(source, 
                R.id.userName, "field 'userName'"), 
                R.id.userName, "field 'userName'");
        target.signText = finder.castView(finder.findRequiredView(source, 
                R.id.signText, "field 'signText'"), 
                R.id.signText, "field 'signText'");
        target.fansNumber = finder.castView(finder.findRequiredView(source, 
                R.id.fansNumber, "field 'fansNumber'"), 
                R.id.fansNumber, "field 'fansNumber'");
        target.followNumber = finder.castView(finder.findRequiredView(source, 
                R.id.followNumber, "field 'followNumber'"), 
                R.id.followNumber, "field 'followNumber'");
        target.grade = finder.castView(finder.findRequiredView(source, 
                R.id.grade, "field 'grade'"), 
                R.id.grade, "field 'grade'");
        target.gradeLayout = finder.castView(finder.findRequiredView(source, 
                R.id.gradeLayout, "field 'gradeLayout'"), 
                R.id.gradeLayout, "field 'gradeLayout'");
        target.currentGrade = finder.castView(finder.findRequiredView(source, 
                R.id.currentGrade, "field 'currentGrade'"), 
                R.id.currentGrade, "field 'currentGrade'");
        target.gradeProgressBar = finder.castView(finder.findRequiredView(source, 
                R.id.gradeProgressBar, "field 'gradeProgressBar'"), 
                R.id.gradeProgressBar, "field 'gradeProgressBar'");
        target.gradeSpeedText = finder.castView(finder.findRequiredView(source, 
                R.id.gradeSpeedText, "field 'gradeSpeedText'"), 
                R.id.gradeSpeedText, "field 'gradeSpeedText'");
        target.belowGrade = finder.castView(finder.findRequiredView(source, 
                R.id.belowGrade, "field 'belowGrade'"), 
                R.id.belowGrade, "field 'belowGrade'");
        target.diamonds = finder.castView(finder.findRequiredView(source, 
                R.id.diamonds, "field 'diamonds'"), 
                R.id.diamonds, "field 'diamonds'");
        // Ids with underscores, such as gold_diamonds and red_diamonds, map to camel-case fields;
        // the field, not the id, is what the fragment reads.
        target.goldDiamonds = finder.castView(finder.findRequiredView(source, 
                R.id.gold_diamonds, "field 'goldDiamonds'"), 
                R.id.gold_diamonds, "field 'goldDiamonds'");
        target.redDiamonds = finder.castView(finder.findRequiredView(source, 
                R.id.red_diamonds, "field 'redDiamonds'"), 
                R.id.red_diamonds, "field 'redDiamonds'");
        view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.followText = finder.castView(finder.findRequiredView(source, 
                R.id.followText, "field 'followText'"), 
                R.id.followText, "field 'followText'");
        target.rightIcon = finder.castView(finder.findRequiredView(source, 
                R.id.rightIcon, "field 'rightIcon'"), 
                R.id.rightIcon, "field 'rightIcon'");
        view = finder.findRequiredView(source, R.id.myFollowLayout, "field 'myFollowLayout' and method 'onViewClicked'");
        target.myFollowLayout = finder.castView(view, R.id.myFollowLayout, "field 'myFollowLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.watchRecordLayout, "field 'watchRecordLayout' and method 'onViewClicked'");
        target.watchRecordLayout = finder.castView(view, R.id.watchRecordLayout, "field 'watchRecordLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.myAccountLayout, "field 'myAccountLayout' and method 'onViewClicked'");
        target.myAccountLayout = finder.castView(view, R.id.myAccountLayout, "field 'myAccountLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.myRecommendLayout, "field 'myRecommendLayout' and method 'onViewClicked'");
        target.myRecommendLayout = finder.castView(view, R.id.myRecommendLayout, "field 'myRecommendLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Grid of option shortcuts; initRecyclerView gives it a four-column GridLayoutManager and
        // the options adapter.
        target.recyclerView = finder.castView(finder.findRequiredView(source, 
                R.id.recyclerView, "field 'recyclerView'"), 
                R.id.recyclerView, "field 'recyclerView'");
        target.attentionRecyclerView = finder.castView(finder.findRequiredView(source, 
                R.id.attentionRecyclerView, "field 'attentionRecyclerView'"), 
                R.id.attentionRecyclerView, "field 'attentionRecyclerView'");
        // tv_anchor and tv_king are stored as anchor and king; showUserUiData toggles their
        // visibility.
        target.anchor = finder.castView(finder.findRequiredView(source, 
                R.id.tv_anchor, "field 'anchor'"), 
                R.id.tv_anchor, "field 'anchor'");
        target.king = finder.castView(finder.findRequiredView(source, 
                R.id.tv_king, "field 'king'"), 
                R.id.tv_king, "field 'king'");
        target.tv_tx = finder.castView(finder.findRequiredView(source, 
                R.id.tv_tx, "field 'tv_tx'"), 
                R.id.tv_tx, "field 'tv_tx'");
        target.iv_tx = finder.castView(finder.findRequiredView(source, 
                R.id.iv_tx, "field 'iv_tx'"), 
                R.id.iv_tx, "field 'iv_tx'");
        target.tv_xz = finder.castView(finder.findRequiredView(source, 
                R.id.tv_xz, "field 'tv_xz'"), 
                R.id.tv_xz, "field 'tv_xz'");
        target.iv_xz = finder.castView(finder.findRequiredView(source, 
                R.id.iv_xz, "field 'iv_xz'"), 
                R.id.iv_xz, "field 'iv_xz'");
        // rl_tx and rl_xz are the level and medal rows; their clicks open the level and medal-wall
        // screens in onViewClicked.
        view = finder.findRequiredView(source, R.id.rl_tx, "field 'rl_tx' and method 'onViewClicked'");
        target.rl_tx = finder.castView(view, R.id.rl_tx, "field 'rl_tx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_xz, "field 'rl_xz' and method 'onViewClicked'");
        target.rl_xz = finder.castView(view, R.id.rl_xz, "field 'rl_xz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gradeLuckDraw, "field 'gradeLuckDraw' and method 'onViewClicked'");
        target.gradeLuckDraw = finder.castView(view, R.id.gradeLuckDraw, "field 'gradeLuckDraw'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view only gets a click listener and has no field, so reset has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.bt_every_one_watch, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears every field set in inject so the fragment holds no reference to the destroyed view
     * tree. The listeners stay on the views, which are discarded with that tree.
     */
    @Override public void reset(T target) {
        target.refreshLayout = null;
        target.signInBtn = null;
        target.messageLayout = null;
        target.messageCount = null;
        target.setupBtn = null;
        target.avatarView = null;
        target.loginBtn = null;
        target.registerBtn = null;
        target.loginLayout = null;
        target.userInfoLayout = null;
        target.ivAvatar = null;
        target.isAnchor = null;
        target.userName = null;
        target.signText = null;
        target.fansNumber = null;
        target.followNumber = null;
        target.grade = null;
        target.gradeLayout = null;
        target.currentGrade = null;
        target.gradeProgressBar = null;
        target.gradeSpeedText = null;
        target.belowGrade = null;
        target.diamonds = null;
        target.goldDiamonds = null;
        target.redDiamonds = null;
        target.rightBtn = null;
        target.followText = null;
        target.rightIcon = null;
        target.myFollowLayout = null;
        target.watchRecordLayout = null;
        target.myAccountLayout = null;
        target.myRecommendLayout = null;
        target.recyclerView = null;
        target.attentionRecyclerView = null;
        target.anchor = null;
        target.king = null;
        target.tv_tx = null;
        target.iv_tx = null;
        target.tv_xz = null;
        target.iv_xz = null;
        target.rl_tx = null;
        target.rl_xz = null;
        // Last field bound in inject; any new binding added above needs a matching null here.
        target.gradeLuckDraw = null;
    }
}
