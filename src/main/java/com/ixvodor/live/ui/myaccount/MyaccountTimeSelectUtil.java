package com.ixvodor.live.ui.myaccount;

import android.app.Activity;

import com.ixvodor.live.utils.TimeSelectUtil;

/**
 * The wallet's date picker: a day up to today, handed back as yyyy-MM-dd through
 * OnTimeReturnListener.
 */
public class MyaccountTimeSelectUtil extends TimeSelectUtil {

    public MyaccountTimeSelectUtil(Activity activity) {
        super(activity);
    }
}
