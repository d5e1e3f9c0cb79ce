/*
 * Eagerly created singleton holding library-wide settings: the image loader, the log switch, the
 * platform id and the RTC app id. Each setter returns the same instance, so setup calls can be
 * chained in one expression.
 */
package com.beltavo.voicebase.config;

public class VoiceConfig {

    private static VoiceConfig voiceConfig = new VoiceConfig();

    private VoiceConfig() {

    }

    public static VoiceConfig getInstance() {
        return voiceConfig;
    }

    /**
     * Null until setImageLoadEngine is called.
     */
    ImageLoadEngine imageLoadEngine;

    public ImageLoadEngine getImageLoadEngine() {
        return imageLoadEngine;
    }

    public VoiceConfig setImageLoadEngine(ImageLoadEngine imageLoadEngine) {
        this.imageLoadEngine = imageLoadEngine;
        return this;
    }

    /**
     * Logging is on unless setLogEnable(false) is called.
     */
    private boolean logEnable = true;

    public boolean isLogEnable() {
        return logEnable;
    }

    public VoiceConfig setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    private String platformId;

    public String getPlatformId() {
        return platformId;
    }

    public VoiceConfig setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    /**
     * Holds a fixed default string until setAgoraAppId overrides it.
     */
    private String agoraAppId = "YOUR_AGORA_APP_ID";

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public VoiceConfig setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
        return this;
    }
}
