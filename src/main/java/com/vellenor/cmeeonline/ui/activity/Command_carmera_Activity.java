/*
 * Hub screen with two entries for the device: taking a photo and viewing the photo album. init
 * creates the prefs handle and the command helper. initView then reads the stored Functions string
 * and wires both icons to one shared click listener. The photo entry opens
 * Command_SetTips_Activity with fixed extras for code 0031, and the album entry opens
 * PhotoListActivity with the stored serial number.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.model.SOSModel;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照指令和相册入口
 */

public class Command_carmera_Activity extends XActivity {

    private SharedPref globalVariablesp;
    private String functionsStr = "";
    private ImageView icon;
    private ImageView icon1;
    private ImageView icon2;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private static final int REQUEST_PAY_CODE = 100;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String SMSContent = "";
    List<SOSModel> SOSModelList = new ArrayList<>();
    private DeviceListUtil deviceListUtil;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        // A null read becomes an empty string, so functionsStr is never null after this.
        functionsStr = globalVariablesp.getString("Functions","");
        if(functionsStr==null) {
            functionsStr = "";
        }
        // Only text1, text3, icon and icon2 are looked up here.
        text1 = (TextView) findViewById(R.id.text1);
        text3 = (TextView) findViewById(R.id.text3);
        icon = (ImageView) findViewById(R.id.more);
        icon2 = (ImageView) findViewById(R.id.more2);
        text1.setText(context.getString(R.string.carmera));
        text3.setText(context.getString(R.string.album));
        icon.setOnClickListener(onClickListener);
        icon2.setOnClickListener(onClickListener);
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    /**
     * One listener serves both icons and dispatches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.more://拍照
                    // Same extras as the other command screens: value "1", the localized name as
                    // title, the code, SMS type "0" and empty SMS content.
                    intent.putExtra("CmdValue", "1");
                    intent.putExtra("CmdName", context.getString(R.string.carmera));
                    intent.putExtra("CmdCode", "0031");
                    intent.putExtra("SMSType", "0");
                    intent.putExtra("SMSContent", "");
                    intent.setClass(context, Command_SetTips_Activity.class);
                    startActivity(intent);
                    break;
                case R.id.more2://显示照片列表
                    // The serial number comes from prefs and is an empty string when none is
                    // stored.
                    Router.newIntent(context)
                            .to(PhotoListActivity.class)
                            .putString("SerialNumber", globalVariablesp.getString("SerialNumber", ""))
                            .launch();
                    break;
            }
        }
    };

    /**
     * Linear search that returns the index of the first item whose Code equals the given code, or
     * commandList.size() when none matches; for example, codes [0001, 1315] searched for "0081"
     * give 2. An item with a null Code throws.
     */
    public int getPosition(List<CommandListReturnModel.ItemsBean> commandList, String Code) {
        int position = 0;
        for (CommandListReturnModel.ItemsBean item : commandList) {
            if (item.Code.equals(Code))
                break;
            position++;
        }
        return position;
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_carmera;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
