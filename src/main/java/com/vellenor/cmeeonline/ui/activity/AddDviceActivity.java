/*
 * Hosts the scan and manual-entry fragments, then turns the relation result into a bind request
 * and reacts to the server's State. The request is built from SharedPref: "AddDeviceID" must
 * already hold the checked watch's id when the relation comes back, and "UserId" and
 * "Access_Token" come from log-in. ProgressView covers the wait between addDevice and showData or
 * showError.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.AddDeviceAndUserGroupModel;
import com.vellenor.cmeeonline.model.DeviceListModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.AddDevicePresent;
import com.vellenor.cmeeonline.ui.fragment.InputFragment;
import com.vellenor.cmeeonline.ui.fragment.ScanFragment;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.List;

/**
 * Adding a watch: ScanFragment reads its QR code, InputFragment takes the typed IMEI; both check it
 * (DeviceListUtil.checkDevice), which opens AddDeviceRelationActivity from here. With the relation
 * back, the watch is bound: State 0 makes it the current watch and opens its profile in add mode,
 * State 2 means its admin was asked.
 */
public class AddDviceActivity extends XActivity<AddDevicePresent> {
    private SharedPref sp;
    private ProgressView progressView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        // Adds the fragments only on a fresh start. After recreation the fragment manager restores
        // both, and adding them again would stack duplicates in the same containers.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.scan_fl, new ScanFragment())
                    .add(R.id.input_fl, new InputFragment())
                    .commit();
        }
    }

    @Override
    public AddDevicePresent newP() {
        return new AddDevicePresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddDeviceVC_Title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scan result goes on to ScanFragment through super.
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a relation screen closed without a pick (no Intent), does
        // nothing here.
        if (requestCode == DeviceListUtil.REQUEST_ADD_RELATION && data != null) {
            AddDeviceAndUserGroupModel model = new AddDeviceAndUserGroupModel();
            // -1 is what gets sent when a key is absent.
            model.DeviceId = sp.getInt("AddDeviceID", -1);
            model.UserId = sp.getInt("UserId", -1);
            model.RelationName = data.getStringExtra("relation");
            progressView.show();
            getP().addDevice(sp.getString("Access_Token", ""), model);
        }
    }

    public void showData(StateModel model) {
        // State 0: the new watch becomes the current one ("Id") and the watch list is fetched
        // again. Only once that list arrives does the profile open in add mode and this screen
        // close.
        if (model.State == 0) {
            progressView.hide();
            sp.putInt("Id", sp.getInt("AddDeviceID", -1));
            new DeviceListUtil(context, false).personDeviceList().setOnDeviceListListener(new DeviceListUtil.OnDeviceListListener() {
                @Override
                public void deviceList(List<DeviceListModel.ItemsBean> items) {
                    Intent intent = new Intent(context, DeviceInfoActivity.class);
                    intent.putExtra("DeviceInfoFormMark", DeviceInfoActivity.ADD_DEVICE);
                    startActivity(intent);
                    finish();
                }
            });
        } else if (model.State == 2) {
            // State 2: the request waits on the watch's admin. It is shown as success with the
            // server's message, and the screen stays open.
            progressView.success(model.Message);
        } else {
            // Every other State is a failure, showing the server's message.
            progressView.failed(model.Message);
        }
    }

    public void showError(NetError error) {
        // Any transport failure shows the generic network message; the error's detail is not used.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}
