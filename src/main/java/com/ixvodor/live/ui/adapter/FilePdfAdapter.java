/*
 * Shows a list of PDF entries in a RecyclerView and drives each entry's download from start to
 * opening. Binding asks InternetClient for the saved download record of the entry's id and picks
 * one of three states: open button, progress ring or download button. Tapping download checks
 * connectivity, asks for confirmation on mobile data, validates the URL through DataService and
 * then starts the download. Progress callbacks write into the model and trigger payload-only
 * rebinds; success reports to the server and refreshes the load total. The model object carries
 * the shared state (position, progress, downloading flag, path) that callbacks write and later
 * binds read.
 */
package com.ixvodor.live.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetro.bear.engine.GlideEngine;
import com.lormetro.bear.faster.Convert;
import com.lormetro.bear.faster.DataService;
import com.lormetro.bear.faster.FileUtils;
import com.lormetro.bear.faster.LaLog;
import com.lormetro.bear.faster.LoadingDialog;
import com.lormetro.bear.faster.NetBroadcastReceiverUtils;
import com.lormetro.bear.immersion.DoubleUtils;
import com.lormetro.bear.layout.INACircleProgressBar;
import com.lormetro.bear.listener.DownloaderListener;
import com.lormetro.bear.model.adapter.SmartRecyclerAdapter;
import com.lormetro.bear.model.entity.ResponseDownloader;
import com.lormetro.bear.presenter.net.InternetClient;
import com.lormetro.bear.presenter.net.InternetException;
import com.lormetro.livery.faster.FasterIntents;
import com.ixvodor.live.R;
import com.ixvodor.live.modle.ReplyPushPdfInfoMode;
import com.ixvodor.live.modle.ReplyRefreshPdfMode;
import com.ixvodor.live.newtwork.AnchorImpl;
import com.beltavo.voicebase.utils.ListUtils;

import java.io.File;
import java.util.List;

/**
 * Each row is bound from one ReplyPushPdfInfoMode, and async callbacks mutate that same object
 * before asking for a rebind.
 */
public class FilePdfAdapter extends SmartRecyclerAdapter<ReplyPushPdfInfoMode, FilePdfAdapter.ViewHolder> {

    public FilePdfAdapter(Context context, List<ReplyPushPdfInfoMode> models) {
        super(context, models);
    }

