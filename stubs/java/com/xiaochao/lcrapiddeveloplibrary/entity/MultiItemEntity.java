package com.xiaochao.lcrapiddeveloplibrary.entity;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity: a list item that says
 * which of BaseMultiItemQuickAdapter's layouts shows it.
 */
public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
