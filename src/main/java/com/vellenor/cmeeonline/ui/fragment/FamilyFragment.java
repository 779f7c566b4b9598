/*
 * Shows the users who share the current device in a pull-to-refresh list, and lets the user rename
 * a member's relation, unbind a member or hand the admin role to another user. Pulling down calls
 * getData, which sends the device id from SharedPref key "Id" and the "Access_Token" to
 * FamilyPresent; the public show methods take the response models and update the list and the
 * progress view. A rename runs in three steps: changeRelation opens AddDeviceRelationActivity,
 * onActivityResult sends the chosen name, and showUpdateRelationNameData patches that row. The
 * fields clickPosition and updateRelation carry state between those steps.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.FamilyAdapter;
import com.vellenor.cmeeonline.model.ChangeMasterUserModel;
import com.vellenor.cmeeonline.model.ShareListModel;
import com.vellenor.cmeeonline.model.ShareListRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.UpdateRelationNameModel;
import com.vellenor.cmeeonline.present.FamilyPresent;
import com.vellenor.cmeeonline.ui.activity.AddDeviceRelationActivity;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.utils.DialogUtil;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

public class FamilyFragment extends XFragment<FamilyPresent> implements SpringView.OnFreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;

    /**
     * Built in initView; its data list is swapped on each successful load and edited in place by
     * delete and rename.
     */
    private FamilyAdapter familyAdapter;
    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private DialogUtil dialogUtil;
    private ShareListRequestModel shareListRequestModel;
    private DeviceListUtil deviceListUtil;
    private UpdateRelationNameModel updateRelationNameModel;
    private ChangeMasterUserModel changeMasterUserModel;
    /**
     * Row index saved by changeRelation and read again in showUpdateRelationNameData once the
     * server answers.
     */
    private int clickPosition;
    /**
     * Relation name returned by AddDeviceRelationActivity; it is written into the row only after
     * the server reports State 0.
     */
    private String updateRelation;

    /**
     * List last handed to the adapter by showData; null until the first successful load.
     */
    private List<ShareListModel.ItemsBean> items;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_family;
    }

    /**
     * Creates the helpers and one instance of each request model; each model is reused and
     * overwritten field by field before every request.
     */
    @Override
    public void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dialogUtil = new DialogUtil();
        deviceListUtil = new DeviceListUtil(context);
        shareListRequestModel = new ShareListRequestModel();
        updateRelationNameModel = new UpdateRelationNameModel();
        changeMasterUserModel = new ChangeMasterUserModel();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // FOLLOW type with DefaultHeader gives the pull-down header, and setting this fragment as
        // listener routes a pull to onRefresh.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        springView.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // items is still null here unless showData has already run; showData later replaces the
        // data with setNewData.
        familyAdapter = new FamilyAdapter(R.layout.item_family_list, items,this);
        recyclerView.setAdapter(familyAdapter);
    }

    /**
     * Saves the row index and fills the rename request's UserId and DeviceId; RelationName stays
     * unset until onActivityResult. The fields are set after the launch, which works because they
     * are read only when the result comes back.
     */
    public void changeRelation(int position,int userId){
        clickPosition = position;
        Intent intent = new Intent(context, AddDeviceRelationActivity.class);
        // Request code 1 is the value onActivityResult matches to recognise this rename flow.
        startActivityForResult(intent, 1);
        updateRelationNameModel.UserId = userId;
        updateRelationNameModel.DeviceId = globalVariablesp.getInt("Id", -1);
    }

    /**
     * Unbinds userId within userGroupId from the device stored under "Id", using DeviceListUtil;
     * the list changes only in the success callback, followed by a full redraw.
     */
    public void deleteRelation(int position,int userGroupId, int userId){
        final ShareListModel.ItemsBean item = familyAdapter.getData().get(position);
        // On success the row removed is that item, wherever it stands when the callback runs.
        deviceListUtil.unBindDevice(globalVariablesp.getInt("Id", -1), userGroupId, userId).setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
            @Override
            public void UnBindSuccess() {
                familyAdapter.getData().remove(item);
                familyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Nothing is sent unless the user taps the positive button; cancel just closes the dialog.
     */
    public void changeMasterUser(int userId){
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The progress view stays up until showChangeMasterUserData or showError
                        // replaces it.
                        progressView.show();
                        // The request carries the signed-in user from "UserId", the device from
                        // "Id", ChangeType 0 and the chosen userId as NewUserId; missing prefs
                        // fall back to -1.
                        changeMasterUserModel.UserId = globalVariablesp.getInt("UserId", -1);
                        changeMasterUserModel.DeviceId = globalVariablesp.getInt("Id", -1);
                        changeMasterUserModel.ChangeType = 0;
                        changeMasterUserModel.NewUserId = userId;
                        getP().changeMasterUser(globalVariablesp.getString("Access_Token", ""), changeMasterUserModel);
                    }
                })
                .negativeText(R.string.App_Cancel)
                .show();
    }

    /**
     * Reloads the whole member list; missing prefs fall back to device id -1 and an empty token.
     */
    public void getData(){
        progressView.show();
        shareListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);
        getP().getShareList(globalVariablesp.getString("Access_Token", ""), shareListRequestModel);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with a returned Intent sends the update; resultCode is not checked.
        if(requestCode == 1 && data != null){
            updateRelation = data.getStringExtra("relation");
            updateRelationNameModel.RelationName = updateRelation;
            progressView.show();
            getP().updateRelationName(globalVariablesp.getString("Access_Token", ""), updateRelationNameModel);
        }
    }

    @Override
    public FamilyPresent newP() {
        return new FamilyPresent();
    }

    /**
     * Triggered by a SpringView pull; reloads through getData.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    protected boolean setStateBarHeight() {
        return true;
    }

    /**
     * Any network failure shows the generic network message and stops the pull-down spinner; the
     * list keeps its old rows.
     */
    public void showError(NetError error) {
        progressView.failed(com.vellenor.cmeeonline.R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }

    public void showData(ShareListModel data) {
       // Stopping the spinner before the state check ends it on both branches.
       springView.onFinishFreshAndLoad();
        // States 0 and 100 both count as success and replace the whole list; any other state shows
        // the server's Message and keeps the old rows.
        if(data.State== 0 || data.State == 100){
            progressView.hide();
            items = data.Items;
            familyAdapter.setNewData(items);
        }else {
            progressView.failed(data.Message);
        }

    }

    /**
     * Only State 0 counts as success here, unlike showData. On success the saved name goes into
     * items at clickPosition and only that row redraws; for example, renaming the third member
     * sets items.get(2).RelationName and calls notifyItemChanged(2).
     */
    public void showUpdateRelationNameData(StateModel data) {
        if(data.State == 0){
            progressView.hide();
            items.get(clickPosition).RelationName = updateRelation;
            familyAdapter.notifyItemChanged(clickPosition);
        }else {
            progressView.failed(data.Message);
        }

    }

    /**
     * On State 0 the server message is shown as success and the list is reloaded through getData,
     * not patched row by row.
     */
    public void showChangeMasterUserData(StateModel data) {
        if(data.State == 0){
            progressView.success(data.Message);
            getData();
        }else {
            progressView.failed(data.Message);
        }

    }
}
