package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.present.CommandListPresent;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * The watch's command menu as a list (CommandListAdapter); CommandListPresent reports to it.
 */
public class CommandListActivity extends XActivity<CommandListPresent> {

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

    }

    public void showError(NetError error) {

    }
}
