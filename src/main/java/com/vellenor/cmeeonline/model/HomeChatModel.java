/*
 * A list entry that extends MultiItemEntity and implements IModel; its four IModel checks return
 * constants, so every instance reports no business error, no auth error, an empty message and
 * non-null.
 */
package com.vellenor.cmeeonline.model;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;
import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

import java.util.List;

public class HomeChatModel extends MultiItemEntity implements IModel {

    public int State = -1;
    public List<ItemsBean> Items;

    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /**
     * Returns false whatever State holds, so a State of -1 is not flagged as an error here.
     */
    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return "";
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    /**
     * Returns false even when Items is null.
     */
    @Override
    public boolean isNull() {
        return false;
    }

    public static class ItemsBean extends MultiItemEntity {
        /**
         * Created starts as a fixed date string rather than null, so reading it before it is set
         * still gives text.
         */
        public String Created = "1900-01-01";
        public String Content;
        public int Type = -1;
        /**
         * Inside this class the simple name Long resolves to this int field, not to
         * java.lang.Long, so static calls need the fully qualified name.
         */
        public int Long;
        public String FileUrl;
        public boolean IsRead;
        public int FileId;
        public String SerialNumber;
        public String IdentityID;
        public String Avatar;
        public int UserId;
        public int SourceType;
        public int Event;
        /**
         * Boxed Booleans start as false, not null, so unboxing them is safe until something
         * assigns null.
         */
        public Boolean isDelete = false;
        public Boolean isPlay = false;
        public String VoiceTimeChange = "";
    }
}
