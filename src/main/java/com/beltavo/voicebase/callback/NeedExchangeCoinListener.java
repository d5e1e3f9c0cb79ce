/*
 * Callback asked to start a coin exchange from a given context.
 */
package com.beltavo.voicebase.callback;

import android.content.Context;

public interface NeedExchangeCoinListener {

    void callExchangeCoin(Context context);

}
