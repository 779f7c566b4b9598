/*
 * Lets the user type a device code and bind it. Pressing the button trims the text and shows the
 * placeholder string as a toast when nothing is left; otherwise it hands the trimmed code to
 * DeviceListUtil.checkDevice. No presenter is created and no data is loaded up front.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.allen.library.SuperButton;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

public class InputFragment extends XFragment {

    private DeviceListUtil deviceListUtil;
    @BindView(R.id.cord_edt)
    EditText cordEdt;
    @BindView(R.id.bind_btn)
    SuperButton bindBtn;

    @Override
    public void init() {
        deviceListUtil=new DeviceListUtil(context);

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, e.g. "   " shows the toast instead of
                // checking a device.
                if(cordEdt.getText().toString().trim().isEmpty()){
                    Toast.makeText(context,R.string.AddDeviceVC_Placeholder,Toast.LENGTH_SHORT).show();
                }else{
                    deviceListUtil.checkDevice(cordEdt.getText().toString().trim());
                }
            }
        });
    }

}
