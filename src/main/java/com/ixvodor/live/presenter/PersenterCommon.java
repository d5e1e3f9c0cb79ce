/*
 * Stateless singleton whose methods each build one MyService call and send it through the caller's
 * OnSuccess without a loading dialog. The index.php calls go through map(), which sets INFO_MAP,
 * and the api/ calls set INFO_MAP2, so the listener gets the matching answer type. sendHttp drops
 * any call still pending on the same OnSuccess, so a screen that starts two of these at once needs
 * two OnSuccess objects.
 */
package com.ixvodor.live.presenter;

import com.ixvodor.live.newtwork.OnSuccess;

/**
 * Calls shared by many screens: following, the black list, room admins, fans, avatars, the money
 * record and posting a dynamic.
 */
public class PersenterCommon {
    private static final PersenterCommon INSTANCE = new PersenterCommon();

    public static PersenterCommon getInstance() {
        return INSTANCE;
    }

    /** Follows touid, or stops following when uid already does. */
    public void setAttent(String uid, String touid, OnSuccess onSuccess) {
        // The info type must be set before the answer comes in, since the OnSuccess may still hold
        // a value that an earlier call left behind.
        map(onSuccess).sendHttp(onSuccess.getMyServer().setAttent(uid, touid), false);
    }

    public void setBlack(String uid, String touid, OnSuccess onSuccess) {
        map(onSuccess).sendHttp(onSuccess.getMyServer().setBlack(uid, touid), false);
    }

    public void setAdmin(String token, String uid, String touid, String liveuid, OnSuccess onSuccess) {
        map(onSuccess).sendHttp(onSuccess.getMyServer().setAdmin(token, uid, touid, liveuid), false);
    }

    public void getAttention(String uid, String page, OnSuccess onSuccess) {
        map(onSuccess).sendHttp(onSuccess.getMyServer().getAttention(uid, page), false);
    }

    public void getFansList(String uid, String page, OnSuccess onSuccess) {
        map(onSuccess).sendHttp(onSuccess.getMyServer().getFansList(uid, page), false);
    }

    public void getAdminList(String liveuid, OnSuccess onSuccess) {
        map(onSuccess).sendHttp(onSuccess.getMyServer().getAdminList(liveuid), false);
    }

    public void getBlackList(String uid, String page, OnSuccess onSuccess) {
        map(onSuccess).sendHttp(onSuccess.getMyServer().getBlackList(uid, page), false);
    }

    public void release_dynamics(String content, String title, String token, String imageUrls, OnSuccess onSuccess) {
        map(onSuccess).sendHttp(onSuccess.getMyServer().releaseDynamics(content, title, token, imageUrls), false);
    }

    public void getHeadList(OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP2).sendHttp(onSuccess.getMyServer().getHeadList(), false);
    }

    /**
     * page and pageSize are sent as the caller gives them; this api/ route uses INFO_MAP2, so the
     * listener gets a BaseMapInfo2.
     */
    public void getCapitalRecord(String type, String uid, String page, String pageSize, OnSuccess onSuccess) {
        onSuccess.setInfoType(OnSuccess.INFO_MAP2)
                .sendHttp(onSuccess.getMyServer().getCapitalRecord(type, uid, page, pageSize), false);
    }

    /**
     * Changes the caller's OnSuccess in place and returns that same object so the call can be
     * chained.
     */
    private static OnSuccess map(OnSuccess onSuccess) {
        return onSuccess.setInfoType(OnSuccess.INFO_MAP);
    }
}
