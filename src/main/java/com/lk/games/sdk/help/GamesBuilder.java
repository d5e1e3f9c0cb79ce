/*
 * Fluent builder like Builder in the same package, but with no icon position, and aimed at the
 * GamesOverlayManager for an activity. Setters store one field each and return the builder. create
 * obtains the manager from GamesOverlayManager.getInstance, and construct copies token, anchor id,
 * role, platform id, listener and environment onto it.
 */
package com.lk.games.sdk.help;

import app.games.overlay.GamesOverlayManager;

import android.app.Activity;

import com.lk.games.sdk.interfaces.IGamesEventListener;

public class GamesBuilder {

    /**
     * 初始化信息
     */
    public String token;

    /**
     * 初始化信息
     */
    public String anchorid;

    /**
     * 初始化信息
     */
    public int role;

    /**
     * 初始化信息
     */
    public String platformid;

    /**
     * 游戏回调监听
     *
     **/
    public IGamesEventListener gamesEventListener;

    /**
     * 环境配置
     *
     **/
    public String buildEnvironmental;


    public GamesBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public GamesBuilder setAnchorid(String anchorid) {
        this.anchorid = anchorid;
        return this;
    }

    public GamesBuilder setRole(int role) {
        this.role = role;
        return this;
    }

    public GamesBuilder setPlatformid(String platformid) {
        this.platformid = platformid;
        return this;
    }

    public GamesBuilder setBuildEnvironmental(String buildEnvironmental) {
        this.buildEnvironmental = buildEnvironmental;
        return this;
    }

    public GamesBuilder setGamesEventListener(IGamesEventListener gamesEventListener) {
        this.gamesEventListener = gamesEventListener;
        return this;
    }

    /**
     * Every field is copied on each call, so unset fields reach the manager as null or, for role,
     * as 0; the manager is returned for further calls.
     */
    public GamesOverlayManager create(Activity activity) {
        GamesOverlayManager controller = GamesOverlayManager.getInstance(activity);
        construct(controller);
        return controller;
    }

    private void construct(GamesOverlayManager controller) {
        controller.setToken(token);
        controller.setAnchorId(anchorid);
        controller.setRole(role);
        controller.setPlatformId(platformid);
        controller.setEventListener(gamesEventListener);
        controller.setEnvironment(buildEnvironmental);
    }
}
