/*
 * A reply holding Message, an int State and the Items list, which stays null until filled. Each
 * ItemsBean pairs one user with one device and adds group, relation and contact strings plus the
 * IsDefault, IsAdmin and IsSos flags.
 */
package com.vellenor.cmeeonline.model;

import java.util.List;

public class ShareListModel extends BaseModel {

    public String Message;
    public int State;

    public List<ItemsBean> Items;

    public static class ItemsBean {

        public int UserId;
        public int UserGroupId;
        public String Username;
        public String GroupName;
        public String LoginName;
        public String Avatar;
        public int DeviceId;
        public String SerialNumber;
        public String DeviceName;
        public String RelationName;
        public String RelationPhone;
        public boolean IsDefault;
        public boolean IsAdmin;
        public boolean IsSos;
        public String Phone;//呼叫电话
        public String Nickname;
    }
}
