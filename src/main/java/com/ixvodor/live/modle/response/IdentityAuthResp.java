/*
 * Holds a single certificationTips string. Its Parcel constructor only forwards to NetJsonBean, so
 * the text stays null until setCertificationTips is called.
 */
package com.ixvodor.live.modle.response;

import android.os.Parcel;

import com.ixvodor.live.modle.NetJsonBean;

public class IdentityAuthResp extends NetJsonBean{
    private String certificationTips;

    protected IdentityAuthResp(Parcel in) {
        super(in);
    }

    public String getCertificationTips() {
        return certificationTips;
    }

    public void setCertificationTips(String certificationTips) {
        this.certificationTips = certificationTips;
    }
}
