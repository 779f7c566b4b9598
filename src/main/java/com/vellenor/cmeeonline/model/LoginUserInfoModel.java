package com.vellenor.cmeeonline.model;

import java.util.List;

/**
 * A BaseModel response carrying a state, message, first-login flag, access token and login type,
 * plus one user item and a list of third-party entries.
 */
public class LoginUserInfoModel extends BaseModel {

    public int State;
    public String Message;
    public boolean IsFirstLogin;
    public String AccessToken;
    public int LoginType;
    /**
     * Item and ThirdVideoList have no initializers and stay null unless filled.
     */
    public ItemBean Item;
    public List<ThirdPartyBean> ThirdVideoList;

    /**
     * Ints default to -1 and strings to "", so a value of -1 or an empty string means the field
     * was never filled, not a real id of 0.
     */
    public static class ItemBean {
        public int UserId = -1;
        public String Username = "";
        public String LoginName = "";
        public String Timezone = "";
        public String Avatar = "";
        public String Email = "";
        public String CellPhone = "";
        public String Token = "";
        public String CodeUrl = "";
        public int DeviceCount = -1;
        public String ThirdID = "";
        public int ThirdType = -1;
    }

    /**
     * Every field, ThirdType included, is a String defaulting to ""; only the two ids are ints
     * starting at -1.
     */
    public static class ThirdPartyBean {
        public int Id = -1;
        public int UserId = -1;
        public String ThirdType = "";
        public String ThirdUserName = "";
        public String ThirdUserPwd = "";
        public String ThirdUserId = "";
    }
}
