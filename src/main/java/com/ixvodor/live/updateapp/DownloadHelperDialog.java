/*
 * Shows the same download dialog as DownloadDialog, which cannot be cancelled, but fetches a URL
 * passed in by the caller and saves it under a fixed "anchorHelper" name. onCreate binds the
 * views, sizes the window and starts the download. The listener reports progress to the bar, the
 * labels and the debug log. When the download finishes it passes the file to UtilTool.install and
 * dismisses; on error it shows a toast for the cause and dismisses.
 */
package com.ixvodor.live.updateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.jasonutil.util.UtilTool;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.PathConfig;
import com.ixvodor.live.utils.ToastUtils;

import java.io.File;

public class DownloadHelperDialog extends Dialog {

    public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wzzb" + File.separator;

    private String apkLocalPath;

    /**
     * These are package-private so DownloadHelperDialog$$ViewInjector can assign them once
     * setContentView has inflated the layout.
     */
    ProgressBar dialogDownloadPb;
    TextView tvProgress;
    TextView tvSpeed;

    private Activity activity;

    private String mUrl;

    /**
     * The context must be an Activity, as it is cast here and used for metrics, toasts and
     * installing; url is read only when onCreate starts the download.
     */
    public DownloadHelperDialog(Context context, String url) {
        super(context, R.style.MyDialog);
        activity = (Activity) context;
        mUrl = url;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        setContentView(R.layout.dialog_download);

        // This runs right after setContentView so the injector can find the three views in the
        // inflated layout.
        ButterKnife.inject(this);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        //设置弹窗的宽度为屏幕的 72%
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = (int) (metrics.widthPixels * 0.72);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        //下载 App
        downloadApk(mUrl, "anchorHelper");
    }


    private void downloadApk(String url, String versionName) {
        // onCreate always passes "anchorHelper" as the version, so every download uses a path
        // ending in "_anchorHelper.apk", and setForceReDownload(true) fetches it again even if
        // that file already exists.
        apkLocalPath = PathConfig.getFilePath(activity, "wzzb") + "_" + versionName + ".apk";
        Logger.d("===> " + apkLocalPath);
        FileDownloader.getImpl().create(url).setPath(apkLocalPath).setForceReDownload(true).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                if (dialogDownloadPb == null || tvProgress == null || tvSpeed == null)
                    return;
                // For example, 1536000 of 3072000 bytes sets the bar and label to 50 and the speed
                // label to "1500/3000k"; the same values are written to the debug log.
                dialogDownloadPb.setProgress((int) (soFarBytes * 100.0 / totalBytes));
                Logger.d("=1111==> " + (int) (soFarBytes * 100.0 / totalBytes) + "%");
                tvProgress.setText((int) (soFarBytes * 100.0 / totalBytes) + "%");
                tvSpeed.setText(soFarBytes / 1024 + "/" + totalBytes / 1024 + "k");
                Logger.d("=2222==> " + soFarBytes / 1024 + "/" + totalBytes / 1024 + "k");
            }

            @Override
            protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (dialogDownloadPb != null && tvProgress != null && tvSpeed != null) {
                    dialogDownloadPb.setProgress(100);
                    tvProgress.setText("100%");
                    tvSpeed.setText(task.getLargeFileTotalBytes() / 1024 + "/" + task.getLargeFileTotalBytes() / 1024 + "k");
                }
                //安装apk
                UtilTool.install(activity, new File(apkLocalPath));
                dismiss();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Errors are matched on the exception's class name: unknown-host and out-of-space
                // errors get their own toast, and anything else gets a generic one. Unlike
                // DownloadDialog, no update prompt is reopened.
                if (e.getClass().getName().contains("java.net.UnknownHostException")) {
                    ToastUtils.show(activity, "网络异常，请稍后再试");
                } else if (e.getClass().getName().contains("FileDownloadOutOfSpaceException")) {
                    ToastUtils.show(activity, "下载空间不足");
                } else {
                    ToastUtils.show(activity, "下载出问题了,请从官网重新下载");
                }
                dismiss();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

        }).start();
    }


}
