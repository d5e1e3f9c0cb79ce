/*
 * Scans QR codes from the camera preview. getIntentData loads the scan config, or a default one,
 * and init limits the ZXing reader to QR codes in UTF-8. onResume starts the preview with this
 * activity as the frame callback, and onPause stops it. Each frame is cropped and decoded. The
 * first hit stops the preview and goes to handleResult, which opens QrocdeLoginActivity for a
 * login code or shows the text, and always returns the text as a result before finishing. The
 * reader object is shared by all frames and reset after each attempt.
 */
package com.ixvodor.live.ui.qrcode.android;

import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.ixvodor.live.R;
import com.ixvodor.live.base.BaseActivity;
import com.ixvodor.live.ui.activity.login.QrocdeLoginActivity;
import com.ixvodor.live.ui.qrcode.bean.ZxingConfig;
import com.ixvodor.live.ui.qrcode.camera.CameraManager;
import com.ixvodor.live.utils.ToastUtils;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫:识别相机预览里的二维码。扫码登录的码(网页登录页的地址,m=ScanLogin,带sing)交给
 * QrocdeLoginActivity确认;其它内容提示出来。内容也以"codedContent"作为结果返回。
 */
public class CaptureActivity extends BaseActivity implements CameraManager.PreviewCallback {
    /**
     * Extra key under which a caller that started this activity for a result finds the decoded
     * text.
     */
    public static final String CODED_CONTENT = "codedContent";

    private final CameraManager cameraManager = new CameraManager();
    private final MultiFormatReader reader = new MultiFormatReader();
    private ZxingConfig config;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void getIntentData() {
        // A caller that passes no config gets the default, which scans only the centre box.
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config == null) {
            config = new ZxingConfig();
        }
    }

    @Override
    protected void init() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // With QR_CODE as the only possible format, the reader tries no other barcode types on
        // each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager.startPreview(this);
    }

    @Override
    protected void onPause() {
        // The preview is stopped before the superclass pause and is started again in onResume, so
        // it runs only while the activity is in the foreground.
        cameraManager.stopPreview();
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        String text = decode(data, width, height);
        if (text != null) {
            // The preview is stopped before handling a hit, because handling starts another screen
            // and finishes this one.
            cameraManager.stopPreview();
            handleResult(text);
        }
    }

    /**
     * Without full-screen scanning only the centred square scan box (3/4 of the shorter side) is read.
     */
    private String decode(byte[] data, int width, int height) {
        int left = 0;
        int top = 0;
        int w = width;
        int h = height;
        if (!config.isFullScreenScan()) {
            // For a 1280x720 frame: min is 720, and 720*3/4 = 540, so the box is 540x540 with left
            // (1280-540)/2 = 370 and top (720-540)/2 = 90. Integer division rounds each step down.
            w = h = Math.min(width, height) * 3 / 4;
            left = (width - w) / 2;
            top = (height - h) / 2;
        }
        // The final false keeps the crop unmirrored. The luminance data is read from the crop
        // inside the full frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
        try {
            // decodeWithState reuses the hints set in init instead of passing them on every frame.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // A frame with no readable QR code gives null, and the caller waits for the next
            // frame.
            return null;
        } finally {
            // Runs after both a success and a failure, so no state from one frame carries over to
            // the next.
            reader.reset();
        }
    }

    private void handleResult(String text) {
        String loginCode = loginCode(text);
        if (loginCode != null) {
            Intent intent = new Intent(this, QrocdeLoginActivity.class);
            intent.putExtra("login_code", loginCode);
            startActivity(intent);
        } else {
            ToastUtils.show(this, text);
        }
        // The result is set in both branches, so a login code is also returned to the caller as
        // raw text.
        setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
        finish();
    }

    /** The sing of a scan-login code, else null. */
    static String loginCode(String text) {
        // Text whose query has m=ScanLogin&sing=abc gives abc. An m of any other value, or a
        // missing or empty sing, gives null. Non-hierarchical text or plain text with no query
        // also gives null.
        Uri uri = Uri.parse(text);
        if (uri.isHierarchical() && "ScanLogin".equals(uri.getQueryParameter("m"))) {
            String sing = uri.getQueryParameter("sing");
            return sing == null || sing.isEmpty() ? null : sing;
        }
        return null;
    }
}
