/*
 * Binds the members sharing a device to SuperTextView rows. Each row shows the avatar, relation
 * and user name on top, the login name below, a GM label for the admin, and a vertical-dots menu
 * icon for other members. In Arabic, the avatar and labels move right and the menu icon moves
 * left. The menu appears only when the stored "IsShared" preference is false. It opens a bottom
 * sheet whose choices hand off to FamilyFragment to delete a member, change the relation or make
 * the member the master user. The icon turns to horizontal dots while the sheet is open and back
 * to vertical once a choice is made.
 */
package com.vellenor.cmeeonline.adapter;

import android.view.View;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.App;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ShareListModel;
import com.vellenor.cmeeonline.ui.fragment.FamilyFragment;
import com.vellenor.cmeeonline.utils.DialogUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;
import java.util.Locale;

public class FamilyAdapter extends BaseQuickAdapter<ShareListModel.ItemsBean> {
    private final DialogUtil dialogUtil;
    private final FamilyFragment familyFragment;
    private final SharedPref sp;
    /**
     * Overwritten from preferences on each non-admin bind, so it holds only the last value read.
     */
    private boolean isShare;

    /**
     * Preferences are read through the application context, and one dialog helper serves every
     * row's menu.
     */
    public FamilyAdapter(int layoutResId, List data, FamilyFragment familyFragment) {
        super(layoutResId, data);
        this.familyFragment = familyFragment;
        dialogUtil = new DialogUtil();
        sp = SharedPref.getInstance(App.getContext());
    }

    boolean isRtlLanguage = false;

