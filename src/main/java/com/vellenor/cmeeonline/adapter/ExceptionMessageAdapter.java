/*
 * Binds alarm messages into a SuperTextView row with no avatar loading: name or serial number,
 * message and time, mirrored to the other sides when the locale language is Arabic. While the
 * public isShowDelete flag is on, tapping a row toggles its id in the InfoFragment's deleteIdList.
 * The edit button is then relabelled Cancel or Delete, depending on whether that list is empty.
 * The button belongs to the parent MessageFragment, so the InfoFragment must be nested inside one.
 */
package com.vellenor.cmeeonline.adapter;

import android.view.View;

import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ExceptionMessageListModel;
import com.vellenor.cmeeonline.ui.fragment.InfoFragment;
import com.vellenor.cmeeonline.ui.fragment.MessageFragment;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class ExceptionMessageAdapter extends BaseQuickAdapter<ExceptionMessageListModel.ItemsBean> {

    boolean isRtlLanguage = false;

    private List<ExceptionMessageListModel.ItemsBean> itemsBeen;
    /**
     * Set from outside. Marker visibility changes only on rebind, while the click listeners check
     * the flag when tapped.
     */
    public boolean isShowDelete = false;
    private InfoFragment fragment;

    public ExceptionMessageAdapter(int layoutResId, List<ExceptionMessageListModel.ItemsBean> data, InfoFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    //此语言环境是否是阿拉伯语
    private boolean isRtl() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only the exact code "ar" counts; other right-to-left languages use the left-to-right
        // layout.
        return language.equals("ar");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExceptionMessageListModel.ItemsBean item) {
        // isRtlLanguage turns true for the "ar" language and is never reset within this adapter.
        if (isRtl()) {
            isRtlLanguage = true;
        }
        SuperTextView stv = (SuperTextView) helper.getView(R.id.item_exception_stv);
        if (isRtlLanguage) {
            // No avatar is loaded in this adapter, so the default head icon is the only picture a
            // row shows.
            stv.setRightIcon(R.mipmap.head_default_icon);
        } else {
            stv.setLeftIcon(R.mipmap.head_default_icon);
        }
        // Nickname must not be null; an empty one falls back to the serial number.
        if (item.Nickname.isEmpty()) {
            if (isRtlLanguage) {
                stv.setRightTopString(item.SerialNumber);
            } else {
                stv.setLeftTopString(item.SerialNumber);
            }
        } else {
            if (isRtlLanguage) {
                stv.setRightTopString(item.Nickname);
            } else {
                stv.setLeftTopString(item.Nickname);
            }
        }
        // The time takes the top slot opposite the name, for example top-left in the Arabic
        // layout.
        if (isRtlLanguage) {
            stv.setRightBottomString(item.Message);
            stv.setLeftTopString(ToolsClass.getStringToCal(item.CreateDate));
        } else {
            stv.setLeftBottomString(item.Message);
            stv.setRightTopString(ToolsClass.getStringToCal(item.CreateDate));
        }
        if (isShowDelete) {
            helper.setVisible(R.id.delete_img, true);
        } else {
            helper.setVisible(R.id.delete_img, false);
        }
        // Selection state comes from fragment.deleteIdList, keyed by
        // String.valueOf(ExceptionID). item.isDelete is overwritten here on each bind.
        if (fragment.deleteIdList.contains(String.valueOf(item.ExceptionID))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
        }
        // Both the text view and the row root toggle selection, so either area responds; outside
        // delete mode, taps do nothing.
        stv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowDelete) {
                    click(helper, item);
                }
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowDelete) {
                    click(helper, item);
                }
            }
        });
    }

    private void click(BaseViewHolder helper, ExceptionMessageListModel.ItemsBean item) {
        // Example: tapping the unmarked row with ExceptionID 7 sets isDelete, shows the selected
        // circle and adds "7". A second tap clears it and removes "7".
        item.isDelete = !item.isDelete;
        if (item.isDelete) {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
            fragment.deleteIdList.add(String.valueOf(item.ExceptionID));
        } else {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
            fragment.deleteIdList.remove(String.valueOf(item.ExceptionID));
        }
        // An empty list shows Cancel and any selection shows Delete, on the button reached through
        // the parent fragment.
        if (fragment.deleteIdList.isEmpty()) {
            ((MessageFragment) fragment.getParentFragment()).edit_tv.setText(R.string.App_Cancel);
        } else {
            ((MessageFragment) fragment.getParentFragment()).edit_tv.setText(R.string.App_Delete);
        }
    }

}
