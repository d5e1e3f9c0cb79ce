/*
 * Serializable, so the whole config can go into an Intent extra. An instance left unchanged scans
 * only the centre box.
 */
package com.ixvodor.live.ui.qrcode.bean;

import java.io.Serializable;

/**
 * 扫码界面的设置,以"zxingConfig"传给CaptureActivity。
 */
public class ZxingConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 是否全屏扫描:默认false,只识别中间的扫描框
     */
    private boolean fullScreenScan = false;

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
