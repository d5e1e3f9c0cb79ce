/*
 * Binds DownloadDialog's progress bar and two text views from the dialog_download layout, and
 * clears them again. inject looks up each id with findRequiredView, which fails with the quoted
 * field description if the view is absent, then casts it to the field's type. reset nulls all
 * three, and the download listener checks for that before updating.
 */
package com.ixvodor.live.updateapp;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvodor.live.R;

public class DownloadDialog$$ViewInjector<T extends DownloadDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_download_pb, "field 'dialogDownloadPb'");
    target.dialogDownloadPb = finder.castView(view, R.id.dialog_download_pb, "field 'dialogDownloadPb'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_speed, "field 'tvSpeed'");
  }

  @Override public void reset(T target) {
    target.dialogDownloadPb = null;
    target.tvProgress = null;
    target.tvSpeed = null;
  }
}
