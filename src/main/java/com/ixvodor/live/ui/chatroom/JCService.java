/*
 * Bound service that keeps a chat socket connection going by retrying. onBind registers a local
 * receiver for "msg_action" broadcasts and starts a 6-second countdown. The receiver sets
 * isConnected from the broadcast extras and restarts the countdown on error or disconnect. Each
 * countdown that ends while not connected calls SocketOn through SocketChatRoom and then starts
 * the countdown again. onDestroy cancels the timer, unregisters the receiver and EventBus, and
 * calls SocketOff.
 */
package com.ixvodor.live.ui.chatroom;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvodor.live.base.MyApp;
import com.ixvodor.live.utils.Constants;
import com.ixvodor.live.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JCService extends Service {
	/**
	 * Lets bound clients reach this instance through getService.
	 */
	private final IBinder binder = new MyBinder();
	private SocketChatRoom mSocketChatRoom;
	/**
	 * True from the first tick until onFinish. It keeps the receiver from calling start while a
	 * countdown is running.
	 */
	private  boolean timerStart=false;
	/**
	 * Set only by the receiver and read by onFinish to decide whether to reconnect.
	 */
	private  boolean isConnected=false;
	/**
	 * Set together with mSocketChatRoom in onFinish, then passed to SocketOff on destroy.
	 */
	private String socketTag;
	/**
	 * Keeps the receiver from being registered twice when onBind runs again.
	 */
	private boolean isBroadcasting = false;
	private static final String LOG = "JCService";
	private long mLastClickTime = 0;
	public static final long TIME_INTERVAL = 3000;
	private LocalBroadcastManager broadcastManager;
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		if (!isBroadcasting) {
			receiveMsg();
		}
		// With isConnected still false, this first countdown's onFinish opens the first connection
		// after 6 seconds.
		timer.start();
		EventBus.getDefault().register(this);
		return binder;
	}

	public class MyBinder extends Binder {
		public JCService getService() {
			return JCService.this;
		}
	}

	@Override
	public void onCreate() {
		Log.i(LOG, "oncreate............");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(LOG, "onstart............");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(LOG, "onstartcommand............");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		Log.i(LOG, "ondestory............");
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(mMsgReceiver);
		}
		EventBus.getDefault().unregister(this);
		// This is only non-null after an onFinish reconnect, so SocketOff gets the tag set there.
		if (mSocketChatRoom != null) {
			try {
				mSocketChatRoom.SocketOff(socketTag);
				Log.e("onDestroyView", "VonDestroyView");
				mSocketChatRoom = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void receiveMsg() {
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("msg_action");
		broadcastManager.registerReceiver(mMsgReceiver, intentFilter);
		isBroadcasting = true;
	}

	/**
	 * 处理EventBus消息，只记录发送礼物事件
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent messageEvent) {
		int code = messageEvent.getMsgId();
		// Only this message id is handled, and only by logging it.
		if (code == 54) {
			Log.e("msgId","CHAT_ROOM_HORIZONTAL_SEND_GIFI"+code);
		}
	}

	BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
					Log.e("BroadcastReceiver111", "BroadcastReceiver");
					// A broadcast without extras makes getExtras() return null. The exception is
					// caught by the outer try and the broadcast is ignored.
					String Connected = intent.getExtras().getString("Connected");
					String EVENT_DISCONNECT = intent.getExtras().getString("EVENT_DISCONNECT");
					String EVENT_CONNECT_ERROR = intent.getExtras().getString("EVENT_CONNECT_ERROR");

					if (Connected != null) {
						Log.e("Connected1", "Connected");
						// The value must equal the key name exactly; any other value leaves
						// isConnected unchanged.
						if (Connected.equals("Connected")) {
							isConnected = true;
						}
					}
					if (EVENT_CONNECT_ERROR != null) {
						Log.e("Connected1", "EVENT_CONNECT_ERROR");
						if (EVENT_CONNECT_ERROR.equals("EVENT_CONNECT_ERROR")) {
							try {
								isConnected = false;
								if (!timerStart) {
									timer.start();
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
					if (EVENT_DISCONNECT != null) {
						Log.e("Connected1", "EVENT_DISCONNECT");
						if (EVENT_DISCONNECT.equals("EVENT_DISCONNECT")) {
							try {
								isConnected = false;
								if (!timerStart) {
									timer.start();
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Runs 6000 ms in total and ticks every 1000 ms. The tick log prints whole seconds left, e.g.
	 * 4999 ms prints 4.
	 */
	public final CountDownTimer timer = new CountDownTimer(6000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			timerStart = true;
			Log.e("Connected", "--" + (millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			try {
				timerStart = false;
				if (!isConnected) {
					Log.e("onFinish", "onFinish");
					try {
						// Drops the old reference; getInstance supplies the object used from here
						// on.
						if (mSocketChatRoom != null) {
							mSocketChatRoom = null;
						}
						socketTag = "def";
						mSocketChatRoom = SocketChatRoom.getInstance(MyApp.getInstance());
						mSocketChatRoom.SocketOn(Constants.getIoServerUrl(true), null);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Restarting here makes onFinish retry every 6 seconds until a Connected
					// broadcast sets isConnected.
					timer.start();
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
			}

		}
	};
}
