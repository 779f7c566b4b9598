/*
 * Binds alarm messages into a two-line SuperTextView row, placing avatar, name, message and time
 * on mirrored sides when the locale language is Arabic. A public isShowDelete flag switches the
 * rows into selection mode. In that mode, tapping a row toggles its id in the fragment's delete
 * list and retitles the activity's edit button between Cancel and Delete. The selection marker is
 * redrawn from that list on every bind, while taps update it directly.
 */
package com.vellenor.cmeeonline.adapter;

import android.view.View;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ExceptionMessageListModel;
import com.vellenor.cmeeonline.ui.activity.BaojingActivity;
import com.vellenor.cmeeonline.ui.fragment.InfoFragment;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * Alarm message row with a delete-selection mode. Selection lives in
 * fragment.deleteIdList as String.valueOf(ExceptionID), so it survives view recycling.
 * The fragment's activity must be a BaojingActivity.
 */
public class ExceptionBaojingAdapter extends BaseQuickAdapter<ExceptionMessageListModel.ItemsBean> {

    boolean isRtlLanguage = false;

    private List<ExceptionMessageListModel.ItemsBean> itemsBeen;
    /**
     * Set from outside. Marker visibility changes only when rows are rebound, while the click
     * listeners read the flag at tap time.
     */
    public boolean isShowDelete = false;
    private InfoFragment fragment;

    public ExceptionBaojingAdapter(int layoutResId, List<ExceptionMessageListModel.ItemsBean> data, InfoFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    //此语言环境是否是阿拉伯语
    private boolean isRtl() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only the exact language code "ar" counts; other right-to-left languages keep the
        // left-to-right layout.
        return language.equals("ar");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExceptionMessageListModel.ItemsBean item) {
        // isRtlLanguage becomes true when the language is "ar", and nothing in this class sets it back
        // to false.
        if (isRtl()) {
            isRtlLanguage = true;
        }
        SuperTextView stv = (SuperTextView) helper.getView(R.id.item_exception_stv);
        if (isRtlLanguage) {
            // The default icon is set first, so the placeholder passed to Glide below is that
            // default drawable until the avatar loads.
            stv.setRightIcon(R.mipmap.head_default_icon);
        } else {
            stv.setLeftIcon(R.mipmap.head_default_icon);
        }
        Glide.with(mContext).load(item.Avatar).dontAnimate()
                .placeholder((isRtlLanguage ? stv.getRightIconIV() : stv.getLeftIconIV()).getDrawable())
                .error(R.mipmap.head_default_icon)
                .into(isRtlLanguage ? stv.getRightIconIV() : stv.getLeftIconIV());
        // Nickname must not be null; an empty one falls back to the serial number in the top slot
        // on the avatar side.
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
        // The time goes to the top slot on the side opposite the name, for example top-right in a
        // left-to-right layout.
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
        // item.isDelete is resynced from the list here, so a later tap toggles from the state the
        // list holds.
        if (fragment.deleteIdList.contains(String.valueOf(item.ExceptionID))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
        }
        stv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowDelete) {
                    click(helper, item);
                }
            }
        });
        // Both the text view and the row root toggle selection, so either area responds; outside
        // delete mode, taps do nothing.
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
        // Example: with an empty list, tapping the row with ExceptionID 42 marks it, adds "42" and
        // relabels the button Delete. Tapping again removes "42", leaving the list empty, and the
        // label returns to Cancel.
        item.isDelete = !item.isDelete;
        if (item.isDelete) {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
            fragment.deleteIdList.add(String.valueOf(item.ExceptionID));
        } else {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
            fragment.deleteIdList.remove(String.valueOf(item.ExceptionID));
        }
        if (fragment.deleteIdList.isEmpty()) {
            ((BaojingActivity) fragment.getActivity()).edit_tv.setText(R.string.App_Cancel);
        } else {
            ((BaojingActivity) fragment.getActivity()).edit_tv.setText(R.string.App_Delete);
        }
    }

}
