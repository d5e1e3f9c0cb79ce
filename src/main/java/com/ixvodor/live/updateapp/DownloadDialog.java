/*
 * Shows a dialog that cannot be cancelled, downloads the app update and then opens the system
 * package installer. onCreate sizes the window, binds the views and starts the download with the
 * apk_url and version_name values read from MySharedPreferences. The listener updates the bar and
 * labels as bytes arrive. On completion installAPK opens the saved file and dismisses; on error a
 * toast explains the cause, the dialog closes, and a forced update reopens UpdateDialog.
 */
package com.ixvodor.live.updateapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.example.jasonutil.util.MySharedPreferences;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.ixvodor.live.R;
import com.ixvodor.live.utils.PathConfig;
import com.ixvodor.live.utils.ToastUtils;

import java.io.File;

/**
 * Description:App 升级的下载弹窗
 */
public class DownloadDialog extends Dialog {

    public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+ "wzzb" + File.separator;

    private String apkLocalPath;

    /**
     * These are package-private rather than private so the DownloadDialog$$ViewInjector in this
     * package can assign them; they stay null until ButterKnife.inject runs in onCreate.
     */
    ProgressBar dialogDownloadPb;
    TextView tvProgress;
    TextView tvSpeed;

    private Activity activity;

    /**
     * The context must be an Activity, since it is cast here and later used for display metrics,
     * toasts and starting the installer.
     */
    public DownloadDialog(Context context) {
        super(context, R.style.MyDialog);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        setContentView(R.layout.dialog_download);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        //设置弹窗的宽度为屏幕的 72%
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        layoutParams.width = (int) (metrics.widthPixels * 0.72);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // This must follow setContentView, because the injector looks the views up in the inflated
        // layout and fails if they are missing.
        ButterKnife.inject(this);

        //下载 App
        downloadApk(MySharedPreferences.getInstance().getString("apk_url"),MySharedPreferences.getInstance().getString("version_name"));
    }

    private void downloadApk(String url, String versionName) {
        // The file name is the PathConfig result for "wzzb" plus the version, so a version_name of
        // 2.3.0 gives a path ending in "_2.3.0.apk". setForceReDownload(true) downloads again even
        // if that file already exists.
        apkLocalPath = PathConfig.getFilePath(activity,"wzzb") + "_" + versionName + ".apk";
        FileDownloader.getImpl().create(url).setPath(apkLocalPath).setForceReDownload(true).setListener(new FileDownloadLargeFileListener() {
            @Override
            protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                if (dialogDownloadPb == null || tvProgress == null || tvSpeed == null)
                    return;
                // The percentage is computed in double and then truncated. For example, 512000 of
                // 2048000 bytes gives 25, shown as "25%", and the speed label shows "500/2000k"
                // because the byte counts use integer division by 1024.
                dialogDownloadPb.setProgress((int) (soFarBytes * 100.0 / totalBytes));
                tvProgress.setText((int) (soFarBytes * 100.0 / totalBytes) + "%");
                tvSpeed.setText(soFarBytes / 1024 + "/" + totalBytes / 1024 + "k");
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
                installAPK();
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Causes are told apart by matching the exception's class name, so a host lookup
                // failure and a full disk each get their own message and anything else gets a
                // generic one.
                if (e.getClass().getName().contains("java.net.UnknownHostException")) {
                    ToastUtils.show(activity, "网络异常，请稍后再试");
                } else if (e.getClass().getName().contains("FileDownloadOutOfSpaceException")) {
                    ToastUtils.show(activity, "下载空间不足");
                } else {
                    ToastUtils.show(activity, "下载出问题了,请从官网重新下载");
                }
                dismiss();
                // A forced update is offered again, so it can be retried but not skipped.
                if ("1".equals(MySharedPreferences.getInstance().getString("apk_is_force_update"))) {
                    new UpdateDialog(activity, false).show();
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    //安装 app
    private void installAPK() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkLocalPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(activity, "com.ixvodor.live.provider", file);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // addFlags keeps the read grant set above, whereas a second setFlags would replace it;
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        dismiss();
    }

}
