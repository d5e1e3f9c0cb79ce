/*
 * Shows a dialog that lists DLNA media renderers found on the network and casts the stored url to
 * the one the user taps. The constructor stores the url and creates a handler. onCreate sizes the
 * window, builds the list, binds ClingUpnpService and registers a receiver for transport-state
 * broadcasts. Once the service connects, the browse registry listener adds and removes devices in
 * devicesList on the UI thread, and the adapter redraws from that list. Transport broadcasts
 * become handler messages that set the play control's state, and play() reads that state to choose
 * between sending the url afresh and resuming. clearCling undoes the binding, the receiver and the
 * shared singletons.
 */
package com.ixvodor.live.clingdlna;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jasonutil.util.ScreenTools;
import com.nesp.android.cling.control.ClingPlayControl;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.entity.ClingDeviceList;
import com.nesp.android.cling.entity.IDevice;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.listener.BrowseRegistryListener;
import com.nesp.android.cling.listener.DeviceListChangedListener;
import com.nesp.android.cling.service.ClingUpnpService;
import com.nesp.android.cling.service.manager.ClingManager;
import com.nesp.android.cling.service.manager.DeviceManager;
import com.nesp.android.cling.util.Utils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.ixvodor.live.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class ClingDialog extends Dialog {
    /**
     * Backing list for the adapter. Each change is followed by a notify call on the UI thread, as
     * in the device listeners and refreshDeviceList.
     */
    public List<ClingDevice> devicesList = new ArrayList<>();
    /**
     * The media address sent by playNew whenever the control's state is 3.
     */
    private String url = "";
    /**
     * Attached to the UPnP registry in onServiceConnected; its callbacks are set up in
     * initListeners.
     */
    private BrowseRegistryListener mBrowseRegistryListener = new BrowseRegistryListener();
    /**
     * Created in the constructor with no looper argument, so it handles messages on the thread
     * that built the dialog. The broadcast receiver and the play failure callbacks post to it.
     */
    private Handler mHandler;
    /**
     * Holds the numeric playback state that the handler writes and play() reads: 1 after playing,
     * 2 after pausing, 3 after stopping or on a device switch.
     */
    private com.nesp.android.cling.control.ClingPlayControl mClingPlayControl = new ClingPlayControl();

    private ImageView refreshBtn;
    private RecyclerView recyclerView;
    private TextView mTextView;
    private DevicesAdapter mDevicesAdapter;
    private Context mContext;
    private boolean isHorizontal;//是否横屏
    private ClingDialogListener mListener;//用户选择的DLNA设备的回调

    /**
     * The context must be an Activity, because onCreate and the device callbacks cast it to one.
     */
    public ClingDialog(Context context, String url,boolean isHorizontal) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.url = url;
        this.isHorizontal = isHorizontal;
        mHandler = new InnerHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cling_bottom_sheet_fragment_dialog);
        setCanceledOnTouchOutside(true);//外部点击取消
        setCancelable(true);//触摸或返回键取消

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape shows a centred half-width panel with the system bars hidden. Portrait shows a
        // full-width sheet anchored to the bottom.
        if (isHorizontal) {
            // For example, a 1920-pixel-wide screen gives a 960-pixel-wide dialog.
            lp.width = dm.widthPixels / 2;
            int height = dm.heightPixels;
            int statusBarHeight = ScreenTools.getStatusBarHeight(mContext);
            // The status-bar height returned by ScreenTools goes through dp2px before it is
            // subtracted from the full screen height.
            lp.height = height - DensityUtil.dp2px(statusBarHeight);
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);
            hideSystemUI(getWindow());
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            int bottomMenuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.d200dp);
            // For example, a 2000-pixel screen with a 600-pixel d200dp dimension gives a
            // 1400-pixel-high sheet.
            lp.height = dm.heightPixels - bottomMenuHeight;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.BOTTOM);
        }

        // initView must run first, because the device listeners and the show listener use the
        // adapter and refreshBtn that it creates.
        initView();//初始化
        initListeners();//监听
        bindServices();//绑定服务
        registerReceivers();//广播注册
        //弹框消失时隐藏
        setOnDismissListener(dialog -> hide());
        // Clicking refreshBtn on show only runs its rotation, so the icon spins once each time the
        // dialog appears.
        setOnShowListener(dialog -> refreshBtn.performClick());
    }

    /**
     * 隐藏掉系统状态栏和导航栏
     *
     * @param window
     */
    private void hideSystemUI(Window window) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int systemUiVisibility = 0;
            // The bits are ORed onto the decor view's current visibility flags, so flags already
            // set stay set.
            systemUiVisibility |= 0x00001706;
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | systemUiVisibility);
        }
    }

    private void initView() {
        refreshBtn = findViewById(R.id.refreshBtn);
        mTextView = findViewById(R.id.mTextView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //创建适配器
        mDevicesAdapter = new DevicesAdapter();
        recyclerView.setAdapter(mDevicesAdapter);
        // The click handler only plays a 1.5-second full turn around the icon's centre. It starts
        // no new device search.
        refreshBtn.setOnClickListener(view -> {
            RotateAnimation animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1500);
            refreshBtn.startAnimation(animation);
        });

        ImageSpan span = new ImageSpan(mContext, R.mipmap.tp_tv, DynamicDrawableSpan.ALIGN_BASELINE);
        SpannableString spannableString = new SpannableString("2.点击王者移动端直播屏右上角TV投屏按钮，选择投屏设备后，即可投屏。");
        // Characters 15 and 16 of the text are "TV", and the image span replaces them with the
        // tp_tv icon. Editing the text before that point would move the icon off those letters.
        spannableString.setSpan(span, 15, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextView.setText(spannableString);
    }

    private ServiceConnection mUpnpServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {

            Log.e("NespCling", "mUpnpServiceConnection onServiceConnected");

            // The cast holds only because the binder comes from ClingUpnpService's own
            // LocalBinder.
            ClingUpnpService.LocalBinder binder = (ClingUpnpService.LocalBinder) service;
            ClingUpnpService clingUpnpService = binder.getService();

            ClingManager clingUpnpServiceManager = ClingManager.getInstance();
            clingUpnpServiceManager.setUpnpService(clingUpnpService);
            // A fresh DeviceManager is installed on every connection, together with the service,
            // in the ClingManager singleton.
            clingUpnpServiceManager.setDeviceManager(new DeviceManager());

            // The listener is attached before searchDevices starts, so devices found by that
            // search can reach onDeviceAdded.
            clingUpnpServiceManager.getRegistry().addListener(mBrowseRegistryListener);
            //Search on service created.
            clingUpnpServiceManager.searchDevices();
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.e("NespCling", "mUpnpServiceConnection onServiceDisconnected");

            // Clears the singleton's service reference so later calls through ClingManager do not
            // use a dead service.
            ClingManager.getInstance().setUpnpService(null);
        }
    };

    private void bindServices() {
        Intent upnpServiceIntent = new Intent(mContext, ClingUpnpService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The binding lasts until
        // clearCling unbinds it.
        mContext.bindService(upnpServiceIntent, mUpnpServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initListeners() {
        mBrowseRegistryListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
            @Override
            public void onDeviceAdded(final IDevice device) {

                ((Activity) mContext).runOnUiThread(() -> {
                    // The cast assumes the registry listener reports ClingDevice instances. There
                    // is no duplicate check, so a device reported twice is listed twice.
                    devicesList.add((ClingDevice) device);
                    mDevicesAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onDeviceRemoved(final IDevice device) {

                ((Activity) mContext).runOnUiThread(() -> {
                    // List.remove drops the first element equal to the device; if none matches,
                    // the list stays unchanged.
                    devicesList.remove(device);
                    mDevicesAdapter.notifyDataSetChanged();
                });
            }
        });
    }

    private void refreshDeviceList() {
        // Pulls the renderer devices from ClingManager. The result goes to the ClingDeviceList
        // singleton even when it is null, while the local list is replaced only when it is not
        // null.
        Collection<ClingDevice> devices = ClingManager.getInstance().getDmrDevices();
        ClingDeviceList.getInstance().setClingDeviceList(devices);
        if (devices != null) {
            devicesList.clear();
            devicesList.addAll(devices);
            mDevicesAdapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver mTransportStateBroadcastReceiver;

    /**
     * The receiver is kept in a field so clearCling can unregister the same instance from
     * mContext.
     */
    private void registerReceivers() {
        mTransportStateBroadcastReceiver = new TransportStateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zane.androidupnpdemo.action.playing");
        filter.addAction("com.zane.androidupnpdemo.action.paused_playback");
        filter.addAction("com.zane.androidupnpdemo.action.stopped");
        filter.addAction("com.zane.androidupnpdemo.action.transitioning");

        mContext.registerReceiver(mTransportStateBroadcastReceiver, filter);
    }

    /**
     * Message codes that the broadcast receiver and the play callbacks send to InnerHandler.
     */
    public static final int PLAY_ACTION = 0xa1;
    public static final int PAUSE_ACTION = 0xa2;
    public static final int STOP_ACTION = 0xa3;
    public static final int TRANSITIONING_ACTION = 0xa4;
    public static final int ERROR_ACTION = 0xa5;
    public static final int GET_POSITION_INFO_ACTION = 0xa5;

    private class TransportStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.e("NespCling", "Receive playback intent:" + action);

            // Each of the four filtered actions maps to one message. Any other action is ignored.
            if ("com.zane.androidupnpdemo.action.playing".equals(action)) {
                mHandler.sendEmptyMessage(PLAY_ACTION);
            } else if ("com.zane.androidupnpdemo.action.paused_playback".equals(action)) {
                mHandler.sendEmptyMessage(PAUSE_ACTION);
            } else if ("com.zane.androidupnpdemo.action.stopped".equals(action)) {
                mHandler.sendEmptyMessage(STOP_ACTION);
            } else if ("com.zane.androidupnpdemo.action.transitioning".equals(action)) {
                mHandler.sendEmptyMessage(TRANSITIONING_ACTION);
            }
        }
    }

    private final class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // PLAY, PAUSE and STOP record states 1, 2 and 3 on the play control. TRANSITIONING and
            // ERROR only show a toast.
            switch (msg.what) {
                case PLAY_ACTION:
                    Log.i("NespCling", "Execute PLAY_ACTION");
                    Toast.makeText(mContext, "正在投放", Toast.LENGTH_SHORT).show();
                    mClingPlayControl.setCurrentState(1);
                    break;
                case PAUSE_ACTION:
                    Log.i("NespCling", "Execute PAUSE_ACTION");
                    mClingPlayControl.setCurrentState(2);
                    break;
                case STOP_ACTION:
                    Log.i("NespCling", "Execute STOP_ACTION");
                    mClingPlayControl.setCurrentState(3);
                    break;
                case TRANSITIONING_ACTION:
                    Log.i("NespCling", "Execute TRANSITIONING_ACTION");
                    Toast.makeText(mContext, "正在连接", Toast.LENGTH_SHORT).show();
                    break;
                case ERROR_ACTION:
                    Log.e("NespCling", "Execute ERROR_ACTION");
                    Toast.makeText(mContext, "投放失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }


    private void play() {
        // 状态3为停止，需重新投放地址
        if (mClingPlayControl.getCurrentState() == 3) {
            mClingPlayControl.playNew(url, new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    Log.e("NespCling", "play success");

                    // After a fresh cast succeeds, it registers for AVTransport and
                    // RenderingControl events from the renderer, which appear to be the source of
                    // the transport broadcasts above.
                    ClingManager.getInstance().registerAVTransport(mContext);
                    ClingManager.getInstance().registerRenderingControl(mContext);
                }

                @Override
                public void fail(IResponse response) {
                    Log.e("NespCling", "play fail");
                    // The failure goes through mHandler so the toast is shown on the handler's
                    // thread rather than the control callback's.
                    mHandler.sendEmptyMessage(ERROR_ACTION);
                }
            });
        } else {
            mClingPlayControl.play(new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    Log.e("NespCling", "play success");
                }

                @Override
                public void fail(IResponse response) {
                    Log.e("NespCling", "play fail");
                    mHandler.sendEmptyMessage(ERROR_ACTION);
                }
            });
        }
    }

    private void stop() {
        // Stop and pause results are only logged; the play control's state changes only when a
        // transport broadcast arrives.
        mClingPlayControl.stop(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e("NespCling", "stop success");
            }

            @Override
            public void fail(IResponse response) {
                Log.e("NespCling", "stop fail");
            }
        });
    }

    private void pause() {
        mClingPlayControl.pause(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e("NespCling", "pause success");
            }

            @Override
            public void fail(IResponse response) {
                Log.e("NespCling", "pause fail");
            }
        });
    }

    /**
     * 清除投屏
     */
    public void clearCling() {
        // Stop is sent first, while the service is still bound and the selected device is still
        // set.
        stop();
        // Drops queued transport and error messages so no toast fires after teardown.
        mHandler.removeCallbacksAndMessages(null);
        // This method needs onCreate to have run and should be called only once, because unbinding
        // or unregistering something not registered throws IllegalArgumentException.
        mContext.unbindService(mUpnpServiceConnection);

        mContext.unregisterReceiver(mTransportStateBroadcastReceiver);
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
    }

    /**
     * 给弹框设置column
     */
    private class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder> {

        public DevicesAdapter() {
        }

        @Override
        public DevicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_bottom_sheet_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final DevicesAdapter.ViewHolder holder, int position) {
            // Selection state lives on each ClingDevice, so the connected or not-connected label
            // follows isSelected on every rebind.
            final ClingDevice clingDevice = devicesList.get(position);

            holder.friendlyName.setText(clingDevice.getDevice().getDetails().getFriendlyName());
            if (clingDevice.isSelected()) {
                holder.friendlyStatus.setText("已连接");
                holder.friendlyStatus.setTextColor(Color.parseColor("#FE555F"));
            } else {
                holder.friendlyStatus.setText("未连接");
                holder.friendlyStatus.setTextColor(Color.parseColor("#6D7278"));
            }

            holder.devicesLayout.setOnClickListener(v -> {
                if (Utils.isNull(clingDevice)) {
                    return;
                }
                // The tapped device becomes ClingManager's selected device before its inner Device
                // is checked for null. A null Device therefore leaves it selected, with no
                // playback and no listener call.
                ClingManager.getInstance().setSelectedDevice(clingDevice);
                Device device = clingDevice.getDevice();
                if (Utils.isNull(device)) {
                    return;
                }

                // Tapping the device that is already selected keeps the current state, so play()
                // resumes instead of sending the url again.
                if (!clingDevice.isSelected()) {
                    // 切换到新设备时需重新投放地址
                    mClingPlayControl.setCurrentState(3);
                }
                // Clearing every flag before setting this one leaves exactly one selected row in
                // the list.
                for (ClingDevice clingDeviceTem : devicesList) {
                    clingDeviceTem.setSelected(false);
                }
                clingDevice.setSelected(true);
                notifyDataSetChanged();//刷新选中状态

                // play() runs after the selection is stored, so the control acts on the newly
                // selected device.
                play();

                // The listener is optional; when it is set, it gets the friendly name of the
                // tapped device after playback has been requested.
                if (mListener != null) {
                    mListener.selectedDevice(device.getDetails().getFriendlyName());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count follows devicesList directly, so the list must be changed only on the UI
            // thread with a notify afterwards.
            return devicesList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout devicesLayout;
            TextView friendlyName;
            TextView friendlyStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                devicesLayout = itemView.findViewById(R.id.devicesLayout);
                friendlyName = itemView.findViewById(R.id.friendlyName);
                friendlyStatus = itemView.findViewById(R.id.friendlyStatus);
            }
        }
    }

    /**
     * Stores the callback used by row taps; passing null turns the notification off.
     */
    public void setClingDialogListener(ClingDialogListener clingDialogListener) {
        this.mListener = clingDialogListener;
    }

    /**
     * Callers receive only the friendly name of the device the user picked.
     */
    public interface ClingDialogListener {
        void selectedDevice(String deviceName);
    }
}
