package com.xiaochao.lcrapiddeveloplibrary;

import android.util.SparseIntArray;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.BaseMultiItemQuickAdapter: a BaseQuickAdapter
 * whose rows take the layout registered for their item type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
