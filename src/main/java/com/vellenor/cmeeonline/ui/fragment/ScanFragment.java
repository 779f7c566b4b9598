/*
 * Lets the user scan a code with the camera and hands the scanned text to DeviceListUtil for a
 * device check. A click on the scan button first asks for camera permission. Only when permission
 * is granted does it start the ZXing scanner bound to this fragment, so the result comes back
 * through this fragment's onActivityResult. That method relies on initData having created
 * deviceListUtil.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

import rx.functions.Action1;

public class ScanFragment extends XFragment {



    private DeviceListUtil deviceListUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        deviceListUtil = new DeviceListUtil(context);

    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * 处理扫码结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to the superclass; a cancelled scan gives null contents and does nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null){
            if (result.getContents() != null) {
                try {
                    if (result.getContents().contains("IMEI")){
                        // Drops everything up to and including the first "IMEI" plus one more
                        // character: for "IMEI:123456", indexOf gives 0 and substring(5) yields
                        // "123456". If too little text follows, substring throws, and the catch
                        // below swallows that along with any checkDevice failure.
                        deviceListUtil.checkDevice(result.getContents().substring(result.getContents().indexOf("IMEI")+5));
                    }else {
                        deviceListUtil.checkDevice(result.getContents());
                    }
                    Log.i("ScanIMEI",result.getContents());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.scan_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_btn:
                getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {

                            // Orientation is left unlocked and the prompt text is empty; a denied
                            // permission simply does nothing.
                            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(ScanFragment.this);
                            integrator.setOrientationLocked(false);
                            integrator.setPrompt("");
                            integrator.initiateScan();

                        }
                    }
                });
                break;
        }
    }

}
