/*
 * Binds the eight view fields of a TaskAdapter row holder to the views of an inflated row, and
 * clears them again. inject runs while the holder is being built, before the holder reads those
 * fields for its default colours, background and visibility. reset sets every field back to null,
 * so the holder no longer refers to the row's views.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class TaskAdapter$ViewHolder$$ViewInjector<T extends TaskAdapter.ViewHolder>
    implements ButterKnife.Injector<T>
{

    /**
     * Each field takes the same two steps: findRequiredView looks the id up in source, then
     * castView casts the view to the field's type. The quoted field name is the label the finder
     * reports when a view is missing or has the wrong type, so every layout this holder is used
     * with must contain all eight ids.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.frameLayout = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'"), R.id.frameLayout,
                "field 'frameLayout'");
        target.action1 = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.action1, "field 'action1'"), R.id.action1, "field 'action1'");
        target.ivGif = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivGif, "field 'ivGif'"),
                R.id.ivGif, "field 'ivGif'");
        target.tvTitle = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.tvTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'"),
                R.id.tvTips, "field 'tvTips'");
        target.tvGot = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvGot, "field 'tvGot'"),
                R.id.tvGot, "field 'tvGot'");
        target.txAddInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txAddInfo, "field 'txAddInfo'"),
                R.id.txAddInfo, "field 'txAddInfo'");
        target.ivRightStatusLast = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.ivRightStatusLast, "field 'ivRightStatusLast'"),
                R.id.ivRightStatusLast, "field 'ivRightStatusLast'");
    }

    @Override
    public void reset(T target)
    {
        target.frameLayout = null;
        target.action1 = null;
        target.ivGif = null;
        target.tvTitle = null;
        target.tvTips = null;
        target.tvGot = null;
        target.txAddInfo = null;
        target.ivRightStatusLast = null;
    }
}
