/*
 * Fluent builder that collects a token, anchor id, role, platform id, event listener, environment
 * name and an icon position, then applies them to the controller that
 * FloatGameController.getInstance returns for an activity. Each setter stores one field and
 * returns the builder so calls can be chained. create fetches the controller, and construct copies
 * every field onto it in one pass.
 */
package com.lk.games.sdk.help;

import app.games.overlay.FloatGameController;

import android.app.Activity;

import com.lk.games.sdk.interfaces.IGamesEventListener;

public class Builder {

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
     * 可以尝试改变此值来更改悬浮窗的显示位置
     */
    public int iconX = -15;

    /**
     * 可以尝试改变此值来更改悬浮窗的显示位置
     */
    public int iconY = 155;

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


    public Builder setToken(String token) {
        this.token = token;
        return this;
    }

    public Builder setAnchorid(String anchorid) {
        this.anchorid = anchorid;
        return this;
    }

    public Builder setRole(int role) {
        this.role = role;
        return this;
    }

    public Builder setPlatformid(String platformid) {
        this.platformid = platformid;
        return this;
    }

    public Builder setBuildEnvironmental(String buildEnvironmental) {
        this.buildEnvironmental = buildEnvironmental;
        return this;
    }

    public Builder setIconX(int iconX) {
        this.iconX = iconX;
        return this;
    }

    public Builder setIconY(int iconY) {
        this.iconY = iconY;
        return this;
    }

    public Builder setGamesEventListener(IGamesEventListener gamesEventListener) {
        this.gamesEventListener = gamesEventListener;
        return this;
    }

    /**
     * Can be called again after fields change; each call copies every field, so an unset String
     * arrives as null, role as 0, and the icon position as its defaults of -15 and 155.
     */
    public FloatGameController create(Activity activity) {
        FloatGameController controller = FloatGameController.getInstance(activity);
        construct(controller);
        return controller;
    }

    /**
     * Fields map one to one onto controller setters, with iconX and iconY passed as gravity X and
     * Y.
     */
    private void construct(FloatGameController controller) {
        controller.setToken(token);
        controller.setAnchorId(anchorid);
        controller.setRole(role);
        controller.setPlatformId(platformid);
        controller.setEventListener(gamesEventListener);
        controller.setGravityX(iconX);
        controller.setGravityY(iconY);
        controller.setEnvironment(buildEnvironmental);
    }
}
