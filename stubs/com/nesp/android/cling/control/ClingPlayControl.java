// Stands in for the Cling helper library's ClingPlayControl.
package com.nesp.android.cling.control;

import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.service.manager.ClingManager;

/**
 * Play, pause and stop on the selected renderer. Without a selected device every call fails; the app
 * keeps the transport state.
 */
public class ClingPlayControl {

    /** 1 playing, 2 paused, 3 stopped. */
    private int mCurrentState = 3;

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }

    /** Sends url to the renderer and starts it. */
    public void playNew(String url, ControlCallback callback) {
        send("play " + url, callback);
    }

    public void play(ControlCallback callback) {
        send("play", callback);
    }

    public void pause(ControlCallback callback) {
        send("pause", callback);
    }

    public void stop(ControlCallback callback) {
        send("stop", callback);
    }

    private void send(String action, ControlCallback callback) {
        ClingDevice device = ClingManager.getInstance().getSelectedDevice();
        if (device == null || device.getDevice() == null) {
            IResponse<String> response = () -> action + ": no device selected";
            callback.fail(response);
        } else {
            IResponse<String> response = () -> action;
            callback.success(response);
        }
    }
}
