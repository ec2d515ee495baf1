/*
 * Takes one camera picture when the screen starts, reads a QR code from it, and sends that code to
 * the scan request through ScanPresenter. The confirm button sends the same code again as the
 * login request. Both replies arrive in onScuess, and the scanned flag tells them apart. The first
 * reply with err 0 shows its message and reveals the confirm button; the next one shows a toast
 * and closes the screen. A reply with a nonzero err only shows its message, and a failed request
 * shows a fixed network message.
 */
package io.dcloud.chengmei.layout.zxing.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import butterknife.BindView;
import butterknife.OnClick;

import camera.Camera;
import io.dcloud.chengmei.R;
import io.dcloud.chengmei.base.BaseActivity;
import io.dcloud.chengmei.base.data.IView;
import io.dcloud.chengmei.bean.RegistBean;
import io.dcloud.chengmei.presenter.my.ScanPresenter;
import io.dcloud.chengmei.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫一扫：识别电脑端登录二维码，扫码后确认登录
 */
public class CaptureActivity extends BaseActivity<ScanPresenter> implements IView {
    @BindView(R.id.my_title)
    TextView title;
    @BindView(R.id.capture_preview)
    ImageView capturePreview;
    @BindView(R.id.capture_tip)
    TextView captureTip;
    @BindView(R.id.capture_confirm)
    TextView captureConfirm;
    //二维码内容（登录码）
    private String code;
    //已扫码，等待确认
    private boolean scanned;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initView() {
        title.setText("扫一扫");
    }

    @Override
    protected void initData() {
        // Created before the request below, which answers through this view's onScuess or onFaile.
        basePresenter = new ScanPresenter(this);
        Bitmap picture = Camera.takePicture();
        capturePreview.setImageBitmap(picture);
        // Kept in the field because the confirm click sends the same code again.
        code = decode(picture);
        // On no code, no request is sent and scanned stays false.
        if (code == null) {
            captureTip.setText("未识别到二维码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        basePresenter.getScan(head(), map);
    }

    /** 读出图片里的二维码，没有时为 null */
    private static String decode(Bitmap picture) {
        // A null picture gives null, the same result as an image without a code.
        if (picture == null) {
            return null;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        // getPixels fills ARGB ints row by row with stride equal to width, so a 640x480 picture
        // needs 307200 entries.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // The pixels become luminance, are binarized and are read as a QR code; any decoding
            // failure is caught below and returns null.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @OnClick({R.id.my_back, R.id.capture_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
            // Sends the code kept from initData; the success reply then takes the last branch of
            // onScuess.
            case R.id.capture_confirm:
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                basePresenter.getScanLogin(head(), map);
                break;
        }
    }

    @Override
    public void onScuess(Object o) {
        if (o instanceof RegistBean) {
            RegistBean bean = (RegistBean) o;
            // A nonzero err leaves scanned unchanged, so a failed confirm can be tapped again.
            if (bean.getErr() != 0) {
                captureTip.setText(bean.getMsg());
                ToastUtil.showText(this, bean.getMsg());
            } else if (!scanned) {
                // The first success is the scan reply; marking it makes the next success, the
                // login reply, close the screen.
                scanned = true;
                captureTip.setText(bean.getMsg());
                captureConfirm.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.showText(this, bean.getMsg());
                finish();
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // The passed message is not shown; every failure shows the same text.
        ToastUtil.showText(this, "网络异常,请稍后重试");
    }
}
