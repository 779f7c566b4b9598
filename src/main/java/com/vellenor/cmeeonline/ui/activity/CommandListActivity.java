/*
 * Builds one request model in init from SharedPref (the token and the current watch's "Id") and
 * reuses it for every load. On each resume the endpoint is picked from the watch's stored "Name",
 * and the reply fills CommandListAdapter.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.CommandListAdapter;
import com.vellenor.cmeeonline.model.CommandListRequestModel;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.present.CommandListPresent;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * The watch's command menu as a list (CommandListAdapter); CommandListPresent reports to it. Like
 * the grid it loads on every resume, from CommandListRe for the Cmee-family names and from
 * CommandList for the others.
 */
public class CommandListActivity extends XActivity<CommandListPresent> {

    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private CommandListAdapter commandListAdapter;
    /**
     * Filled once in init and reused on every resume.
     */
    private CommandListRequestModel commandListRequestModel = new CommandListRequestModel();

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        commandListRequestModel.Token = globalVariablesp.getString("Access_Token", "");
        commandListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; showData supplies the rows.
        commandListAdapter = new CommandListAdapter(R.layout.command_list_item_layout, null);
        recyclerView.setAdapter(commandListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = globalVariablesp.getString("Name", "");
        // A case-sensitive substring match: "My Cmee Play 2" takes getCommandList, while "cmee
        // play" falls through to getCommandListOld.
        if (name.contains("Cmee Play") || name.contains("Cmee VC") || name.contains("NEW CMEE") || name.contains("PLAYTIME")) {
            // The token is sent both inside the model and as the first argument.
            getP().getCommandList(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
        } else {
            getP().getCommandListOld(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public CommandListPresent newP() {
        return new CommandListPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TRCMD_CommandTitle);
    }

    public void showData(CommandListReturnModel model) {
        // A non-zero State only hides the progress view and leaves the list as it was.
        if (model.State != 0) {
            progressView.hide();
        } else if (model.Items.size() == 0) {
            progressView.failed(R.string.App_NoData);
        } else {
            // Replaces the whole list, so repeated resumes do not duplicate rows.
            commandListAdapter.setNewData(model.Items);
        }
    }

    public void showError(NetError error) {
        // Transport failures show the generic network message.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}
