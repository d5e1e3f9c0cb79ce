/*
 * Shows a full-screen dialog with a poster and a QR code, and shares that poster as a saved
 * picture. onCreate reads posterType and qrCodeUrl from the arguments. onCreateDialog inflates and
 * binds the views, and onActivityCreated picks the background and draws the QR code. A share
 * button records shareType and requests write-storage permission. Once it is granted, the poster
 * layout is rendered to its drawing cache and written as a JPEG on an io thread. On the main
 * thread the file is then sent to the media scanner and handed to the share class that shareType
 * selects. saveDisposable keeps the running save so onDestroyView can dispose it.
 */
package com.ixvodor.live.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.example.jasonutil.permission.AuthorizationCheck;
import com.example.jasonutil.permission.PermissionCallback;
import com.example.jasonutil.permission.Rigger;
import com.ixvodor.live.R;
import com.ixvodor.live.thirdparty.QqShare;
import com.ixvodor.live.thirdparty.WXUtil;
import com.ixvodor.live.thirdparty.WeiBoShare;
import com.ixvodor.live.utils.QRCodeUtil;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class SharePosterDialogFragment extends DialogFragment {

    private Dialog dialog;

    /**
     * Set in onCreateDialog and used later, on the main thread, to send the scan broadcast and to
     * share.
     */
    private Context mContext;
    private String qrCodeUrl;
    private int posterType;//1分享海报 其他邀请海报
    private int shareType;//分享方式 0微信 1朋友圈 2qq 3空间 4微博


    RelativeLayout posterLayout;
    ImageView posterBg;
    ImageView posterQrCode;
    TextView weixin;
    TextView pengyouquan;
    TextView qq;
    TextView kongjiang;
    TextView weibo;
    TextView cancelBtn;
    private SharePosterDialogListener mListener;
    /**
     * Holds the latest save started by savePosterImage; each new save overwrites it.
     */
    private Disposable saveDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, posterType stays 0, which selects the invite background, and
        // qrCodeUrl stays null.
        if (arguments != null) {
            posterType = arguments.getInt("posterType");
            qrCodeUrl = arguments.getString("qrCodeUrl");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent because the Dialog supplies the window. The views must be bound
        // here, before onActivityCreated and the click handlers use the fields.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_share_poster_dialog, null);
        ButterKnife.inject(this, view);
        mContext = getActivity();

        dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        // MATCH_PARENT in both directions, applied through setAttributes below, makes the dialog
        // window fill the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only 1 gives poster_share; any other value, including the default 0, gives
        // poster_invite.
        if (posterType == 1) {
            posterBg.setImageResource(R.mipmap.poster_share);
        } else {
            posterBg.setImageResource(R.mipmap.poster_invite);
        }

        Bitmap qrCodeLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ewm, null);
        // The code is asked for a 60dp square with the ewm bitmap as logo; at density 3 that is
        // 180 by 180 pixels.
        Bitmap qrCodeImage = QRCodeUtil.createQRImage(qrCodeUrl, SizeUtils.dp2px(60), SizeUtils.dp2px(60), qrCodeLogo, null);
        posterQrCode.setImageBitmap(qrCodeImage);
    }


    /**
     * One handler for all six bound buttons. shareType is stored before the permission request
     * because the asynchronous onSuccess reads it after the save finishes.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weixin:
                shareType = 0;
                checkPermission();
                break;
            case R.id.pengyouquan:
                shareType = 1;
                checkPermission();
                break;
            case R.id.qq:
                shareType = 2;
                checkPermission();
                break;
            case R.id.kongjiang:
                shareType = 3;
                checkPermission();
                break;
            case R.id.weibo:
                shareType = 4;
                checkPermission();
                break;
            case R.id.cancelBtn:
                dismiss();
                break;
        }
    }


    /**
     * Asks for WRITE_EXTERNAL_STORAGE through Rigger. Granting starts the save, and denying shows
     * the AuthorizationCheck prompt instead.
     */
    private void checkPermission() {
        Rigger.on(getActivity())
            .isShowDialog(true)
            .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).start(new PermissionCallback() {
            @Override
            public void onGranted() {
                savePosterImage();
            }

            @Override
            public void onDenied(HashMap<String, Boolean> permissionsWithState) {
                AuthorizationCheck.authorizationPrompt(getActivity(), AuthorizationCheck.WRITE_EXTERNAL_STORAGE, true,true);
            }
        });
    }


    private void savePosterImage() {
        // The cache is built on the main thread before the background work, because the io-thread
        // task reads it through getDrawingCache. It stays enabled until onSuccess or onError
        // releases it.
        posterLayout.setDrawingCacheEnabled(true);
        posterLayout.buildDrawingCache();

        // Emits whatever savePicture returns. RxJava 2 turns a null success value into a
        // NullPointerException, so a null file arrives in onError.
        Single
            .create((SingleOnSubscribe<File>) e -> e.onSuccess(
                savePicture(posterLayout.getDrawingCache(), "poster.jpg")))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<File>() {
                @Override
                public void onSubscribe(Disposable d) {
                    saveDisposable = d;
                }

                @Override
                public void onSuccess(File file) {
                    // Frees the rendered bitmap now that the JPEG is on disk.
                    posterLayout.setDrawingCacheEnabled(false);
                    posterLayout.destroyDrawingCache();
                    if (file != null) {
                        try {
                            //扫描刷新相册
                            Intent mediaScanIn = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            mediaScanIn.setData(uri);
                            mContext.sendBroadcast(mediaScanIn);

                            // 0 and 1 both go to WXUtil, passing the same number as its second
                            // argument. 2 and 3 go to QqShare's two methods, and 4 builds and
                            // initialises a new WeiBoShare each time. Any other value only saves
                            // and scans.
                            switch (shareType) {
                                case 0:
                                    WXUtil.getInstance().shareImage(mContext, 0, file.getAbsolutePath());
                                    break;
                                case 1:
                                    WXUtil.getInstance().shareImage(mContext, 1, file.getAbsolutePath());
                                    break;
                                case 2:
                                    QqShare.getInstance().shareImage(getActivity(), file.getAbsolutePath());
                                    break;
                                case 3:
                                    QqShare.getInstance().shareQzoneImage(getActivity(), file.getAbsolutePath());
                                    break;
                                case 4:
                                    WeiBoShare weiBoShare = new WeiBoShare();
                                    weiBoShare.init(getActivity());
                                    weiBoShare.shareImage(mContext, file.getAbsolutePath());
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    posterLayout.setDrawingCacheEnabled(false);
                    posterLayout.destroyDrawingCache();
                }
            });
    }


    /**
     * Writes bm as JPEG at quality 100 to DCIM/Poster/targetFileName and returns that file. It
     * returns null for a null bitmap or an IOException. With the fixed name poster.jpg, each share
     * overwrites the previous file.
     */
    private File savePicture(Bitmap bm, String targetFileName) {
        if (bm == null) {
            return null;
        }
        // 首先保存图片,保存的路径
        File external = new File(PathUtils.getExternalDcimPath() + "/Poster");
        if (!external.exists()) {
            external.mkdirs();
        }
        File file = new File(external, targetFileName);
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file, so an old poster never leaves trailing
            // bytes.
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            // Closing the buffered stream also closes fos beneath it.
            bos.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a save that is still running from calling onSuccess on views that reset
        // is about to null.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        ButterKnife.reset(this);
    }


    public void setSharePosterDialogListener(SharePosterDialogListener listener) {
        this.mListener = listener;
    }

    public interface SharePosterDialogListener {
        void onClick();
    }
}
