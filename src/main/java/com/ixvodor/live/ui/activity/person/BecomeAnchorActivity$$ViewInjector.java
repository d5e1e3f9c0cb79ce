/*
 * Binds the views of BecomeAnchorActivity's layout to its fields and sends clicks on five of them
 * to its onViewClicked. inject looks up each id in source through the ButterKnife Finder. It casts
 * the view to the field's declared type and stores it on target. A view that is missing or has the
 * wrong type makes the finder fail, with the quoted field description in the error. reset clears
 * the same sixteen fields. The activity's init reads these fields, so inject has to have run
 * before it.
 */
package com.ixvodor.live.ui.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.widget.HintTextView;

/**
 * The target type must be BecomeAnchorActivity or a subclass, because the code writes to its
 * package-private view fields directly.
 */
public class BecomeAnchorActivity$$ViewInjector<T extends BecomeAnchorActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.IvBirthday = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_rl_birthday, "field 'IvBirthday'"), R.id.iv_rl_birthday, "field 'IvBirthday'");
        target.TvBirthday = (HintTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_birthday, "field 'TvBirthday'"), R.id.tv_birthday, "field 'TvBirthday'");
        target.EtChineseName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_ChineseName, "field 'EtChineseName'"), R.id.et_ChineseName, "field 'EtChineseName'");
        target.EtBank = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank, "field 'EtBank'"), R.id.et_bank, "field 'EtBank'");
        // rl_sex is both a field and a click target. The view is looked up once into a local and
        // reused for the cast and for the listener, and the description names both uses for the
        // error message.
        View view = (View) finder.findRequiredView(source, R.id.rl_sex, "field 'RlSex' and method 'onViewClicked'");
        target.RlSex = (RelativeLayout) finder.castView(view, R.id.rl_sex, "field 'RlSex'");
        // Each listener is a ButterKnife DebouncingOnClickListener whose doClick passes the
        // clicked view through. onViewClicked therefore tells the five sources apart only by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.IvDownSex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_down_sex, "field 'IvDownSex'"), R.id.iv_down_sex, "field 'IvDownSex'");
        target.TvSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sex, "field 'TvSex'"), R.id.tv_sex, "field 'TvSex'");
        target.EtBankCard = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_bank_card, "field 'EtBankCard'"), R.id.et_bank_card, "field 'EtBankCard'");
        target.TvHometown = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hometown, "field 'TvHometown'"), R.id.tv_hometown, "field 'TvHometown'");
        target.IvDownHomeTown = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_down_hometown, "field 'IvDownHomeTown'"), R.id.iv_down_hometown, "field 'IvDownHomeTown'");
        target.TvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'TvAddress'"), R.id.tv_address, "field 'TvAddress'");
        target.IvDownAddress = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_down_address, "field 'IvDownAddress'"), R.id.iv_down_address, "field 'IvDownAddress'");
        // The submit view has id tv_submit but is cast to Button and stored as btnSubmit. The
        // layout must hold a Button there or castView fails.
        View view2 = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = (Button) finder.castView(view2, R.id.tv_submit, "field 'btnSubmit'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.EtWechat = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_wechat_number, "field 'EtWechat'"), R.id.et_wechat_number, "field 'EtWechat'");
        // et_telephone is cast to EditText to match the activity's declared field type, so a plain
        // TextView at that id would fail the cast.
        target.TvTelephone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_telephone, "field 'TvTelephone'"), R.id.et_telephone, "field 'TvTelephone'");
        target.TvWrongBankCard = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_bank_card, "field 'TvWrongBankCard'"), R.id.tv_bank_card, "field 'TvWrongBankCard'");
        ((View) finder.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_hometown, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Nulls every field that inject assigned. The click listeners set on the views are not removed
     * here, so those views still call target.onViewClicked if they are clicked later.
     */
    public void reset(T target) {
        target.IvBirthday = null;
        target.TvBirthday = null;
        target.EtChineseName = null;
        target.EtBank = null;
        target.RlSex = null;
        target.IvDownSex = null;
        target.TvSex = null;
        target.EtBankCard = null;
        target.TvHometown = null;
        target.IvDownHomeTown = null;
        target.TvAddress = null;
        target.IvDownAddress = null;
        target.btnSubmit = null;
        target.EtWechat = null;
        target.TvTelephone = null;
        target.TvWrongBankCard = null;
    }
}
