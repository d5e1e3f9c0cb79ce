/*
 * Keeps a local copy of each SVG gift animation that the server lists. init fetches the list, and
 * a filter removes every entry whose file is already on disk with nonzero size. onNext then starts
 * one FileDownloader task for each entry left. getSvgFileById is the single source of the file
 * path, so the existence check and the download target always point at the same file. No state is
 * kept between calls.
 */
package com.beltavo.voicebase.helper;

import com.beltavo.voicebase.VoiceApplication;
import com.beltavo.voicebase.exception.ApiHttpException;
import com.beltavo.voicebase.manage.UrlManager;
import com.beltavo.voicebase.model.SvgInfo;
import com.beltavo.voicebase.network.HttpRequest;
import com.beltavo.voicebase.network.HttpSubscriber;
import com.beltavo.voicebase.utils.FilePathUtils;
import com.beltavo.voicebase.utils.ListUtils;
import com.beltavo.voicebase.utils.LogUtils;
import com.beltavo.voicebase.utils.RxUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;
import java.util.ListIterator;

public class SvgGiftHelper {


    public static void init() {
        HttpRequest.getApiImpl()
                .getSvgList()
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .filter(list -> {
                    // The filter removes through the iterator, which is needed to change the list
                    // while looping, and it edits the emitted list itself. It always returns true,
                    // so onNext gets only the missing entries. Example: ids 3 and 5, where 3's
                    // file holds 1024 bytes and 5's is absent, yield [5]. A zero-byte file counts
                    // as missing.
                    for (ListIterator<SvgInfo> it = list.listIterator(); it.hasNext(); ) {
                        File svgFileById = getSvgFileById(String.valueOf(it.next().getId()));
                        if (svgFileById.exists() && svgFileById.length() > 0) {
                            it.remove();
                        }
                    }
                    return true;
                })
                .subscribe(new HttpSubscriber<List<SvgInfo>>() {
                    @Override
                    protected void onError(ApiHttpException e) {
                        LogUtils.e("get svg error > ", e.getMessage());
                    }

                    @Override
                    public void onNext(List<SvgInfo> giftInfos) {
                        // When every file is already present the filtered list is empty and
                        // nothing is downloaded.
                        if (ListUtils.isEmpty(giftInfos)) {
                            return;
                        }
                        for (SvgInfo svg : giftInfos) {
                            downloadSvg(svg);
                        }
                    }
                });
    }

    public static void downloadSvg(SvgInfo svg) {
        LogUtils.i("start download svg > " + svg);
        // The URL from getSvga is downloaded to the same path that the filter checked.
        FileDownloader.getImpl().create(svg.getSvga())
                .setPath(getSvgFileById(String.valueOf(svg.getId())).getAbsolutePath())
                .setForceReDownload(true)
                .addFinishListener(task -> {
                    LogUtils.i("download svg completed > " + svg);
                })
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        LogUtils.i("download svg completed > " + svg);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.e("download svg error > " + svg + "  error :" + e.getMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                })
                .start();
    }

    public static File getSvgFileById(String id) {
        File svgFilePath = FilePathUtils.getSvgFilePath(VoiceApplication.getInstance().getApplication());
        // The file name is "<getNetWork value>_<id>". If getNetWork returned "test" and the id
        // were 12, the file would be "test_12", so files fetched under different getNetWork values
        // stay apart.
        return new File(svgFilePath, String.format("%s_%s", UrlManager.getNetWork(), id));
    }
}