    //此语言环境是否是阿拉伯语
    private boolean isRtl() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only the exact code "ar" switches the mirrored layout.
        return language.equals("ar");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShareListModel.ItemsBean item) {
        // Kept final so the menu listeners below can reset this row's icon when an option is
        // chosen.
        final SuperTextView stv = (SuperTextView) helper.getView(R.id.item_family_stv);
        // isRtlLanguage latches true once the language is "ar". In that case the avatar, labels and menu
        // icon swap sides.
        if (isRtl()) {
            isRtlLanguage = true;
        }
        if (isRtlLanguage) {
            // The left icon view holds the menu icon here, so the placeholder is the default avatar.
            Glide.with(mContext).load(item.Avatar).dontAnimate()
                    .placeholder(R.mipmap.head_default_icon)
                    .error(R.mipmap.head_default_icon)
                    .into(stv.getRightIconIV());
        } else {
            // The placeholder is whatever drawable the view shows now, so a recycled row keeps its
            // earlier picture until the new avatar loads.
            Glide.with(mContext).load(item.Avatar).dontAnimate()
                    .placeholder(stv.getLeftIconIV().getDrawable())
                    .error(R.mipmap.head_default_icon)
                    .into(stv.getLeftIconIV());
        }
        //管理员
        if (item.IsAdmin) {
            // The admin row has no menu, so a recycled row's menu icon (and its listener) is hidden.
            if (isRtlLanguage) {
                stv.setLeftString(mContext.getString(R.string.GuardianListVC_GM));
                stv.getLeftIconIV().setVisibility(View.INVISIBLE);
            } else {
                stv.setRightString(mContext.getString(R.string.GuardianListVC_GM));
                stv.getRightIconIV().setVisibility(View.INVISIBLE);
            }
        } else {
            // A recycled row may still show the GM label of the admin it held before.
            if (isRtlLanguage) {
                stv.setLeftString("");
            } else {
                stv.setRightString("");
            }
            // The preference is reread on every non-admin bind with false as the default, so with
            // nothing stored the menu is shown.
            isShare = sp.getBoolean("IsShared", false);
            // Invisible icon views take no clicks, so the menu listener set below can't fire for
            // these rows.
            if (isShare) {
                if (isRtlLanguage) {
                    stv.getLeftIconIV().setVisibility(View.INVISIBLE);
                } else {
                    stv.getRightIconIV().setVisibility(View.INVISIBLE);
                }
            } else {
                // Visibility is restored here because a recycled row may have hidden the icon for
                // an admin or a shared state.
                if (isRtlLanguage) {
                    stv.getLeftIconIV().setVisibility(View.VISIBLE);
                    stv.setLeftIcon(R.mipmap.app_more_vertical);
                } else {
                    stv.getRightIconIV().setVisibility(View.VISIBLE);
                    stv.setRightIcon(R.mipmap.app_more_vertical);
                }

            }
        }
        // Example: RelationName "Father" and Username "u1" give "Father(u1)", with LoginName on
        // the line below.
        if (isRtlLanguage) {
            stv.setRightTopString(item.RelationName + "(" + item.Username + ")");
            stv.setRightBottomString(item.LoginName);
        } else {
            stv.setLeftTopString(item.RelationName + "(" + item.Username + ")");
            stv.setLeftBottomString(item.LoginName);
        }

        //设备拥有者可更改自己的关注者
        if (!item.IsAdmin) {
            if (isRtlLanguage) {
                stv.getLeftIconIV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Horizontal dots mark the open sheet; each option below sets the vertical
                        // icon back.
                        stv.getLeftIconIV().setImageResource(R.mipmap.app_more_horizontal);
                        dialogUtil.showInBottom(true);
                        dialogUtil.showDialog(mContext, R.layout.dialog_show_bottom_view, null,
                                mContext.getString(R.string.App_camera_selected))
                                .setOnClickListener(new DialogUtil.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.dialog_item1:
                                                //解绑关注者，并删除关注者
                                                stv.getLeftIconIV().setImageResource(R.mipmap.app_more_vertical);
                                                dialogUtil.getDialog().dismiss();
                                                // The position is read when the option is tapped, so
                                                // it reflects the row's place after earlier
                                                // removals. The sheet is dismissed before the
                                                // fragment is called.
                                                familyFragment.deleteRelation(helper.getAdapterPosition(),
                                                        item.UserGroupId, item.UserId);
                                                break;
                                            case R.id.dialog_item2:
                                                //更改关注者和拥有者的关系
                                                stv.getLeftIconIV().setImageResource(R.mipmap.app_more_vertical);
                                                dialogUtil.getDialog().dismiss();
                                                familyFragment.changeRelation(helper.getAdapterPosition(),
                                                        item.UserId);
                                                break;
                                            case R.id.dialog_item3:
                                                //更改主用户
                                                stv.getLeftIconIV().setImageResource(R.mipmap.app_more_vertical);
                                                dialogUtil.getDialog().dismiss();
                                                // Only the user id is passed; the master change
                                                // needs no list position.
                                                familyFragment.changeMasterUser(item.UserId);
                                                break;
                                            // This option resets the icon but leaves the sheet
                                            // open.
                                            case R.id.set:
                                                stv.getLeftIconIV().setImageResource(R.mipmap.app_more_vertical);
                                                break;
                                        }

                                    }
                                });

                    }
                });
            } else {
                // Left-to-right twin of the menu above, working on the right icon view with the
                // same options and the same order of steps.
                stv.getRightIconIV().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stv.getRightIconIV().setImageResource(R.mipmap.app_more_horizontal);
                        dialogUtil.showInBottom(true);
                        dialogUtil.showDialog(mContext, R.layout.dialog_show_bottom_view, null, mContext.getString(R.string.App_camera_selected)).setOnClickListener(new DialogUtil.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_item1:
                                        //解绑关注者，并删除关注者
                                        stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                        dialogUtil.getDialog().dismiss();
                                        familyFragment.deleteRelation(helper.getAdapterPosition(), item.UserGroupId, item.UserId);
                                        break;
                                    case R.id.dialog_item2:
                                        //更改关注者和拥有者的关系
                                        stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                        dialogUtil.getDialog().dismiss();
                                        familyFragment.changeRelation(helper.getAdapterPosition(), item.UserId);
                                        break;
                                    case R.id.dialog_item3:
                                        //更改主用户
                                        stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                        dialogUtil.getDialog().dismiss();
                                        familyFragment.changeMasterUser(item.UserId);
                                        break;
                                    case R.id.set:
                                        stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                        break;
                                }

                            }
                        });

                    }
                });
            }

        }

    }
}
