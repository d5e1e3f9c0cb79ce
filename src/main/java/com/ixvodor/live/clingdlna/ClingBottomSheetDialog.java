/*
 * Shows a bottom sheet that discovers DLNA media renderers on the network and casts the url from
 * its arguments to the device the user taps. On activity creation it binds the Cling UPnP service,
 * and once connected the service registry feeds device add and remove events through a registry
 * listener into a shared list that the adapter displays. Tapping a row marks that device selected
 * and calls play(), which starts a new playback or resumes depending on the state held by the play
 * control. Playback broadcasts become handler messages that update that state, and onDestroy stops
 * playback and releases the service, receiver and singletons.
 */
package com.ixvodor.live.clingdlna;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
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
import com.ixvodor.live.R;
import com.ixvodor.live.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClingBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Message codes for InnerHandler's msg.what. Only TransportStateBroadcastReceiver and the
     * play() failure callbacks send them.
     */
    public static final int PLAY_ACTION = 0xa1;
    public static final int PAUSE_ACTION = 0xa2;
    public static final int STOP_ACTION = 0xa3;
    public static final int TRANSITIONING_ACTION = 0xa4;
    public static final int ERROR_ACTION = 0xa5;
    public static final int GET_POSITION_INFO_ACTION = 0xa5;

    private Context mContext;
    /**
     * Shared by the adapter and the device listener. Every change to it runs on the UI thread,
     * either through runOnUiThread or inside a click handler, so the adapter never sees it change
     * mid-layout.
     */
    public List<ClingDevice> devicesList = new ArrayList<>();
    /**
     * Its callback is set in initListeners, but it only starts receiving events once
     * onServiceConnected adds it to the registry.
     */
    private BrowseRegistryListener mBrowseRegistryListener = new BrowseRegistryListener();
    private RecyclerView recyclerView;
    private View view;
    private ImageView refreshBtn;
    private TextView mTextView;

    /**
     * Replaced in onActivityCreated by the "url" argument when arguments exist. Bundle.getString
     * returns null for a missing key, so the value can become null rather than staying "".
     */
    private String url = "";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. Its
     * messages therefore run there, which lets them show toasts and touch mClingPlayControl.
     */
    private Handler mHandler = new InnerHandler();
    private BroadcastReceiver mTransportStateBroadcastReceiver;
    /**
     * Holds the current transport state as 1 (playing), 2 (paused) or 3 (stopped). InnerHandler
     * writes it and play() reads it to choose between a new playback and a resume.
     */
    private ClingPlayControl mClingPlayControl = new ClingPlayControl();
    private DevicesAdapter mDevicesAdapter;

    /**
     * Binding is asynchronous, so device search cannot start in onActivityCreated. It starts here
     * once the binder arrives.
     */
    private ServiceConnection mUpnpServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.e("NespCling", "mUpnpServiceConnection onServiceConnected");
            ClingUpnpService.LocalBinder binder = (ClingUpnpService.LocalBinder) service;
            ClingUpnpService clingUpnpService = binder.getService();

            ClingManager clingManager = ClingManager.getInstance();
            clingManager.setUpnpService(clingUpnpService);
            clingManager.setDeviceManager(new DeviceManager());

            // The listener is added before searchDevices so that no device reported by the first
            // search is missed.
            clingManager.getRegistry().addListener(mBrowseRegistryListener);

            //Search device from the startup
            clingManager.searchDevices();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Log.e("NespCling", "mUpnpServiceConnection onServiceDisconnected");
            // Only the service reference is cleared here. The registry listener and the device
            // list stay as they were until onDestroy.
            ClingManager.getInstance().setUpnpService(null);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cling_bottom_sheet_fragment_dialog, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        mContext = getActivity();
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        if (bundle != null) {
            url = bundle.getString("url");
        }
        // The order matters. initView creates the adapter that the listener callbacks notify, and
        // initListeners sets the callback before bindServices can lead to device events.
        initView();
        initListeners();
        bindServices();
        registerReceivers();
    }

    private void initView() {
        refreshBtn = (ImageView)view.findViewById(R.id.refreshBtn);
        mTextView = (TextView)view.findViewById(R.id.mTextView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView .setLayoutManager(layoutManager);
        mDevicesAdapter = new DevicesAdapter();
        recyclerView .setAdapter(mDevicesAdapter);

        refreshBtn.setOnClickListener(view -> {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1500);
            refreshBtn.startAnimation(rotateAnimation);
            // Replaces the list with a fresh snapshot from the manager. This also drops any
            // entries that event callbacks added twice.
            refreshDeviceList();
            ToastUtils.show(mContext, "已刷新");
        });

        ImageSpan imageSpan = new ImageSpan(mContext, R.mipmap.tp_tv, ImageSpan.ALIGN_BASELINE);
        SpannableString span = new SpannableString("2.点击王者移动端直播屏右上角TV投屏按钮，选择投屏设备后，即可投屏。");
        // Offsets 15 to 17 cover the two characters "TV" (indices 15 and 16). The icon is drawn in
        // their place, so editing the sentence requires moving these offsets.
        span.setSpan(imageSpan, 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(span);
    }

    private void bindServices() {
        Intent upnpServiceIntent = new Intent(mContext, ClingUpnpService.class);
        // BIND_AUTO_CREATE starts the service if needed. The matching unbindService happens in
        // onDestroy.
        mContext.bindService(upnpServiceIntent, mUpnpServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initListeners() {

        mBrowseRegistryListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
            @Override
            public void onDeviceAdded(IDevice device) {
                ((Activity) mContext).runOnUiThread(() -> {
                    // The device is appended without checking for an existing entry.
                    devicesList.add((ClingDevice) device);
                    mDevicesAdapter.notifyDataSetChanged();
                });

            }

            @Override
            public void onDeviceRemoved(IDevice device) {
                ((Activity) mContext).runOnUiThread(() -> {
                    // List.remove(Object) removes the first element that equals the device and
                    // does nothing if none matches.
                    devicesList.remove(device);
                    mDevicesAdapter.notifyDataSetChanged();
                });

            }
        });

    }

    private void refreshDeviceList() {
        // The same collection is also stored in the ClingDeviceList singleton. If it is null, the
        // singleton gets null while the displayed list is left unchanged.
        Collection<ClingDevice> clingDevices = ClingManager.getInstance().getDmrDevices();
        ClingDeviceList.getInstance().setClingDeviceList(clingDevices);
        if (clingDevices != null) {
            devicesList.clear();
            devicesList.addAll(clingDevices);
            mDevicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Register a BroadcastReceiver for receiving playback status from Cling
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

    private void play() {
        // state 3 means stopped: start a new playback of the url
        if (mClingPlayControl.getCurrentState() == 3) {
            // On success, AVTransport and RenderingControl are registered with the manager. This
            // happens only for a new playback, not for a resume.
            mClingPlayControl.playNew(url, new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    Log.e("NespCling", "play success");
                    ClingManager.getInstance().registerAVTransport(mContext);
                    ClingManager.getInstance().registerRenderingControl(mContext);
                }

                @Override
                public void fail(IResponse response) {
                    Log.e("NespCling", "play fail");
                    // Failures are posted to the handler so that the toast is shown on the
                    // handler's thread rather than the callback's.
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
        // Callbacks only log. The state moves to 3 only when a stopped broadcast arrives.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the manager is destroyed. Pending handler messages are
        // cleared so no toast fires after the fragment is gone.
        stop();
        mHandler.removeCallbacksAndMessages(null);
        mContext.unbindService(mUpnpServiceConnection);
        // The receiver registered in registerReceivers is removed here with the same context. The
        // two singletons are then reset, so a new dialog starts with an empty device list.
        mContext.unregisterReceiver(mTransportStateBroadcastReceiver);
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
    }

    private final class InnerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases PLAY, PAUSE and STOP record states 1, 2 and 3, which the next play() call
            // reads. TRANSITIONING and ERROR only show a toast and leave the state unchanged.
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

    /**
     * Registered only for the four actions below. Any other action falls through without sending a
     * message.
     */
    private class TransportStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("NespCling", "Receive playback intent:" + action);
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

    private class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder> {

        public DevicesAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dialog_bottom_sheet_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The device list must not change between getItemCount and binding. That holds because
            // all mutations run on the UI thread.
            ClingDevice device = devicesList.get(position);
            holder.friendlyName.setText(device.getDevice().getDetails().getFriendlyName());

            // The selected flag on the device drives the label and colour. Exactly one item is set
            // true by the click handler below.
            if (device.isSelected()) {
                holder.friendlyStatus.setText("已连接");
                holder.friendlyStatus.setTextColor(Color.parseColor("#FE555F"));
            } else {
                holder.friendlyStatus.setText("未连接");
                holder.friendlyStatus.setTextColor(Color.parseColor("#6D7278"));
            }

            holder.devicesLayout.setOnClickListener(view -> {
                if (Utils.isNull(device)){
                    return;
                }
                // The manager records the device before the getDevice null check. A device without
                // an underlying Cling device is therefore still selected, even though the method
                // returns before play.
                ClingManager.getInstance().setSelectedDevice(device);

                if (Utils.isNull(device.getDevice())){
                    return;
                }
                // A renderer that was not selected before has no url yet, so it needs a new
                // playback rather than a resume.
                if (!device.isSelected()) {
                    mClingPlayControl.setCurrentState(3);
                }
                // All flags are cleared before the tapped one is set, so only one row reads as
                // connected after the full rebind.
                for (ClingDevice item : devicesList) {
                    item.setSelected(false);
                }
                device.setSelected(true);
                notifyDataSetChanged();

                play();
            });

        }

        @Override
        public int getItemCount() {
            // The adapter holds no copy of the data. Its size is always that of the dialog's
            // devicesList.
            return devicesList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ConstraintLayout devicesLayout;
            TextView friendlyName,friendlyStatus;

            // 管理界面中的控件
            public ViewHolder(View itemView) {
                super(itemView);
                devicesLayout = itemView.findViewById(R.id.devicesLayout);
                friendlyName = itemView.findViewById(R.id.friendlyName);
                friendlyStatus = itemView.findViewById(R.id.friendlyStatus);
            }
        }

    }

}
