/*
 * A popup that lists the given strings, one row each. Tapping a row posts that string on the
 * default EventBus as a MessageEvent whose code depends on from, then closes the popup. A separate
 * row opens a ChatRoomInputGiftDialog with the same from value. The popup wraps its content, takes
 * focus, closes on outside touches and has a transparent background.
 */
package com.ixvodor.live.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvodor.live.R;
import com.ixvodor.live.utils.MessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PopWinGift extends PopupWindow {
	private View mainView;
	private LinearLayout layoutPDSP;
	private LinearLayout layoutFBQZ;
	private LinearLayout layoutFBTD;
	List<String> lis;
	private ListView lv_item;
	private LayoutInflater mInflater;
	/**
	 * Chooses the event code in the row click handler. 0, 1 and 2 each map to their own code, and
	 * any other value posts nothing but still dismisses.
	 */
	private int from = 0;
	private LinearLayout ll_qtje;

	public PopWinGift(Activity context, List<String> lis,int from) {
		super(context);
		this.from = from;
		mInflater = LayoutInflater.from(context);
		this.lis = lis;
		Log.e("PopWinGiftPopWinGift", "PopWinGift");

		// The popup sizes itself to its content. Outside touches close it, and a background
		// drawable is set for that with color 0, which is fully transparent.
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
		View view = LayoutInflater.from(context).inflate(R.layout.popwin_gift, null, false);
		ll_qtje = view.findViewById(R.id.ll_qtje);
		lv_item = view.findViewById(R.id.lv_item);
		// getCount follows the list's size, so each string gets exactly one row.
		lv_item.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return lis.size();
			}

			@Override
			public Object getItem(int position) {
				return lis.size();
			}

			@Override
			public long getItemId(int position) {
				return lis.size();
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View itemView = mInflater.inflate(R.layout.popwin_gift_item, parent, false);
				TextView tv_1 = itemView.findViewById(R.id.tv_1);
				// Concatenating with "" turns the element into text, so a null element shows as
				// "null".
				tv_1.setText(""+lis.get(position));
				// The listener sits on tv_1, not on the row view itself.
				tv_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						// For example, from 1 with "50" tapped posts event 115 with content "50".
						// The popup is dismissed after the if-chain whichever branch ran.
						if (from == 0) {
							MessageEvent messageEvent = new MessageEvent(114);
							messageEvent.setContent(""+lis.get(position));
							EventBus.getDefault().post(messageEvent);
						}else if (from == 1) {
							MessageEvent messageEvent = new MessageEvent(115);
							messageEvent.setContent(""+lis.get(position));
							EventBus.getDefault().post(messageEvent);
						}else if (from == 2) {
							MessageEvent messageEvent = new MessageEvent(116);
							messageEvent.setContent(""+lis.get(position));
							EventBus.getDefault().post(messageEvent);
						}
						Log.e("SET_GITT_NUM", "sss1-" + lis.get(position));
						PopWinGift.this.dismiss();
					}
				});
				return itemView;
			}
		});
		// The input dialog receives the activity, the string "11" as it stands and the same from
		// value. This popup stays open while that dialog shows.
		ll_qtje.setOnClickListener(v -> {
			ChatRoomInputGiftDialog mChatRoomInputGiftDialog = new ChatRoomInputGiftDialog(context, "11",from,new ChatRoomInputGiftDialog.SendMsgDialogCallBack() {
				@Override
				public void sendMsg(String msg) {
				}

				@Override
				public void dialogClose() {
				}
			});
			mChatRoomInputGiftDialog.show();
		});

		// The content is set only after all the listeners are wired.
		this.setContentView(view);

	}
}