    @Override
    public void notifyDataSetChanged(List<ReplyPushPdfInfoMode> data) {
        // Keeps the caller's list reference rather than a copy, so later edits to that list show
        // up on the next bind.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflaterView(R.layout.item, parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list the row is hidden and nothing else is bound.
        if (data.size() == 0) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        ReplyPushPdfInfoMode mod = data.get(position);
        if (mod != null) {
            // Refreshed on every bind so the click handlers, download callbacks and server refresh
            // can call notifyItemChanged for this row later.
            mod.setPosition(position);
            GlideEngine.getInstance().loadImage(mod.getImage(), R.mipmap.icon_avatar, holder.ivGif);
            holder.textview.setText(mod.getTitle());
            holder.tvNumber.setText(mod.getLoadTotal());
            holder.tvDes.setText(mod.getSummary());

            try {
                // A record with finished == 1 shows the open button with a full ring, and its path
                // is copied into the model because the open handler reads the path only from
                // there.
                ResponseDownloader downloader = InternetClient.getInstance().queryDownloadWithId(mod.getId());
                if (downloader != null) {
                    if (downloader.getFinished() == 1) {
                        //下载完成了
                        holder.openPdf.setVisibility(View.VISIBLE);
                        holder.startButton.setVisibility(View.INVISIBLE);
                        holder.rlProgress.setVisibility(View.INVISIBLE);
                        holder.progressBar.setProgress(100);
                        mod.setDownloadPath(downloader.getDownloadPath());
                    } else {
                        // An unfinished record with model progress above zero, for example 40
                        // after onProgress, shows the ring at 40; at zero the button state is used
                        // instead.
                        if (mod.getProgress() > 0) {
                            holder.openPdf.setVisibility(View.INVISIBLE);
                            holder.startButton.setVisibility(View.INVISIBLE);
                            holder.rlProgress.setVisibility(View.VISIBLE);
                            holder.progressBar.setProgress(mod.getProgress());
                        } else {
                            downloadBtnStatus(holder, mod);
                        }
                    }
                } else {
                    //没有下载
                    downloadBtnStatus(holder, mod);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are set again on every bind so they capture this position's model, not the
            // one a recycled holder showed before.
            holder.startButton.setOnClickListener(v -> {
                if (DoubleUtils.isFastDoubleClick()) {
                    showToast(getString(R.string.file_double_check_tips));
                    return;
                }
                // Without a connection only a toast is shown; on mobile data the download starts
                // only after the dialog is confirmed. The cast needs mContext to be an Activity.
                if (NetBroadcastReceiverUtils.isConnectedToInternet(mContext)) {
                    //判断网络
                    if (NetBroadcastReceiverUtils.isMobileConnected(mContext)) {
                        LoadingDialog.showConfimDialog((Activity) mContext, getString(R.string.now_mobile_network), o -> {
                            downloadFile(mod);
                        });
                    } else {
                        downloadFile(mod);
                    }
                } else {
                    showToast(getString(R.string.not_network));
                }

            });

            // A fast second tap is ignored, and an empty path does nothing.
            holder.openPdf.setOnClickListener(v -> {
                if (!DoubleUtils.isFastDoubleClick()) {
                    //唤起APP打开文件
                    String downloadPath = mod.getDownloadPath();
                    if (TextUtils.isEmpty(downloadPath)) return;
                    File file = new File(downloadPath);
                    if (FileUtils.INSTANCE.isFileExists(file)) {
                        FasterIntents.launchAppPath(mContext, downloadPath);
                    } else {
                        // When the file is gone, confirming resets the model and marks the record
                        // failed in InternetClient, and the rebind then shows the download button
                        // again.
                        LoadingDialog.showConfimDialog((Activity) mContext, getString(R.string.file_crash), getString(R.string.pdf_ikown), o ->{
                            //修改状态
                            holder.startButton.setText(getString(R.string.re_download));
                            mod.setProgress(0);
                            mod.setDownloading(false);
                            InternetClient.getInstance().updateFaiure(mod.getResourceUrl(), mod.getId());
                            notifyItemChanged(mod.getPosition());
                        });
                    }
                }
            });
        }
    }

    //增量刷新进度
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads fall through to a full bind; the non-empty payload sent from onProgress
        // only moves the ring, which avoids reloading the image and resetting listeners.
        if (ListUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            ReplyPushPdfInfoMode mod = data.get(position);
            holder.openPdf.setVisibility(View.INVISIBLE);
            holder.startButton.setVisibility(View.INVISIBLE);
            holder.rlProgress.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(mod.getProgress());
        }

    }

    /**
     * While the downloading flag is set, from the tap until success or failure, the button is
     * shown but disabled so the same file cannot be started twice.
     */
    private void downloadBtnStatus(ViewHolder holder, ReplyPushPdfInfoMode mod) {
        holder.startButton.setVisibility(View.VISIBLE);
        holder.openPdf.setVisibility(View.INVISIBLE);
        holder.rlProgress.setVisibility(View.INVISIBLE);
        if (mod.isDownloading()) {
            holder.startButton.setText(R.string.file_waiting_download);
            holder.startButton.setEnabled(false);
        } else {
            holder.startButton.setText(R.string.file_download_check);
            holder.startButton.setEnabled(true);
        }
    }


    /**
     * Looks the row's views up once per inflated layout so binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview;
        TextView tvNumber;
        TextView tvDes;
        ImageView ivGif;
        Button openPdf;
        Button startButton;
        RelativeLayout rlProgress;
        INACircleProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            textview = (TextView) view.findViewById(R.id.tvTitle);
            tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            tvDes = (TextView) view.findViewById(R.id.tvDes);
            ivGif = (ImageView) view.findViewById(R.id.ivGif);
            startButton = view.findViewById(R.id.startDownload);
            openPdf = view.findViewById(R.id.openPdf);
            progressBar = view.findViewById(R.id.progressBar2);
            rlProgress = view.findViewById(R.id.rlProgress);
        }
    }

    /**
     * The flag is set before anything else so the rebind below draws the disabled waiting button.
     */
    private void downloadFile(final ReplyPushPdfInfoMode mod) {
        mod.setDownloading(true);
        String resourceUrl = mod.getResourceUrl();
        if (TextUtils.isEmpty(resourceUrl)) return;
        // The download uses the URL handed to available(), not resourceUrl itself.
        DataService.getInstance().reUrlAvailable(resourceUrl, new DataService.AvailableListener() {
            @Override
            public void available(String url) {
                //开始下载动作
                ResponseDownloader downloader = new ResponseDownloader(mod.getId(), url);
                notifyItemChanged(mod.getPosition());
                InternetClient.getInstance().startDownload(downloader, new DownloaderListener() {
                    @Override
                    public void onSuccess(ResponseDownloader downloader) {
                        //下载成功,开始刷新
                        updatePdfDownload(mod);
                    }

                    @Override
                    public void onProgress(ResponseDownloader downloader) {
                        // Progress is stored in the model first so any full rebind also draws it;
                        // payload 1 selects the light bind.
                        mod.setProgress(downloader.getProgress());
                        notifyItemChanged(mod.getPosition(), 1);
                    }

                    @Override
                    public void onFailure(String error) {
                        LaLog.d("tom--下载失败" + error);
                        // Clearing both fields makes the rebind take the enabled download-button
                        // path.
                        mod.setDownloading(false);
                        mod.setProgress(0);
                        notifyItemChanged(mod.getPosition());
                    }

                    // Pause and cancel leave the model unchanged.
                    @Override
                    public void onPaused() {

                    }

                    @Override
                    public void onCanceled() {

                    }
                }, false);

            }

            @Override
            public void unAvailable(String url) {
                // Only a toast with the rejected URL is shown.
                showToast("非法地址" + url);
            }
        });

    }


    /**
     * Runs after a successful download; the count from the reply replaces the model's load total
     * when both the data and its inner object are present.
     */
    private void updatePdfDownload(final ReplyPushPdfInfoMode mod) {
        addDispose(AnchorImpl.api().updatePdfDownload(mod.getId())
                .compose(Convert.io_main())
                .subscribe(baseReplyBean -> {
                    if (baseReplyBean != null) {
                        //获取数据成功
                        ReplyRefreshPdfMode data = baseReplyBean.getData();
                        if (data != null && data.getCompetitiveLottery() != null) {
                            mod.setLoadTotal(data.getCompetitiveLottery().getLoadTotal());
                        }
                        // The rebind finds the finished record and switches the row to the open
                        // button.
                        notifyItemChanged(mod.getPosition());
                    }
                }, new InternetException() {
                    @Override
                    public void onError(int code, String msg) {
                        // On error the row is still rebound, so the finished state appears even
                        // though the count stays as it was.
                        LaLog.d(getString(R.string.service_error) + msg);
                        notifyItemChanged(mod.getPosition());
                    }
                }));
    }

}
