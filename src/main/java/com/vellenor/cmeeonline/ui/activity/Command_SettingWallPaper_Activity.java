/*
 * Picks one image for a device command and sends it. Tapping header_img opens the image grid.
 * onActivityResult takes the first returned image, stores it as a string in imageBase64String,
 * shows it in header_img with Glide and posts a ModifyHeadEvent. Setting_Button then sends that
 * string through sendCommandRe with the CmdCode from the intent; without a pick it only shows a
 * toast. There is no presenter, because newP returns null.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.event.ModifyHeadEvent;
import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

public class Command_SettingWallPaper_Activity extends XActivity {
    private static final int IMAGE_PICKER = 1;
    private ImageView header_img;
    private Button Setting_Button;
    private DeviceListUtil deviceListUtil;
    private SharedPref sp;
    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private int SelectPosition;
    private int clickId;
    private String imageBase64String;

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    private String clickMark = "";
    private String path;
    private String EditType = "";

    @Override
    protected void init() {
        // deviceListUtil is used by the Setting_Button handler that initView installs, so it has
        // to exist before that handler can run.
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        EditType = getIntent().getStringExtra("EditType");
        progressView = new ProgressView(context);
        sp = SharedPref.getInstance(context);
        header_img = (ImageView) findViewById(R.id.header_img);
        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageBase64String is set only in onActivityResult, so nothing is sent before an
                // image is picked.
                if (imageBase64String == null) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    return;
                }
                // Each tap resends the most recent pick. The command code is the one passed in the
                // intent, whereas the list screen always sends 11117.
                deviceListUtil.sendCommandRe(CmdCode, imageBase64String);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.header_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img:
                // No picker settings are made here, so the grid uses whatever the shared
                // ImagePicker singleton last held.
                Intent intent = new Intent(Command_SettingWallPaper_Activity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_PICKER) {

            // resultCode is not checked; any non-null data for this request is read.
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // A later pick replaces the earlier string, so only the latest image is sent.
                imageBase64String = AppKit.bitMaptoString(BitmapFactory.decodeFile(images.get(0).path));
                path = images.get(0).path;
                // Loads the chosen file by its path, showing a preview before Setting_Button is
                // pressed.
                Glide.with(context).load(path).into(header_img);

                Log.i("images", "images=" + images.size() + "  images.get(0).path" + images.get(0).path);
                BusProvider.getBus().post(new ModifyHeadEvent());
            }
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_wallpaper_add;
    }

    @Override
    public Object newP() {
        return null;
    }

}
