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

/**
 * One row per shared user, with the avatar on the left; the default head icon is shown when
 * loading fails.
 */
public class ChangeMasterUserAdapter extends BaseQuickAdapter<ShareListModel.ItemsBean> {
    private final ChangeMasterUserActivity familyFragment;
    private final DialogUtil dialogUtil;


    public ChangeMasterUserAdapter(int layoutResId, List data, ChangeMasterUserActivity familyFragment) {
        super(layoutResId, data);
        this.familyFragment = familyFragment;
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareListModel.ItemsBean itemsBean) {
        SuperTextView stvHealth = baseViewHolder.getView(R.id.item_family_stv);
        Glide.with(mContext).load(itemsBean.Avatar).error(R.mipmap.head_default_icon).into(stvHealth.getLeftIconIV());
        // The top line reads RelationName(Username), e.g. "Dad(Tom)", and the bottom line is the
        // login name.
        stvHealth.setLeftTopString(itemsBean.RelationName + "(" + itemsBean.Username + ")");
        stvHealth.setLeftBottomString(itemsBean.LoginName);
    }
}
