/*
 * Combines a downloadable resource's server fields (id, title, image, summary, load total,
 * resource URL) with client-side download state: a local path, progress, a list position and a
 * downloading flag. The server fields are read-only, while loadTotal and the state fields have
 * setters, so a download flow can update the same object in place.
 */
package com.ixvodor.live.modle;

import java.io.Serializable;

/**
 * 竞彩资料(PDF)及其下载状态
 */
public class ReplyPushPdfInfoMode implements Serializable {
    private int id;
    private String title;
    private String image;
    private String summary;
    private String loadTotal;
    private String resourceUrl;
    private String downloadPath;
    /**
     * A plain int that reads as 0 until set; the class does not clamp it to any range.
     */
    private int progress;
    private int position;
    /**
     * Defaults to false, so a new object reads as not downloading.
     */
    private boolean downloading;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSummary() {
        return summary;
    }

    public String getLoadTotal() {
        return loadTotal;
    }

    public void setLoadTotal(String loadTotal) {
        this.loadTotal = loadTotal;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
