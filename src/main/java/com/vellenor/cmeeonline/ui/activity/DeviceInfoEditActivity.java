/*
 * Shows the passed content in an editable field and retitles the menu's third item Save. On
 * onRight2ItemClick the trimmed text is written into one field of the passed model, chosen by the
 * title resource, and the whole model is saved through the presenter with the stored access token.
 * showData and showError take the save result: the first closes on success, and both otherwise
 * show the failure on the progress view.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.DeviceInformationModel;
import com.vellenor.cmeeonline.model.DeviceInformationReturnModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.DeviceInfoEditPresent;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Edits one text field of the wearer's profile (extras "title", the row's string resource,
 * "content" and "model"): the menu's save puts the text in the field the title names and saves the
 * whole model through DeviceInfoEditPresent.
 */
public class DeviceInfoEditActivity extends XActivity<DeviceInfoEditPresent> {
    private EditText contentEdt;
    private ProgressView progressView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_edit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        progressView = new ProgressView(context);
        contentEdt = findViewById(R.id.content_edt);
        contentEdt.setText(getIntent().getStringExtra("content"));
    }

    @Override
    public DeviceInfoEditPresent newP() {
        return new DeviceInfoEditPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(getIntent().getIntExtra("title", R.string.App_Edit));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 requires the inherited menu to have at least three items.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        DeviceInformationReturnModel model = (DeviceInformationReturnModel) getIntent().getSerializableExtra("model");
        DeviceInformationModel item = model.Item;
        String text = contentEdt.getText().toString().trim();
        // Defaults to -1 here, not App_Edit as in the toolbar, so a missing title matches no
        // branch. A title outside these five also changes nothing, yet the model is still saved.
        int title = getIntent().getIntExtra("title", -1);
        if (title == R.string.UserInfoVC_UserName) {
            item.Nickname = text;
        } else if (title == R.string.WearerVC_SIM) {
            item.Sim = text;
        } else if (title == R.string.WearerVC_Grade) {
            item.Grade = text;
        } else if (title == R.string.WearerVC_School) {
            item.School = text;
        } else if (title == R.string.WearerVC_Area) {
            item.Address = text;
        }
        // progressView is hidden only by a successful showData; every other outcome switches it to
        // a failure message.
        progressView.show();
        getP().savePersonProfile(SharedPref.getInstance(context).getString("Access_Token", ""), model);
    }

    public void showData(StateModel model) {
        // Only State 0 counts as success. Any other state shows the server's Message and keeps the
        // screen open, so Save can be tapped again.
        if (model.State == 0) {
            progressView.hide();
            getvDelegate().toastShort(getString(R.string.WearerVC_Tips_SavePersonProfileSuccess));
            finish();
        } else {
            progressView.failed(model.Message);
        }
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}
