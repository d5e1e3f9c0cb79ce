package com.lormetro.bear.listener;

import com.lormetro.bear.model.entity.ResponseDownloader;

/**
 * Download callbacks, all delivered on the main thread.
 */
public interface DownloaderListener {
    void onSuccess(ResponseDownloader downloader);

    void onProgress(ResponseDownloader downloader);

    void onFailure(String error);

    void onPaused();

    void onCanceled();
}
