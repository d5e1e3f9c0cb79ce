package com.lormetro.bear.model.entity;

/**
 * One download record, kept by InternetClient under its id. finished is 1 once the whole file is
 * on disk; progress is 0 to 100.
 */
public class ResponseDownloader {

    private int id;
    private String url;
    private String downloadPath;
    private int finished;
    private int progress;

    public ResponseDownloader(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
