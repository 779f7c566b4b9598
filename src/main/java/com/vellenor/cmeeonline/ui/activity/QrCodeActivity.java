package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Shows the current watch's code (sp "SerialNumber", its IMEI) as a QR code, opened from the
 * wearer's profile: another phone adds the watch by scanning it (ScanFragment).
 */
public class QrCodeActivity extends XActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String imei = SharedPref.getInstance(context).getString("SerialNumber", "");
        ((TextView) findViewById(R.id.imei_tv)).setText(imei);
        try {
            ((ImageView) findViewById(R.id.code_img)).setImageBitmap(
                    new BarcodeEncoder().encodeBitmap(imei, BarcodeFormat.QR_CODE, 600, 600));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.QrCodeVC_Title);
    }
}
