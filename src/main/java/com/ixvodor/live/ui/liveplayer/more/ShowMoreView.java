/*
 * Builds the player's more panel from a layout and relays each user action on it to its own
 * settable listener. The actions are the screen-cast, share and barrage buttons, the speed radio
 * group, and the brightness and volume seek bars. Each view callback checks its listener at event
 * time, so listeners can be set or replaced after construction and missing ones are skipped. The
 * starting speed comes from the passed value, while the host pushes seek-bar positions in through
 * setBrightness and setVoiceVolume.
 */
package com.ixvodor.live.ui.liveplayer.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.ixvodor.live.R;
import com.ixvodor.live.ui.liveplayer.view.SpeedValue;

/**
 * 播放器“更多”面板：投屏、分享、弹幕按钮，倍速选择，亮度和音量滑条（0-100）
 */
public class ShowMoreView extends LinearLayout {

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnShareButtonClickListener {
        void onShareClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnSpeedCheckedChangedListener {
        /**
         * Receives the raw radio-button id; turning it back into a speed is left to the listener.
         */
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    private final SeekBar seekLight;
    private final SeekBar seekVoice;
    private OnScreenCastButtonClickListener screenCastListener;
    private OnShareButtonClickListener shareListener;
    private OnBarrageButtonClickListener barrageListener;
    private OnSpeedCheckedChangedListener speedListener;
    private OnLightSeekChangeListener lightListener;
    private OnVoiceSeekChangeListener voiceListener;

    public ShowMoreView(Context context, AliyunShowMoreValue value) {
        super(context);
        setOrientation(VERTICAL);
        // Inflates with attachToRoot true, so the layout's views become children of this vertical
        // LinearLayout and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.alivc_dialog_more, this, true);
        findViewById(R.id.tv_screen_cast).setOnClickListener(v -> {
            if (screenCastListener != null) screenCastListener.onScreenCastClick();
        });
        findViewById(R.id.tv_share).setOnClickListener(v -> {
            if (shareListener != null) shareListener.onShareClick();
        });
        findViewById(R.id.tv_barrage).setOnClickListener(v -> {
            if (barrageListener != null) barrageListener.onBarrageClick();
        });
        RadioGroup speedGroup = findViewById(R.id.rg_speed);
        // The starting speed is checked before the change listener is installed, so this initial
        // selection is not reported as a user choice. value.getSpeed() must be non-null, because
        // switching on a null enum throws.
        speedGroup.check(speedId(value.getSpeed()));
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (speedListener != null) speedListener.onSpeedChanged(group, checkedId);
        });
        seekLight = findViewById(R.id.seek_light);
        seekVoice = findViewById(R.id.seek_voice);
        // Both seek bars forward progress, touch start and touch stop unchanged. fromUser tells a
        // drag apart from setBrightness or setVoiceVolume, which also report through onProgress
        // when the value changes.
        seekLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (lightListener != null) lightListener.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (lightListener != null) lightListener.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (lightListener != null) lightListener.onStop(seekBar);
            }
        });
        seekVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (voiceListener != null) voiceListener.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (voiceListener != null) voiceListener.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (voiceListener != null) voiceListener.onStop(seekBar);
            }
        });
    }

    /**
     * OneQuartern, OneHalf and Twice have their own buttons; One or any other value selects the
     * normal button.
     */
    private static int speedId(SpeedValue speed) {
        switch (speed) {
            case OneQuartern:
                return R.id.rb_speed_onequartern;
            case OneHalf:
                return R.id.rb_speed_onehalf;
            case Twice:
                return R.id.rb_speed_twice;
            default:
                return R.id.rb_speed_normal;
        }
    }

    public void setBrightness(int brightness) {
        // Moves the slider without user input. The bar clamps the value to its own range, which
        // the panel treats as 0-100.
        seekLight.setProgress(brightness);
    }

    public void setVoiceVolume(int volume) {
        seekVoice.setProgress(volume);
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener listener) {
        // Passing null turns the button's click into a no-op.
        this.screenCastListener = listener;
    }

    public void setOnShareButtonClickListener(OnShareButtonClickListener listener) {
        this.shareListener = listener;
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener listener) {
        this.barrageListener = listener;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        this.speedListener = listener;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        this.lightListener = listener;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        this.voiceListener = listener;
    }
}
