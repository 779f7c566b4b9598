/*
 * Loads the watch's share list, drops the current user from it, and lets a tap on a member start
 * the hand-over after a confirm dialog. The deviceId read once from the intent goes into both
 * requests, and "UserId" and "Access_Token" come from SharedPref. The presenter answers each
 * request separately: showData fills the list, and showChangeMasterUserData ends the screen.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.ChangeMasterUserAdapter;
import com.vellenor.cmeeonline.model.ChangeMasterUserModel;
import com.vellenor.cmeeonline.model.ShareListModel;
import com.vellenor.cmeeonline.model.ShareListRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.present.ChangeMasterUserPresent;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's admin picks another member as the new admin (extra "DeviceId"), opened from the
 * watch list for a result; ChangeMasterUserAdapter lists the other members. After the hand-over
 * the result is RESULT_OK.
 */
public class ChangeMasterUserActivity extends XActivity<ChangeMasterUserPresent> {
    private SharedPref sp;
    private ProgressView progressView;
    private ChangeMasterUserAdapter adapter;
    private int deviceId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_master_user;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        // -1 if the extra is missing, and sent as it is.
        deviceId = getIntent().getIntExtra("DeviceId", -1);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; showData fills it once the share list arrives.
        adapter = new ChangeMasterUserAdapter(R.layout.item_family_list, null, this);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, which is the filtered list, so the
                // id belongs to the member tapped.
                changeMasterUser(adapter.getData().get(position).UserId);
            }
        });
        recyclerView.setAdapter(adapter);
        ShareListRequestModel model = new ShareListRequestModel();
        model.DeviceId = deviceId;
        progressView.show();
        getP().getShareList(sp.getString("Access_Token", ""), model);
    }

    private void changeMasterUser(final int userId) {
        // Nothing is sent until the user confirms; Cancel only closes the dialog.
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ChangeMasterUserModel model = new ChangeMasterUserModel();
                        // UserId is the user making the request and NewUserId is the member
                        // tapped; ChangeType is always 0 here.
                        model.UserId = sp.getInt("UserId", -1);
                        model.DeviceId = deviceId;
                        model.NewUserId = userId;
                        model.ChangeType = 0;
                        progressView.show();
                        getP().changeMasterUser(sp.getString("Access_Token", ""), model);
                    }
                })
                .show();
    }

    @Override
    public ChangeMasterUserPresent newP() {
        return new ChangeMasterUserPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.ChangeMasterUserVC_Title);
    }

    /** Lists every member but the user. */
    public void showData(ShareListModel model) {
        // Both 0 and 100 count as success. E.g. with members 5, 7 and 9 and the user being 7, the
        // list shows 5 and 9. A null Items list gives an empty list.
        if (model.State == 0 || model.State == 100) {
            progressView.hide();
            List<ShareListModel.ItemsBean> others = new ArrayList<>();
            if (model.Items != null) {
                for (ShareListModel.ItemsBean item : model.Items) {
                    if (item.UserId != sp.getInt("UserId", -1)) {
                        others.add(item);
                    }
                }
            }
            adapter.setNewData(others);
        } else {
            progressView.failed(model.Message);
        }
    }

    public void showChangeMasterUserData(StateModel model) {
        if (model.State == 0) {
            progressView.hide();
            getvDelegate().toastShort(model.Message);
            // RESULT_OK is set only after the server confirms, so the caller can tell a finished
            // hand-over from a back press.
            setResult(RESULT_OK);
            finish();
        } else {
            // A refused hand-over keeps the screen open with the server's message.
            progressView.failed(model.Message);
        }
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}
