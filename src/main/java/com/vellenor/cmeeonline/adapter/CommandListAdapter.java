/*
 * Binds each command item into a SuperTextView row through BaseQuickAdapter's convert callback.
 * Each row shows the item's Name on the left, next to the icon that CaseData picks for the item's
 * Code.
 */
package com.vellenor.cmeeonline.adapter;

import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.CommandListReturnModel;
import com.vellenor.cmeeonline.utils.CaseData;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class CommandListAdapter extends BaseQuickAdapter<CommandListReturnModel.ItemsBean> {

    public CommandListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommandListReturnModel.ItemsBean itemsBean) {
        SuperTextView stvCommand = baseViewHolder.getView(R.id.BloodPreTest_stv);
        stvCommand.setLeftIcon(new CaseData().returnCommandIconID(itemsBean.Code));
        stvCommand.setLeftString(itemsBean.Name);
    }
}
