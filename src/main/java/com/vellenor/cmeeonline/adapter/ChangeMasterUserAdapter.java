/*
 * Binds each shared-user entry from ShareListModel into one SuperTextView row through
 * BaseQuickAdapter's convert callback. Each row shows the avatar on the left, the relation and
 * user name on top, and the login name below.
 */
package com.vellenor.cmeeonline.adapter;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ShareListModel;
import com.vellenor.cmeeonline.ui.activity.ChangeMasterUserActivity;
import com.vellenor.cmeeonline.utils.DialogUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class ChangeMasterUserAdapter extends BaseQuickAdapter<ShareListModel.ItemsBean> {
    private final ChangeMasterUserActivity changeMasterUserActivity;
    private final DialogUtil dialogUtil;


    public ChangeMasterUserAdapter(int layoutResId, List data, ChangeMasterUserActivity changeMasterUserActivity) {
        super(layoutResId, data);
        this.changeMasterUserActivity = changeMasterUserActivity;
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareListModel.ItemsBean itemsBean) {
        SuperTextView stvUser = baseViewHolder.getView(R.id.item_family_stv);
        // Glide loads Avatar into the left icon and falls back to head_default_icon when the load
        // fails.
        Glide.with(mContext).load(itemsBean.Avatar).error(R.mipmap.head_default_icon).into(stvUser.getLeftIconIV());
        // For example, RelationName "Father" and Username "u1" give "Father(u1)".
        stvUser.setLeftTopString(itemsBean.RelationName + "(" + itemsBean.Username + ")");
        stvUser.setLeftBottomString(itemsBean.LoginName);
    }
}
