/*
 * Plays gift animations in an SVGAImageView by listening on VoiceEventBus for gift messages and
 * queuing one SvgTask per gift id in an SvgQueueTask bound to that view. The view registers itself
 * when it is constructed and unregisters when it is detached. Events are handled on the main
 * thread.
 */
package com.beltavo.voicesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.beltavo.voicebase.event.MessageEvent;
import com.beltavo.voicebase.event.VoiceEventBus;
import com.beltavo.voicebase.model.GiftMessage;
import com.beltavo.voicebase.model.TextMessage;
import com.beltavo.voicebase.network.GsonAdapter;
import com.beltavo.voicesdk.R;
import com.beltavo.voicesdk.task.SvgQueueTask;
import com.beltavo.voicesdk.task.SvgTask;
import com.opensource.svgaplayer.SVGAImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SvgPlayView extends FrameLayout {

    private SVGAImageView svgaImageView;
    private SvgQueueTask svgQueueTask;

    public SvgPlayView(Context context) {
        super(context);
        init(context);
    }

    public SvgPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SvgPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_svg_play, this);
        svgaImageView = findViewById(R.id.svg_image_view);
        svgQueueTask = new SvgQueueTask(svgaImageView);
        // Registration happens once, at construction, while unregistering happens on every detach.
        VoiceEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VoiceEventBus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int eventType = event.getEventType();
        if (eventType == MessageEvent.MESSAGE_TEXT_GIFT) {
            // The payload is serialized to JSON and parsed back, turning whatever object type the
            // event carries into a TextMessage.
            String json = GsonAdapter.getGson().toJson(event.getData());
            TextMessage textMessage = GsonAdapter.getGson().fromJson(json, TextMessage.class);
            int giftId = textMessage.getGiftModel().getGiftItem().getGiftId();
            svgQueueTask.putTask(new SvgTask(String.valueOf(giftId)));

        } else if (eventType == MessageEvent.room_add_message_to_list) {
            Object object = event.getData();
            // Only TextMessage payloads with a gift model whose category is 1 queue an animation;
            // every other message is ignored.
            if (object instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) object;
                GiftMessage giftModel = textMessage.getGiftModel();
                if (giftModel != null) {
                    if (giftModel.getGiftItem().getGiftCategory() == 1) {
                        int giftId = textMessage.getGiftModel().getGiftItem().getGiftId();
                        svgQueueTask.putTask(new SvgTask(String.valueOf(giftId)) );
                    }

                }
            }
        }

    }


}
