/*
 * Binds the twelve views ImageCycleActivity uses for its picture banner, page counter, text,
 * author avatar, follow button and comment and like controls, and nulls them all on reset. Each
 * lookup goes through findRequiredView and then castView. A missing id or a view of the wrong
 * class therefore fails at injection, with the quoted field name in the message.
 */
package com.ixvodor.live.ui.homepage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;
import com.youth.banner.Banner;

public class ImageCycleActivity$$ViewInjector<T extends ImageCycleActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs when the activity calls ButterKnife.inject(this), so every field is set before initView
   * attaches listeners to them.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, T target, Object source) {

    // Here the id and the field name differ (photo_index_tv versus photoIndex); the description
    // string names the field, not the id.
    target.photoIndex = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.photo_index_tv, "field 'photoIndex'"),
        R.id.photo_index_tv, "field 'photoIndex'");
    target.banner = (Banner) finder.castView(
        (View) finder.findRequiredView(source, R.id.banner, "field 'banner'"),
        R.id.banner, "field 'banner'");
    target.tv_title = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"),
        R.id.tv_title, "field 'tv_title'");
    target.tv_content = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"),
        R.id.tv_content, "field 'tv_content'");
    target.tv_photo_type = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_photo_type, "field 'tv_photo_type'"),
        R.id.tv_photo_type, "field 'tv_photo_type'");
    target.iv_user_icon = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.iv_user_icon, "field 'iv_user_icon'"),
        R.id.iv_user_icon, "field 'iv_user_icon'");
    target.btn_subject = (Button) finder.castView(
        (View) finder.findRequiredView(source, R.id.btn_subject, "field 'btn_subject'"),
        R.id.btn_subject, "field 'btn_subject'");
    // backBtn is looked up as an ImageView, so the layout view with this id must be an ImageView
    // or a subclass of it.
    target.backBtn = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.backBtn, "field 'backBtn'"),
        R.id.backBtn, "field 'backBtn'");
    target.ll_comment = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'"),
        R.id.ll_comment, "field 'll_comment'");
    target.commentText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.commentText, "field 'commentText'"),
        R.id.commentText, "field 'commentText'");
    target.likeLayout = (LinearLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.likeLayout, "field 'likeLayout'"),
        R.id.likeLayout, "field 'likeLayout'");
    target.likeText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.likeText, "field 'likeText'"),
        R.id.likeText, "field 'likeText'");
  }

  /**
   * Clears all twelve view fields; after this, every injected view on the target is null.
   */
  @Override
  public void reset(T target) {

    target.photoIndex = null;
    target.banner = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_photo_type = null;
    target.iv_user_icon = null;
    target.btn_subject = null;
    target.backBtn = null;
    target.ll_comment = null;
    target.commentText = null;
    target.likeLayout = null;
    target.likeText = null;
  }
}
