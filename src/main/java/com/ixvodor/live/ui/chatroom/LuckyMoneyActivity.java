/*
 * Runs the full-screen red-envelope screen of a chat room. The flow is an intro SVGA animation,
 * then an eight-second countdown with gift particles, then a card whose tap asks the server to
 * grab the envelope and flips to either the prize view or an error view. The room and envelope ids
 * come from the launching intent. The server reply is parsed into LuckyMoney, and the prize's
 * real-goods flag and lucky id are kept in fields that the prize tap and every close path read. A
 * flag on the app instance marks the screen as open from onCreate until onDestroy.
 */
package com.ixvodor.live.ui.chatroom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.plattysoft.leonids.ParticleSystem;
import com.lormetro.bear.config.LoadingConfig;
import com.ixvodor.live.R;
import com.ixvodor.live.base.MyApp;
import com.lormetro.bear.faster.LoadingDialog;
import com.ixvodor.live.modle.OnSuccess;
import com.ixvodor.live.newtwork.ChatRoomImpl;
import com.ixvodor.live.ui.activity.luckdraw.PrizeOrderActivity;
import com.ixvodor.live.utils.StateUtils;

import java.util.HashMap;
import java.util.Map;

public class LuckyMoneyActivity extends Activity {

	private static final String TAG = "LuckyMoneyActivity";
	SVGAImageView mSVGA_ImageView_3;
	SVGAImageView mSVGAImageView2;
	SVGAImageView mSVGAImageView;
	LinearLayout ll_svga_main;
	LinearLayout ll_svga_main_1;
	TextView tv_fs_1;
	TextView tv_djs;
	ImageView iv_lm_1;
	ImageView iv_lm_2;
	RelativeLayout ll_svga_main_2;
	TextView tv_fs_1_1;
	LinearLayout rl_lm_1;
	ImageView iv_lm_close;
	RelativeLayout rl_lm_gift;
	ImageView iv_lm_gift_close;
	RelativeLayout rl_lm_gift_error;
	ImageView iv_lm_gift_close_error;
	ImageView iv_lm_gitf;
	ImageView selector_id;
	TextView tv_text_3;
	TextView tv_text_2;
	TextView tv_text_4;
	private static long lastClickTime;
	/**
	 * 红包打开状态
	 */
	Boolean markOpen = false;
	private ChatRoomImpl mChatRoomImpl = new ChatRoomImpl();
	String roomId;
	String redEnvelopeId;
	/**
	 * Set from the grab reply's luckyId and sent to the order page. It stays 0 until a prize
	 * arrives.
	 */
	private int prizedID;
	/**
	 * The value 1 marks a physical prize and changes what back and the close buttons do. It stays
	 * 0 until a grab succeeds.
	 */
	private int isRealGoods;
	/**
	 * Counts selector taps from 1 to 7 and wraps to 0 after the seventh, so each tap picks the
	 * next single gift image.
	 */
	int newMarkParticleSystem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StateUtils.setStatusBarColor(this, R.color.c_FF4B56);
		// requestWindowFeature must run before setContentView, and the content view must be set
		// before ButterKnife.inject can find any of the views used below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_lucky_money);
		// Cleared again in onDestroy.
		MyApp.getInstance().isRoomLm = true;
		// Reads the ids before any tap can reach openLM.
		iniIntent();
		ButterKnife.inject(this);
		selector_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The counter is incremented before the call, so taps pass 1, 2, … 7 and then
				// start again at 1. Type 0 (all gifts) never comes from this path.
				newMarkParticleSystem++;
				pushParticleSystem(newMarkParticleSystem, 5, 5000);
				if (newMarkParticleSystem==7){
					newMarkParticleSystem = 0;
				}
			}
		});
		iv_lm_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Log.e(TAG, view.getTop()+"--"+view.getBottom()+"---"+view.getHeight());
				System.currentTimeMillis();

				// markOpen lets only the first tap send a grab request. Nothing in this class
				// clears it, so later taps do nothing.
				if (!markOpen) {
					markOpen = true;
					openLM();
				}

			}
		});
		iv_lm_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		iv_lm_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmSecond();
			}
		});
		iv_lm_gift_close_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmSecond();
			}
		});
		iv_lm_gift_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmSecond();
			}
		});
		iv_lm_gitf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only a physical prize opens the order page, with source type 2. For any other
				// prize the tap does nothing.
				if (isRealGoods == 1) {
					Intent intent = new Intent();
					intent.putExtra("luckyId", prizedID);
					intent.putExtra("lucky_source_type", 2);
					intent.setClass(LuckyMoneyActivity.this, PrizeOrderActivity.class);// 实物奖品，跳转订单页
					startActivity(intent);
					finish();
				}
			}
		});
		// Each SvgaUtils is initialised before it is started with its asset name. The callbacks
		// set on these two views are empty.
		SvgaUtils svgaUtils2 = new SvgaUtils(this, mSVGAImageView2);
		svgaUtils2.initAnimator();
		svgaUtils2.startAnimator("xn");
		mSVGAImageView2.setCallback(new SVGACallback() {
			@Override
			public void onFinished() {

			}

			@Override
			public void onPause() {

			}

			@Override
			public void onRepeat() {

			}

			@Override
			public void onStep(int i, double v) {

			}
		});
		SvgaUtils svgaUtils3 = new SvgaUtils(this, mSVGA_ImageView_3);
		svgaUtils3.initAnimator();
		svgaUtils3.startAnimator("dj");
		mSVGA_ImageView_3.setCallback(new SVGACallback() {
			@Override
			public void onFinished() {

			}

			@Override
			public void onPause() {

			}

			@Override
			public void onRepeat() {

			}

			@Override
			public void onStep(int i, double v) {

			}
		});
		// When this animation finishes, the intro layout is replaced by the countdown layout and
		// the timer starts. This is the only place that starts the timer.
		mSVGAImageView.setCallback(new SVGACallback() {
			@Override
			public void onFinished() {
				ll_svga_main.setVisibility(View.GONE);
				ll_svga_main_1.setVisibility(View.VISIBLE);
				timer.start();
			}

			@Override
			public void onPause() {

			}

			@Override
			public void onRepeat() {

			}

			@Override
			public void onStep(int i, double v) {

			}
		});


	}
	/**
	 * @param type         0 全部，1~7 对应单个礼物图标
	 * @param numParticles 粒子数量
	 * @param duration     粒子存活时间（毫秒）
	 */
	private void pushParticleSystem(int type, int numParticles,int duration) {
		Log.e("pushParticleSystem", type + "" + "---" + numParticles);
		// Each matching branch builds its own system of up to 200 particles from one gift image
		// and fires numParticles of them once from tv_fs_1_1. Type 0 matches all seven branches,
		// so one countdown tick emits 7 × 2 = 14 particles.
		if (type == 0 || type == 1) {
			ParticleSystem ps = new ParticleSystem(LuckyMoneyActivity.this, 200, R.mipmap.lm_gift_1, duration);
			// Horizontal speed spans -1 to 1 and vertical speed spans -1 to -0.28. Every particle
			// therefore starts moving upward while spreading left or right, with a tiny
			// acceleration at 30 degrees and a random spin.
			ps.setSpeedByComponentsRange(-1f, 1f, -1f, -0.28f)
					.setAcceleration(0.00001f, 30)
					.setInitialRotationRange(0, 360)
					.setRotationSpeedRange(200f, 400f);
			ps.oneShot(findViewById(R.id.tv_fs_1_1), numParticles);
		}
		if (type == 0 || type == 2) {
			ParticleSystem ps = new ParticleSystem(LuckyMoneyActivity.this, 200, R.mipmap.lm_gift_2, duration);
			ps.setSpeedByComponentsRange(-1f, 1f, -1f, -0.28f)
					.setAcceleration(0.00001f, 30)
					.setInitialRotationRange(0, 360)
					.setRotationSpeedRange(200f, 400f);
			ps.oneShot(findViewById(R.id.tv_fs_1_1), numParticles);
		}
		if (type == 0 || type == 3) {
			ParticleSystem ps = new ParticleSystem(LuckyMoneyActivity.this, 200, R.mipmap.lm_gift_3, duration);
			ps.setSpeedByComponentsRange(-1f, 1f, -1f, -0.28f)
					.setAcceleration(0.00001f, 30)
					.setInitialRotationRange(0, 360)
					.setRotationSpeedRange(200f, 400f);
			ps.oneShot(findViewById(R.id.tv_fs_1_1), numParticles);
		}
		if (type == 0 || type == 4) {
			ParticleSystem ps = new ParticleSystem(LuckyMoneyActivity.this, 200, R.mipmap.lm_gift_4, duration);
			ps.setSpeedByComponentsRange(-1f, 1f, -1f, -0.28f)
					.setAcceleration(0.00001f, 30)
					.setInitialRotationRange(0, 360)
					.setRotationSpeedRange(200f, 400f);
			ps.oneShot(findViewById(R.id.tv_fs_1_1), numParticles);
		}
		if (type == 0 || type == 5) {
			ParticleSystem ps = new ParticleSystem(LuckyMoneyActivity.this, 200, R.mipmap.lm_gift_5, duration);
			ps.setSpeedByComponentsRange(-1f, 1f, -1f, -0.28f)
					.setAcceleration(0.00001f, 30)
					.setInitialRotationRange(0, 360)
					.setRotationSpeedRange(200f, 400f);
			ps.oneShot(findViewById(R.id.tv_fs_1_1), numParticles);
		}
		if (type == 0 || type == 6) {
			ParticleSystem ps = new ParticleSystem(LuckyMoneyActivity.this, 200, R.mipmap.lm_gift_6, duration);
			ps.setSpeedByComponentsRange(-1f, 1f, -1f, -0.28f)
					.setAcceleration(0.00001f, 30)
					.setInitialRotationRange(0, 360)
					.setRotationSpeedRange(200f, 400f);
			ps.oneShot(findViewById(R.id.tv_fs_1_1), numParticles);
		}
		if (type == 0 || type == 7) {
			ParticleSystem ps = new ParticleSystem(LuckyMoneyActivity.this, 200, R.mipmap.lm_gift_7, duration);
			ps.setSpeedByComponentsRange(-1f, 1f, -1f, -0.28f)
					.setAcceleration(0.00001f, 30)
					.setInitialRotationRange(0, 360)
					.setRotationSpeedRange(200f, 400f);
			ps.oneShot(findViewById(R.id.tv_fs_1_1), numParticles);
		}

	}

	/**
	 * 8 秒倒计时，每秒刷新数字并放粒子，结束后翻转到下一页
	 */
	public final CountDownTimer timer = new CountDownTimer(8 * 1000, 1 * 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left are rounded down and shown plus one. For example, a tick with
			// about 7990 ms left gives 7 and shows 8.
			long l = millisUntilFinished / 1000;
			Log.e("CountDownTimer", "--" + l);
			tv_djs.setText(Html.fromHtml("<b><font color=\"#FF3D49\">" + (l + 1) + "</font></b>"));
			// Fires all seven gift images, two particles each, every second.
			pushParticleSystem(0, 2,5000);
		}

		@Override
		public void onFinish() {
			try {
				// Flips from the countdown layout to ll_svga_main_2, spending 500 ms on each half.
				FlipAnimatorXViewShow(ll_svga_main_1, ll_svga_main_2, 500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Turns oldView from 0 to 90 degrees about Y until it is edge-on, then hides it, shows newView
	 * and turns that from -90 to 0 with an overshoot. The time is spent twice, so 500 gives about
	 * one second in total. The second half starts only from the first animator's end callback.
	 */
	public static void FlipAnimatorXViewShow(final View oldView, final View newView, final long time) {
		final ObjectAnimator animator = ObjectAnimator.ofFloat(oldView, "rotationY", 0.0F, 90.0F);
		final ObjectAnimator animator2 = ObjectAnimator.ofFloat(newView, "rotationY", -90.0F, 0.0F);
		animator2.setInterpolator(new OvershootInterpolator(2.0f));
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				oldView.setVisibility(View.GONE);
				animator2.setDuration(time).start();
				newView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animator.setDuration(time).start();
	}

	/**
	 * 系统返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the same check as the close icons, then the default key handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmSecond();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the three close icons and by back. A physical prize gets a confirm dialog;
	 * anything else closes the screen.
	 */
	private void confirmSecond() {
		if (isRealGoods == 1) {
			success(isRealGoods);
		} else {
			finish();
		}
	}

	private void openLM() {
		// Both ids from the intent must be non-empty; otherwise no request is sent.
		if (!TextUtils.isEmpty(roomId) &&
				!TextUtils.isEmpty(redEnvelopeId)) {
		} else {
			return;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("roomId", roomId + "");
		map.put("redEnvelopeId", redEnvelopeId + "");
		// Recreates the client if the field is null.
		if (mChatRoomImpl == null) mChatRoomImpl = new ChatRoomImpl();
		mChatRoomImpl.grabRedEnveLope(map, new OnSuccess(LuckyMoneyActivity.this, new OnSuccess.OnSuccessListener() {
			@Override
			public void onFault(String errorMsg) {
				// A failed request flips the envelope card to the error card, spending 200 ms on
				// each half.
				FlipAnimatorXViewShow(rl_lm_1, rl_lm_gift_error, 200);
			}

			@Override
			public void onSuccess(String msg) {
				LuckyMoney luckyMoney = new Gson().fromJson(msg, LuckyMoney.class);
				// Each link down to prizeInfo is checked. A reply that is missing any of them
				// shows the error card, the same as a failure.
				if (luckyMoney != null && luckyMoney.getData() != null && luckyMoney.getData().getPrizeInfo() != null) {
					FlipAnimatorXViewShow(rl_lm_1, rl_lm_gift, 200);
					tv_text_3.setText(luckyMoney.getData().getPrizeInfo().getPrizeName());
					tv_text_4.setText(luckyMoney.getData().getPrizeInfo().getRemarks());
					tv_text_4.setVisibility(View.VISIBLE);
					// The same loading image is used while loading, on error and when the path is
					// null.
					Glide.with(LuckyMoneyActivity.this).load(luckyMoney.getData().getPrizeInfo().getPrizeImgPath()).error(R.mipmap.alivc_loading_10).placeholder(R.mipmap.alivc_loading_10).fallback(R.mipmap.alivc_loading_10).into(iv_lm_gitf);
					// These two fields are set only here, after the card flip has started. They
					// drive the prize tap and the close behaviour.
					isRealGoods = luckyMoney.getData().getPrizeInfo().getIsRealGoods();
					prizedID = luckyMoney.getData().getPrizeInfo().getLuckyId();
				} else {
					FlipAnimatorXViewShow(rl_lm_1, rl_lm_gift_error, 200);
				}
			}
		}));
	}


	/**
	 * 领取成功
	 *
	 */
	private void success(int isRealGoods) {

		// Reached only from confirmSecond with the value 1. It hides the close icons, the iv_lm_2
		// image, the prize card and the flipped countdown layout before showing the dialog.
		if (isRealGoods == 1) {
			iv_lm_close.setVisibility(View.GONE);
			iv_lm_gift_close_error.setVisibility(View.GONE);
			iv_lm_2.setVisibility(View.GONE);
			rl_lm_gift.setVisibility(View.GONE);
			ll_svga_main_2.setVisibility(View.GONE);
			// The dialog is bottom-aligned and built with cancelable set to false. The first
			// callback does nothing; the second finishes the activity.
			LoadingConfig loadingConfig = new LoadingConfig();
			loadingConfig.setRightBtnText("<font color=#FF3434>"+getString(R.string.confirm)+"</font>");
			loadingConfig.setTitle(getString(R.string.comment_tips_friendly));
			loadingConfig.setGravity(Gravity.BOTTOM);
			loadingConfig.setCancelable(false);
			loadingConfig.setRightBackground(R.drawable.in_selector_dialog_patch);
			loadingConfig.setContent(getString(R.string.my_arrodw_tips));
			LoadingDialog.showConfimDialog(this, loadingConfig,
					s -> {
					},
					s -> {
						finish();
					});

		}
	}
	private void iniIntent() {
		// Either extra may be absent and leave its field null, which openLM then treats as empty.
		try {
			Intent intent = getIntent();
			roomId = intent.getStringExtra("roomId");
			redEnvelopeId = intent.getStringExtra("redEnvelopeId");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with setting the flag to true in onCreate.
		MyApp.getInstance().isRoomLm = false;

	}
}
