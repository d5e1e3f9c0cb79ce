/*
 * Binds the add-button container, the image view and the delete icon of an AnchorUploadImgAdapter
 * row into its MyViewHolder fields by id and type through ButterKnife, and reset nulls the same
 * three fields.
 */
package com.ixvodor.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class AnchorUploadImgAdapter$MyViewHolder$$ViewInjector<T extends AnchorUploadImgAdapter.MyViewHolder>
    implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id, or a view of another type under it, stops injection here with the quoted
        // field name in the message.
        view = finder.findRequiredView(source, R.id.ivAdd, "field 'ivAdd'");
        target.ivAdd = (RelativeLayout) finder.castView(view, R.id.ivAdd, "field 'ivAdd'");
        view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
        target.ivImg = (ImageView) finder.castView(view, R.id.ivImg, "field 'ivImg'");
         view = finder.findRequiredView(source, R.id.ivDel, "field 'ivDel'");
        target.ivDel = (ImageView) finder.castView(view, R.id.ivDel, "field 'ivDel'");

    }

    @Override public void reset(T target) {
        target.ivAdd = null;
        target.ivImg = null;
        target.ivDel = null;
    }
}
